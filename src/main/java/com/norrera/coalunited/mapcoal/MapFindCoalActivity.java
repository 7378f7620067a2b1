/*
 * Shows coal-mining areas and their mines as markers on an AMap map, and lets the user narrow them
 * with a search box, three dropdown filters (area, kCal, St) and a right-hand filter panel. On
 * create it builds the views and the map, requests the dictionary lists that feed the kCal and St
 * dropdowns and the panel, and starts locating the device so its position goes into the shared
 * MapFindParams. Once the map loads, the area list is fetched, the area dropdown and the full
 * marker set are built, and the bottom result handler is created. Each filter change writes into
 * mFliterParams and reruns getCoalListByParams, whose flat mine list is regrouped per area into
 * markers. Clicking a mine marker loads that mine's goods into the bottom handler.
 */
package com.norrera.coalunited.mapcoal;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import android.support.v4.app.FragmentActivity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.norrera.coalunited.R;
import com.norrera.coalunited.config.HttpTool;
import com.norrera.coalunited.bean.Dictionary;
import com.norrera.coalunited.bean.DictionaryResult;
import com.norrera.coalunited.mapcoal.bean.MallParams;
import com.norrera.coalunited.mapcoal.bean.MapCoalAreaBean;
import com.norrera.coalunited.mapcoal.bean.MapCoalAreaListResult;
import com.norrera.coalunited.mapcoal.bean.MapCoalMineBean;
import com.norrera.coalunited.mapcoal.bean.MapCoalmineDetailResult;
import com.norrera.coalunited.mapcoal.bean.MapCoalmineListResult;
import com.norrera.coalunited.util.ListUtils;
import com.norrera.coalunited.utils.LocationUtil;
import com.norrera.coalunited.index.MyPointEvent;
import com.zhangbo.zlibrary.widget.PermissionHandler;
import com.norrera.coalunited.utils.StatusBarUtil;
import com.zhangbo.zlibrary.widget.LoadingDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/*地图找煤*/
public class MapFindCoalActivity extends FragmentActivity
        implements View.OnClickListener, AMap.OnMapLoadedListener, MarkerClickListener {

    private ImageView img_back;
    private EditText et_search;
    private TextView tv_search, tv_byarea, tv_byrezhi, tv_byliufen, tv_bychoose;
    private View layout_top, layout_bottom;

    private MapView mMapView;
    private AMap mAMap;
    private CoalMarkerOverlay mMarkerOverlay;
    private MapFindResultHandler resultHandler;
    /**
     * mAllAreaList holds every area from the server and is the basis for the area dropdown and for
     * regrouping filtered mines; mCurrentAreaList holds copies of only the areas that matched the
     * last filtered search.
     */
    List<MapCoalAreaBean>  mAllAreaList, mCurrentAreaList;
    /**
     * Cache of the unfiltered marker set, built once by buildAllMapMarkers and returned as is on
     * later calls.
     */
    List<MarkerEntity> mAllMarkers;

    /**
     * One dropdown per left-side filter; each stays null until its data arrives, so onClick checks
     * for null before showing it.
     */
    ParamsFindPopup mCoalAreaPop, mCoalKCalPop, mCoalStPop;
    /**
     * Dictionary lists from getDictionary; kCal and St feed their dropdowns, and all three feed
     * the right-hand panel.
     */
    List<Dictionary> kCalDicList,StDicList, goodsTypeDicList;

    /**
     * Shared query state sent as JSON by every search and goods request; the dropdowns, the right
     * panel, the search box and the location callback all write into it.
     */
    MapFindParams mFliterParams;
    /**
     * mIsfromRightFilter records which filter family produced the current params, so switching
     * sides clears the other side once; mIsLoading blocks clicks while a request is in flight.
     */
    boolean mIsfromRightFilter, mIsLoading;
    LoadingDialog mLoadDialog;
    /**
     * Right-hand filter panel, created on first use in choice and reused after that.
     */
    PopupWindow choicePop;
    LocationUtil mLocationUtil;
    //打开本页的Flutter宿主, 商品点击经它传给flutter
    public static ChannelEventCb sChannelEventCb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mapfindcoal);
        // Params are created before initMap and getMyPoint because the location callback and later
        // filter callbacks write into them.
        mFliterParams = new MapFindParams();
        initViews();
        initMap(savedInstanceState);
        getDictionary();
        // The location fix only fills the params' position; no request is sent from it.
        getMyPoint();
        StatusBarUtil.setImmersiveStatusBar(this,layout_top);
        // Registration lets filtEvent close the filter panel; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    private void initMap(Bundle savedInstanceState){
        mMapView = findViewById(R.id.map);
        // MapView needs the activity lifecycle forwarded to it: onCreate here, and onResume,
        // onPause and onDestroy below.
        mMapView.onCreate(savedInstanceState);
        if (mAMap == null) {
            mAMap = mMapView.getMap();
            mAMap.setOnMapLoadedListener(this);
            // Tapping the map closes the bottom result panel; resultHandler is null until the map
            // has loaded and a layout pass has run.
            mAMap.setOnMapClickListener(new AMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng latLng) {
                    if (resultHandler != null) resultHandler.dismiss();
                }
            });
        }
        // The overlay draws the markers, and its click events come back to onClick(Marker,
        // MarkerEntity).
        mMarkerOverlay = new CoalMarkerOverlay(this, mAMap);
        mMarkerOverlay.setOnMarkerClickListener(this);
    }

    @Override
    public void onMapLoaded() {
        // Area data is fetched only once the map is ready, because its success path draws markers
        // onto the overlay.
        getAllCoalAreaList();
        // Waits for a layout pass so layout_top reports its real height.
        layout_top.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed first so the pan and handler creation run once, since
                // global layout fires repeatedly.
                layout_top.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int height = layout_top.getHeight();
                // Scrolls the camera by half the top bar's height to offset the map for the bar
                // lying over it; a 200 px bar gives scrollBy(0, -100).
                mAMap.animateCamera(CameraUpdateFactory.scrollBy(0f, -height/2));
                // The result handler is built only here, after the pan.
                initBottonHandler();
            }
        });
    }

    private void initBottonHandler(){
        // The handler receives the bottom layout, the map and the Flutter callback, and is then
        // bound to the top view and the marker overlay.
        resultHandler = new MapFindResultHandler(this, layout_bottom, mAMap, sChannelEventCb);
        resultHandler.bindTopView(layout_top);
        resultHandler.bindMarkerHandler(mMarkerOverlay);
    }

    private void initViews(){
        layout_top = findViewById( R.id.layout_top);
        layout_bottom = findViewById( R.id.layout_bottom);
        img_back = findViewById( R.id.img_back);
        et_search = findViewById( R.id.et_search);
        tv_search = findViewById( R.id.tv_search);
        tv_byarea = findViewById( R.id.tv_byarea);
        tv_byrezhi = findViewById( R.id.tv_byrezhi);
        tv_byliufen = findViewById( R.id.tv_byliufen);
        tv_bychoose = findViewById( R.id.tv_bychoose);
        img_back.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        tv_byarea.setOnClickListener(this);
        tv_byrezhi.setOnClickListener(this);
        tv_byliufen.setOnClickListener(this);
        tv_bychoose.setOnClickListener(this);
        mLoadDialog = new LoadingDialog(this);
    }

    /**
     * Builds the area dropdown from the area names in mAllAreaList order, so a clicked index maps
     * straight back to its area.
     */
    private void buildAreaPopup(){
        if(mAllAreaList == null)return;

        List<String> list = new ArrayList<>();
        for (MapCoalAreaBean bean : mAllAreaList) list.add(bean.getName());

        mCoalAreaPop = new ParamsFindPopup(this);
        mCoalAreaPop.build(list, new ParamsFindPopup.ItemClickCallback() {
            @Override
            public void onClick(int i) {
                mCoalAreaPop.dismiss();
                // Choosing a left filter drops any right-panel filter first, so the two families
                // never combine.
                cleanRightFilter();
                // A negative index clears the area filter: i = -1 sets an empty id, while i = 2
                // uses the id of the third area.
                mFliterParams.coalAreaId = i >= 0? mAllAreaList.get(i).getId()+"":"";
                // Highlight color when an area is chosen, grey when cleared.
                tv_byarea.setTextColor(TextUtils.isEmpty(mFliterParams.coalAreaId)?
                        0xff333333 :  0xff00a199);
                getCoalListByParams();
            }
        });
    }

    private void buildKCalPopup(){
        if(kCalDicList == null)return;

        List<String> list = new ArrayList<>();
        for (Dictionary bean : kCalDicList) list.add(bean.label);

        mCoalKCalPop = new ParamsFindPopup(this);
        mCoalKCalPop.build(list, new ParamsFindPopup.ItemClickCallback() {
            @Override
            public void onClick(int i) {
                mCoalKCalPop.dismiss();
                cleanRightFilter();
                // A non-negative index selects that kCal entry; a negative one clears it.
                if(i >= 0)mFliterParams.withKCal(kCalDicList.get(i));
                else mFliterParams.cleanKCal();
                tv_byrezhi.setTextColor(mFliterParams.isByKCal()?
                        0xff00a199 : 0xff333333);
                getCoalListByParams();
            }
        });
    }

    private void buildStPopup(){
        if(StDicList == null)return;

        List<String> list = new ArrayList<>();
        for (Dictionary bean : StDicList) list.add(bean.label);

        mCoalStPop = new ParamsFindPopup(this);
        mCoalStPop.build(list, new ParamsFindPopup.ItemClickCallback() {
            @Override
            public void onClick(int i) {
                mCoalStPop.dismiss();
                cleanRightFilter();
                if(i >= 0)mFliterParams.withSt(StDicList.get(i));
                else mFliterParams.cleanSt();
                tv_byliufen.setTextColor(mFliterParams.isBySt()?
                        0xff00a199 : 0xff333333);
                getCoalListByParams();
            }
        });
    }

    /**
     * Called when the right panel applies. It clears all params, and on the first switch from left
     * to right it also greys the three dropdown labels, resets their selections and empties the
     * search text.
     */
    private void cleanLeftFilter(){
        mFliterParams.cleanAll();
        if(!mIsfromRightFilter){
            mIsfromRightFilter = true;
            tv_byarea.setTextColor(0xff333333);
            tv_byrezhi.setTextColor(0xff333333);
            tv_byliufen.setTextColor(0xff333333);
            // Passing -1 resets all three dropdowns, since no index is excluded.
            cleanPopIndex(-1);
            et_search.setText("");
        }
    }

    /**
     * Reverse switch: only when the last search came from the right panel does it clear the params
     * and grey the filter button, so consecutive left-side changes keep their accumulated values.
     */
    private void cleanRightFilter(){
        if(mIsfromRightFilter){
            mIsfromRightFilter = false;
            mFliterParams.cleanAll();
            tv_bychoose.setTextColor(0xff333333);
        }
    }

    /**
     * Resets every dropdown except the one at the given index (0 area, 1 kCal, 2 St).
     */
    private void cleanPopIndex(int index){
        if(index != 0)mCoalAreaPop.reset();
        if(index != 1)mCoalKCalPop.reset();
        if(index != 2)mCoalStPop.reset();
    }

    /**
     * Requests all three dictionary types in one call; on success the kCal and St dropdowns are
     * built, while goodsType is used only by the right panel.
     */
    private void getDictionary(){
        OkHttpUtils.get()
                .url(HttpTool.TOOL_URL+"common/getSysDictByTypes")
                .addParams("types", "goodsType,kCal,St")
                .build()
                .execute(new MyCallBack<DictionaryResult>() {
                    @Override
                    public void onSuccess(DictionaryResult result) {
                        kCalDicList = result.kCal;
                        StDicList = result.St;
                        goodsTypeDicList = result.goodsType;
                        buildKCalPopup();
                        buildStPopup();
                    }
                    @Override
                    public void onFail(int errorCode, String msg) {
                        Toast.makeText(MapFindCoalActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Loads every area with its mines, posting an empty body. On success it builds the area
     * dropdown and draws the full marker set; on an empty list it shows a toast and returns
     * without drawing.
     */
    private void getAllCoalAreaList(){
        showLoading();
        OkHttpUtils.postString()
                .url(HttpTool.TOOL_URL + "goods/selectCoalMineAreaList")
                .content("")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new MyCallBack<MapCoalAreaListResult>() {
                    @Override
                    public void onSuccess(MapCoalAreaListResult result) {
                        dismissLoading();
                        // A null result keeps the previous list, which is then checked for empty
                        // below.
                        if(result != null)mAllAreaList = result.getList();
                        if(mAllAreaList == null || mAllAreaList.size() == 0){
                            Toast.makeText(MapFindCoalActivity.this, "暂未查询到矿区数据", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        buildAreaPopup();
                        mMarkerOverlay.build(buildAllMapMarkers());
                    }
                    @Override
                    public void onFail(int errorCode, String msg) {
                        dismissLoading();
                        Toast.makeText(MapFindCoalActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Runs the filtered mine search: coalMineId is cleared and the search text copied in, then the
     * results replace the markers on the overlay.
     */
    private void getCoalListByParams(){
        showLoading();
        mFliterParams.coalMineId = "";
        mFliterParams.queryName = et_search.getText().toString();
        OkHttpUtils.postString()
                .url(HttpTool.TOOL_URL + "goods/selectAreaCoalList")
                .content(mFliterParams.toJson())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new MyCallBack<MapCoalmineListResult>() {
                    @Override
                    public void onSuccess(MapCoalmineListResult result) {
                        dismissLoading();
                        List<MapCoalMineBean>  list = null;
                        if(result != null)  list = result.getList();

                        // An empty result only shows a toast, so the markers from the previous
                        // search stay on the map.
                        if(list == null || list.size() == 0){
                            Toast.makeText(MapFindCoalActivity.this, "未查询到符合条件的煤矿", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        mMarkerOverlay.build(buildMarkersByResult(list));
                    }

                    @Override
                    public void onFail(int errorCode, String msg) {
                        dismissLoading();
                        Toast.makeText(MapFindCoalActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Back always works. Every other control is blocked until area data exists and while a request
     * runs, and the keyboard is hidden before acting.
     */
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.img_back){
            finish();
            return;
        }
        if(mAllAreaList == null || mAllAreaList.size() == 0) {
            Toast.makeText(MapFindCoalActivity.this, "暂未查询到煤矿数据", Toast.LENGTH_SHORT).show();
            return;
        }
        if(mIsLoading)return;
        if(softKeyIsOpen())closeSoftKey();
        switch (v.getId()){
            case R.id.tv_search:
                cleanRightFilter();
                // The search button drops right-panel filters but keeps the left dropdown values,
                // so the text query combines with them.
                getCoalListByParams();
                break;
            case R.id.tv_byarea:
                if(mCoalAreaPop != null)mCoalAreaPop.showAsDropDown(v);
                break;
            case R.id.tv_byrezhi:
                if(mCoalKCalPop != null)mCoalKCalPop.showAsDropDown(v);
                break;
            case R.id.tv_byliufen:
                if(mCoalStPop != null)mCoalStPop.showAsDropDown(v);
                break;
            case R.id.tv_bychoose:
                choice(v);
                break;
        }
    }

    /**
     * Returns the cache when present, so the unfiltered markers are built once per activity. Each
     * area becomes a parent marker labelled with its name, a newline and its mine count, with its
     * mines as child points; an area X with count 5 gives "X\n5家煤矿".
     */
    private List<MarkerEntity> buildAllMapMarkers(){
        if(mAllAreaList == null)return null;
        if(mAllMarkers != null) return mAllMarkers;
        mAllMarkers = new ArrayList<>();
        for (MapCoalAreaBean bean : mAllAreaList){
            LatLng latLng = new LatLng(bean.getLatitude(), bean.getLongitude(),false);
            String name = bean.getName()+"\n"+bean.getCount()+"家煤矿";
            MarkerEntity item = new MarkerEntity( name, latLng, bean.getId()+"");
            item.setMarkerItems(getCoalPoints(bean));
            mAllMarkers.add(item);
        }
        return mAllMarkers;
    }

    /**
     * Builds a one-item marker list for a single area, with the same label and child points as
     * buildAllMapMarkers.
     */
    private List<MarkerEntity> buildOneAreaMarkers(MapCoalAreaBean bean){
        List<MarkerEntity> list = new ArrayList<>();
        LatLng latLng = new LatLng(bean.getLatitude(), bean.getLongitude(),false);
        String name = bean.getName()+"\n"+bean.getCount()+"家煤矿";
        MarkerEntity item = new MarkerEntity( name, latLng, bean.getId()+"");
        item.setMarkerItems(getCoalPoints(bean));
        list.add(item);
        return list;
    }

    /**
     * Regroups a flat mine list under its areas. Each area is copied with newOne, given the mines
     * whose coalAreaId matches its id, and kept only if its count is above zero. Mines in areas 3
     * and 7 give markers for those two areas only.
     */
    private List<MarkerEntity> buildMarkersByResult(List<MapCoalMineBean> fromList){
        if(mAllAreaList == null)return null;
        List<MarkerEntity> list = new ArrayList<>();
        // Rebuilt on every search; it ends up holding only the areas that kept a marker.
        mCurrentAreaList = new ArrayList<>();
        for (MapCoalAreaBean bean : mAllAreaList){
            MapCoalAreaBean newOne = bean.newOne();
            mCurrentAreaList.add(newOne);
            for (MapCoalMineBean item: fromList){
                if(bean.getId() == item.getCoalAreaId()){
                    newOne.addCoalBean(item);
                }
            }
            if(newOne.getCount() > 0) {
                LatLng latLng = new LatLng(newOne.getLatitude(), newOne.getLongitude(), false);
                String name = newOne.getName() + "\n" + newOne.getCount() + "家煤矿";
                MarkerEntity item = new MarkerEntity(name, latLng, newOne.getId() + "");
                item.setMarkerItems(getCoalPoints(newOne));
                list.add(item);
            }else{
                // Areas left empty are removed again, so mCurrentAreaList mirrors the drawn
                // markers.
                mCurrentAreaList.remove(newOne);
            }
        }
        return list;
    }

    /**
     * Turns an area's mines into child markers labelled with the mine name and starting price per
     * ton, keyed by coalMineId; minPrice 650 gives "...\n650元/吨 起". Returns null when the area has
     * no mine list.
     */
    private List<MarkerEntity> getCoalPoints(MapCoalAreaBean fromBean){
        if(fromBean.getCoalMineList() == null)return null;
        List<MapCoalMineBean> fromList = fromBean.getCoalMineList();
        List<MarkerEntity> list = new ArrayList<>();
        for (int i=0; i<fromList.size(); i++){
            MapCoalMineBean item = fromList.get(i);
            LatLng latLng2 = new LatLng(item.getLatitude(), item.getLongitude(),false);
            String name = item.getCoalMineName()+"\n"+item.getMinPrice()+"元/吨 起";
            list.add(new MarkerEntity(name, latLng2, item.getCoalMineId()));
        }
        return list;
    }

    @Override
    public void onClick(Marker marker, MarkerEntity entity) {
        // Ignored while loading. An area marker closes the bottom panel; a mine marker loads that
        // mine's goods.
        if(mIsLoading)return;
        if(!entity.isChildPoint()){
            resultHandler.dismiss();
        }else{
            getGoodsList(entity.getId());
        }
    }

    /**
     * Reuses the active filter params but sets coalMineId and clears queryName, so goods are
     * limited to this mine under the current kCal, St and price filters; getCoalListByParams
     * clears coalMineId again before its own search.
     */
    private void getGoodsList(String id){
        mFliterParams.coalMineId = id;
        mFliterParams.queryName = "";
        showLoading();
        OkHttpUtils.postString()
                .url(HttpTool.TOOL_URL + "goods/selectAreaGoodsList")
                .content(mFliterParams.toJson())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new MyCallBack<MapCoalmineDetailResult>() {
                    @Override
                    public void onSuccess(MapCoalmineDetailResult result) {
                        dismissLoading();
                        if(result != null){
                            resultHandler.bindData(result.getCoalmineDetail());
                        }
                        // The panel is shown even when result is null, with whatever data it last
                        // held.
                        resultHandler.show();
                    }
                    @Override
                    public void onFail(int errorCode, String msg) {
                        dismissLoading();
                        Toast.makeText(MapFindCoalActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Needs both the kCal and St dictionaries. It builds the panel once from all three dictionary
     * lists, then only reshows it at the top right, below the status bar.
     */
    public void choice(View anchor) {   // 点击筛选按钮
        if(kCalDicList == null)return;
        if(StDicList == null)return;

        if(choicePop == null) {
            MallFiltView filtView = MallFiltView.build(MapFindCoalActivity.this);
            filtView.addKcal(kCalDicList);
            filtView.addCoal(goodsTypeDicList);
            filtView.addST(StDicList);
            filtView.setClickListener(new MallFiltView.SureClickListener() {

                @Override
                public void clickListener(String fromMoney, String toMoney, String commGoodsTypeeCode,
                                          String provincesCode, List<MallParams.GoodsNormParams> valueMaps) {
                    // Applying the panel clears all params and, when switching from the left side,
                    // resets the left controls.
                    cleanLeftFilter();
                    // Empty bounds fall back to 0 and 2.1474836E9f, leaving that end open; "100"
                    // with an empty upper bound gives a range of 100 to 2.1474836E9.
                    mFliterParams.minPrice = TextUtils.isEmpty(fromMoney) ? 0f :Float.valueOf(fromMoney);
                    mFliterParams.maxPrice = TextUtils.isEmpty(toMoney) ? 2.1474836E9f :Float.valueOf(toMoney);
                    mFliterParams.goodsType = commGoodsTypeeCode;
                    // Norms are cleared before the loop so only values chosen in this apply
                    // survive.
                    mFliterParams.cleanKCal();
                    mFliterParams.cleanSt();
                    if(!ListUtils.isEmpty(valueMaps)){
                        for (MallParams.GoodsNormParams item : valueMaps){
                            if (TextUtils.equals("kCal", item.normCode)) {
                                // goodsNormList slot 0 is used for kCal and slot 1 for St; the
                                // entries are edited in place.
                                MapFindParams.DitParams ditParams = mFliterParams.goodsNormList.get(0);
                                ditParams.setValue(item.value);
                                ditParams.setLabel(item.label);
                            } else if (TextUtils.equals("St", item.normCode)) {
                                MapFindParams.DitParams ditParams = mFliterParams.goodsNormList.get(1);
                                ditParams.setValue(item.value);
                                ditParams.setLabel(item.label);
                            }
                        }
                    }
                    if(choicePop != null && choicePop.isShowing())choicePop.dismiss();

                    // The button turns grey only when both price fields are empty and no norm was
                    // picked; a goods type chosen on its own still counts as a reset.
                    boolean isReset = TextUtils.isEmpty(fromMoney + toMoney)
                            && (valueMaps == null || valueMaps.size() ==0);

                    tv_bychoose.setTextColor(isReset ? 0xff333333 : 0xff00a199);
                    getCoalListByParams();
                }
            });
            // A transparent background with focus lets the panel take input and close on outside
            // touches; ADJUST_PAN keeps its fields visible above the keyboard.
            choicePop = new PopupWindow(filtView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            Drawable dw = new ColorDrawable(0x00000000);
            choicePop.setBackgroundDrawable(dw);
            choicePop.setFocusable(true);
            choicePop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        }
        // The y offset is the status bar height, so the panel starts below the bar.
        choicePop.showAtLocation(anchor,  Gravity.RIGHT|Gravity.TOP, 0,
                getStatusBarHeight(MapFindCoalActivity.this));
    }

    /**
     * Any FilterEvent posted on the default EventBus closes the panel if it is showing.
     */
    @Subscribe
    public void filtEvent(MallFiltView.FilterEvent event){ //筛选事件
        if(choicePop != null && choicePop.isShowing())choicePop.dismiss();
    }

    /**
     * Starts a location request through LocationUtil. A fix writes longitude and latitude into the
     * params for later searches, and a failure does nothing.
     */
    private void getMyPoint(){
        mLocationUtil = new LocationUtil(this);
        mLocationUtil.locatedAtPermission(new LocationUtil.LocationCallBack() {
            @Override
            public void onLocated(MyPointEvent event) {
                mFliterParams.position(event.getLongitude(), event.getLatitude());
            }
            @Override
            public void onFail(int errorCode) {

            }
        });
    }

    /**
     * Shows the dialog once and sets mIsLoading, which blocks onClick and marker clicks until
     * dismissLoading runs in the request callback.
     */
    private void showLoading(){
        if(!mLoadDialog.isShowing())mLoadDialog.show();
        mIsLoading = true;
    }
    private void dismissLoading(){
        if(mLoadDialog.isShowing())mLoadDialog.dismiss();
        mIsLoading = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }
    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMarkerOverlay.onDestroy();
        mMapView.onDestroy();
        // the handler only exists once the map has loaded
        if(resultHandler != null)resultHandler.onDestroy();
        if(mLocationUtil != null)mLocationUtil.destroy();
        EventBus.getDefault().unregister(this);
    }

    //判断是否弹出键盘
    public boolean softKeyIsOpen() {
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Returns true when any view is currently active in the input method.
        return im.isActive();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards every permission result to the PermissionHandler singleton after the default
        // handling.
        PermissionHandler.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    /** 隐藏键盘 */
    public void closeSoftKey() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        try {
            // Uses the decor view's token so the keyboard hides whichever field has focus;
            // HIDE_NOT_ALWAYS leaves a keyboard the user opened explicitly. Any exception is
            // printed and ignored.
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Finds the status bar dimension's id by reflection on the internal dimen class and converts
     * it to pixels. Any failure prints the stack trace and returns 0, which puts the panel at the
     * very top.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(o).toString());
            resourceId = context.getResources().getDimensionPixelSize(x);
            return resourceId;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
