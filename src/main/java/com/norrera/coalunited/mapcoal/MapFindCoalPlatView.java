/*
 * Shows a map screen for finding coal mines and hosts it in a Flutter PlatformView. The
 * constructor inflates the layout, starts the map, asks for filter dictionaries and the device
 * location, and registers with EventBus. When the map has loaded, all mining areas are fetched and
 * drawn as markers, each carrying its mines as child markers. The search box, the three left
 * popups and the right filter panel all write into mFliterParams and then re-query.
 * mIsfromRightFilter keeps the two filter sides apart, and mIsLoading blocks taps while a request
 * is running.
 */
package com.norrera.coalunited.mapcoal;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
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
import com.norrera.coalunited.utils.StatusBarUtil;
import com.zhangbo.zlibrary.widget.LoadingDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import io.flutter.plugin.platform.PlatformView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MapFindCoalPlatView implements PlatformView, View.OnClickListener, AMap.OnMapLoadedListener, MarkerClickListener {

    /**
     * Cast to Activity in several places, so the view must be created with an Activity context.
     */
    Context mContext;
    /**
     * The activity's android.R.id.content view, used only as the anchor when popups are shown.
     */
    View mRootView;
    /**
     * Inflated once in the constructor and returned by getView for the whole life of the view.
     */
    View mContentView;
    private View layout_bottom;
    private View layout_top;
    private ImageView img_back;
    private EditText et_search;
    private TextView tv_search, tv_byarea, tv_byrezhi, tv_byliufen, tv_bychoose;

    private MapView mMapView;
    private AMap mAMap;
    private CoalMarkerOverlay mMarkerOverlay;
    //地图上的所有点
    List<MarkerEntity> mAllMarkers;
    //当前地图点对应的矿区信息
    List<MapCoalAreaBean> mCurrentAreaList;

    LocationUtil mLocationUtil;

    //右侧的筛选弹窗
    PopupWindow choicePop;
    //左侧的筛选面板
    ParamsFindPopup mCoalAreaPop, mCoalKCalPop, mCoalStPop;

    //热值、硫分对应的集合
    List<Dictionary> kCalDicList, StDicList;
    //煤种对应的集合
    List<Dictionary> goodsTypeDicList;

    /**
     * Set by showLoading and cleared by dismissLoading; both click handlers return early while it
     * is true.
     */
    boolean mIsLoading;
    /**
     * Zero until the first button click, which computes it once and then reuses it for every left
     * popup.
     */
    int mPopHeight;
    LoadingDialog mLoadDialog;
    //顶部布局的高度
    private int mLayout_topHeight;

    /**
     * Full area list from the server; null until getAllCoalAreaList succeeds, and most filter
     * actions depend on it.
     */
    List<MapCoalAreaBean> mAllAreaList;
    /**
     * Filter state shared by every query: left popups, search box, right panel, location and
     * marker taps all write into it before a request is sent.
     */
    MapFindParams mFliterParams;
    /**
     * Stays null until the top bar has been measured after the map loads, so callers must allow
     * for an early null.
     */
    private MapFindResultHandler resultHandler;
    private ChannelEventCb mChannelEventCb;


    /**
     * param bundle  用于支持地图框架的生命周期
     * param mContext 上下文信息
     * param mChannelEventCb  用于将地图上点击的数据传到flutter
     */
    public MapFindCoalPlatView(Bundle bundle, Context mContext, ChannelEventCb mChannelEventCb) {
        this.mContext = mContext;
        this.mChannelEventCb = mChannelEventCb;
        // Throws ClassCastException if the context is not an Activity.
        mRootView = ((Activity) mContext).findViewById(android.R.id.content);
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.activity_mapfindcoal, null);
        mFliterParams = new MapFindParams();
        //初始化控件
        initViews(mContentView);
        //初始化地图
        initMap(bundle);
        //获取筛选条件的字典值
        getDictionary();
        //获取当前位置信息
        getMyPoint();
        //设置沉浸式状态栏
        StatusBarUtil.setImmersiveStatusBar((Activity) mContext, layout_top);
        // Paired with the unregister in dispose; this registration is what lets filtEvent receive
        // filter-panel events.
        EventBus.getDefault().register(this);
    }


    private void initMap(Bundle bundle) {
        mMapView = mContentView.findViewById(R.id.map);
        // The MapView needs the lifecycle bundle before getMap is used; dispose forwards onDestroy
        // for the other end.
        mMapView.onCreate(bundle);
        if (mAMap == null) {
            mAMap = mMapView.getMap();
            mAMap.setOnMapLoadedListener(this);
            mAMap.setOnMapClickListener(new AMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng point) {
                    //点击地图空白处时，隐藏矿区的详情页面
                    if (resultHandler != null) resultHandler.dismiss();
                }
            });
        }
        // The overlay draws every marker list built in this class and sends marker taps back to
        // onClick(Marker, MarkerEntity).
        mMarkerOverlay = new CoalMarkerOverlay(mContext, mAMap);
        mMarkerOverlay.setOnMarkerClickListener(this);
    }

    /**
     * 地图加载完成时回调
     */
    @Override
    public void onMapLoaded() {
        //加载所有的矿区列表
        getAllCoalAreaList();
        // The layout listener removes itself on its first call, so the camera shift and handler
        // creation happen only once, after layout_top has a real height.
        layout_top.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        layout_top.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        mLayout_topHeight = layout_top.getHeight();
                        // Moves the map up by half the top bar height, in integer pixels widened
                        // to float. For example, a 201 px bar gives -100, which keeps the area
                        // centre visible below the bar.
                        mAMap.animateCamera(CameraUpdateFactory.scrollBy(0f, -mLayout_topHeight / 2));
                        //初始化底部包括矿区列表列表，详情等的处理类
                        initBottonHandler();
                    }
                });

    }

    /**
     * 初始化底部包括矿区列表列表，详情等的处理类
     */
    private void initBottonHandler() {
        // Needs mAMap and mMarkerOverlay, which both exist only after initMap, so it is created
        // here rather than in the constructor.
        resultHandler = new MapFindResultHandler((Activity) mContext, layout_bottom, mAMap, mChannelEventCb);
        resultHandler.bindTopView(layout_top);
        resultHandler.bindMarkerHandler(mMarkerOverlay);
    }


    /**
     * 初始化控件
     */
    private void initViews(View contentView) {
        layout_top = contentView.findViewById(R.id.layout_top);
        layout_bottom = contentView.findViewById(R.id.layout_bottom);
        img_back = contentView.findViewById(R.id.img_back);
        et_search = contentView.findViewById(R.id.et_search);
        tv_search = contentView.findViewById(R.id.tv_search);
        tv_byarea = contentView.findViewById(R.id.tv_byarea);
        tv_byrezhi = contentView.findViewById(R.id.tv_byrezhi);
        tv_byliufen = contentView.findViewById(R.id.tv_byliufen);
        tv_bychoose = contentView.findViewById(R.id.tv_bychoose);
        //注册监听
        img_back.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        tv_byarea.setOnClickListener(this);
        tv_byrezhi.setOnClickListener(this);
        tv_byliufen.setOnClickListener(this);
        tv_bychoose.setOnClickListener(this);
        //loading
        mLoadDialog = new LoadingDialog(mContext);
    }

    /**
     * 构建矿区列表
     */
    private void buildAreaPopup() {
        if (mAllAreaList == null) return;
        List<String> names = new ArrayList<>();
        for (MapCoalAreaBean bean : mAllAreaList) {
            names.add(bean.getName());
        }
        mCoalAreaPop = new ParamsFindPopup(mContext);
        mCoalAreaPop.build(names, new ParamsFindPopup.ItemClickCallback() {
            @Override
            public void onClick(int index) {
                mCoalAreaPop.dismiss();
                // Switching from the right panel first wipes its values, so this area choice is
                // not mixed with right-panel filters.
                cleanRightFilter();
                // The popup's index matches mAllAreaList order because names was built in that
                // order. A negative index means the choice was cleared and stores an empty id.
                mFliterParams.coalAreaId = index >= 0 ? mAllAreaList.get(index).getId() + "" : "";
                // Colours the label with the highlight colour only while an area filter is set,
                // and with the default colour otherwise.
                tv_byarea.setTextColor(TextUtils.isEmpty(mFliterParams.coalAreaId) ? 0xff333333 : 0xff00a199);
                //重新发起请求，获取更新数据
                getCoalListByParams();
            }
        });
    }

    /**
     * 获取热值对应的列表
     */
    private void buildKCalPopup() {
        if (kCalDicList == null) return;
        List<String> names = new ArrayList<>();
        for (Dictionary bean : kCalDicList) {
            names.add(bean.label);
        }
        mCoalKCalPop = new ParamsFindPopup(mContext);
        mCoalKCalPop.build(names, new ParamsFindPopup.ItemClickCallback() {
            @Override
            public void onClick(int index) {
                mCoalKCalPop.dismiss();
                cleanRightFilter();
                if (index >= 0) {
                    // Same index mapping as the area popup: a non-negative index picks the
                    // dictionary entry, and a negative one clears the heat-value filter.
                    mFliterParams.withKCal(kCalDicList.get(index));
                } else {
                    mFliterParams.cleanKCal();
                }
                tv_byrezhi.setTextColor(mFliterParams.isByKCal() ? 0xff00a199 : 0xff333333);
                getCoalListByParams();
            }
        });
    }

    /**
     * 获取硫分对应的列表
     */
    private void buildStPopup() {
        if (StDicList == null) return;
        List<String> names = new ArrayList<>();
        for (Dictionary bean : StDicList) {
            names.add(bean.label);
        }
        mCoalStPop = new ParamsFindPopup(mContext);
        mCoalStPop.build(names, new ParamsFindPopup.ItemClickCallback() {
            @Override
            public void onClick(int index) {
                mCoalStPop.dismiss();
                cleanRightFilter();
                if (index >= 0) {
                    // A non-negative index picks the sulfur dictionary entry, and a negative one
                    // clears the sulfur filter.
                    mFliterParams.withSt(StDicList.get(index));
                } else {
                    mFliterParams.cleanSt();
                }
                tv_byliufen.setTextColor(mFliterParams.isBySt() ? 0xff00a199 : 0xff333333);
                getCoalListByParams();
            }
        });
    }

    /**
     * 使用右侧筛选面板时，清空左侧的筛选条件为默认
     */
    private void cleanLeftFilter() {
        // The parameters are cleared on every right-panel submit, because that panel always
        // supplies a complete set of filters. The label, popup and search resets below run only
        // when switching over from left-side filtering.
        mFliterParams.cleanAll();
        if (!mIsfromRightFilter) {
            mIsfromRightFilter = true;
            tv_byarea.setTextColor(0xff333333);
            tv_byrezhi.setTextColor(0xff333333);
            tv_byliufen.setTextColor(0xff333333);
            // Passing -1 matches none of the indexes 0, 1 or 2, so all three popups are reset.
            cleanPopIndex(-1);
            et_search.setText("");
        }
    }

    /**
     * 当前筛选条件是否来自右侧筛选面板
     */
    boolean mIsfromRightFilter;

    /**
     * 使用左侧筛选时，清空右侧面板的筛选条件为默认
     */
    private void cleanRightFilter() {
        if (mIsfromRightFilter) {
            mIsfromRightFilter = false;
            // Parameters are cleared only on the switch from the right panel. Consecutive
            // left-side choices, such as area and then heat value, therefore add up.
            mFliterParams.cleanAll();
            tv_bychoose.setTextColor(0xff333333);
        }
    }

    /**
     * 重置之前选择的索引
     */
    private void cleanPopIndex(int index) {
        // The index names the popup to keep: 0 is area, 1 is heat value and 2 is sulfur. Every
        // other popup is reset.
        if (index != 0) mCoalAreaPop.reset();
        if (index != 1) mCoalKCalPop.reset();
        if (index != 2) mCoalStPop.reset();
    }

    /**
     * 获取字典值
     */
    private void getDictionary() {
        // One request loads all three dictionary types. The area popup is built separately, once
        // the area list arrives.
        OkHttpUtils
                .get()
                .url(HttpTool.TOOL_URL + "common/getSysDictByTypes")
                .addParams("types", "goodsType,kCal,St")
                .build()
                .execute(new MyCallBack<DictionaryResult>() {
                    @Override
                    public void onSuccess(DictionaryResult bean) {
                        // If this request fails, these lists stay null, so the heat and sulfur
                        // popups are never built and choice() returns at once.
                        kCalDicList = bean.kCal;
                        StDicList = bean.St;
                        goodsTypeDicList = bean.goodsType;
                        //根据字典值构建筛选器列表
                        buildKCalPopup();
                        buildStPopup();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 获取所有的矿区数据
     */
    private void getAllCoalAreaList() {
        showLoading();
        // The request sends an empty string as the JSON body, so no filter is applied to the area
        // list.
        OkHttpUtils.postString()
                .url(HttpTool.TOOL_URL + "goods/selectCoalMineAreaList")
                .content("")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new MyCallBack<MapCoalAreaListResult>() {
                    @Override
                    public void onSuccess(MapCoalAreaListResult bean) {
                        dismissLoading();
                        if (bean != null) {
                            mAllAreaList = bean.getList();
                        }
                        // With no areas, no popup or markers are built, and every button except
                        // back only shows a toast.
                        if (mAllAreaList == null || mAllAreaList.size() == 0) {
                            Toast.makeText(mContext, "暂未查询到矿区数据", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        //矿区数据加载成功后，绑定到左侧筛选
                        buildAreaPopup();
                        //在地图上绘制点位
                        mMarkerOverlay.build(buildAllMapMarkers());
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        dismissLoading();
                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 根据筛选条件获取列表
     */
    private void getCoalListByParams() {
        showLoading();
        // Clears any mine id left by getGoodsList, so the list query is not narrowed to one mine.
        // The search text is read fresh each time, so popup filters also apply the typed query.
        mFliterParams.coalMineId = "";
        mFliterParams.queryName = et_search.getText().toString();
        OkHttpUtils.postString()
                .url(HttpTool.TOOL_URL + "goods/selectAreaCoalList")
                .content(mFliterParams.toJson())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new MyCallBack<MapCoalmineListResult>() {
                    @Override
                    public void onSuccess(MapCoalmineListResult bean) {
                        dismissLoading();
                        List<MapCoalMineBean> list = null;
                        if (bean != null) {
                            list = bean.getList();
                        }
                        // An empty result returns before build, so the markers from the previous
                        // query stay on the map.
                        if (list == null || list.size() == 0) {
                            Toast.makeText(mContext, "未查询到符合条件的煤矿", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        //列表加载成功后，在地图上绘制点位
                        mMarkerOverlay.build(buildMarkersByResult(list));
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        dismissLoading();
                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }


    @Override
    public void onClick(View v) {
        // The back button returns here without any action in this class.
        if (v.getId() == R.id.img_back) {
            return;
        }
        if (mAllAreaList == null || mAllAreaList.size() == 0) {
            Toast.makeText(mContext, "暂未查询到煤矿数据", Toast.LENGTH_SHORT).show();
            return;
        }
        // Ignores clicks while a request is in flight, so two queries cannot overlap.
        if (mIsLoading) return;

        if (softKeyIsOpen()) {
            //隐藏软键盘
            closeSoftKey();
        }

        if (mPopHeight == 0) {
            int screenHeight = mContext.getResources().getDisplayMetrics().heightPixels;
            int statusbarHeight = StatusBarUtil.getStatusBarHeight(mContext);
            // For example, a 2000 px screen, a 250 px top bar and a 60 px status bar give a popup
            // height of 1810 px.
            mPopHeight = screenHeight - layout_top.getHeight() + statusbarHeight;
        }

        switch (v.getId()) {
            case R.id.tv_search:
                //通过搜索框查询
                cleanRightFilter();
                getCoalListByParams();
                break;
            case R.id.tv_byarea:
                //按矿区查询选择
                if (mCoalAreaPop != null) {
                    mCoalAreaPop.setHeight(mPopHeight);
                    mCoalAreaPop.showAtLocation(mRootView, Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.tv_byrezhi:
                //按热值查询选择
                if (mCoalKCalPop != null) {
                    mCoalKCalPop.setHeight(mPopHeight);
                    mCoalKCalPop.showAtLocation(mRootView, Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.tv_byliufen:
                //按硫分查询选择
                if (mCoalStPop != null) {
                    mCoalStPop.setHeight(mPopHeight);
                    mCoalStPop.showAtLocation(mRootView, Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.tv_bychoose:
                //筛选的右侧弹窗
                choice(mRootView);
                break;
        }
    }


    /**
     * 刚进入时构建地图上所有的矿区点
     */
    private List<MarkerEntity> buildAllMapMarkers() {
        if (mAllAreaList == null) return null;
        // The result is cached after the first build, so later calls return the same list even if
        // mAllAreaList has changed.
        if (mAllMarkers != null) return mAllMarkers;
        mAllMarkers = new ArrayList<>();
        //构建所有的矿区点
        for (MapCoalAreaBean bean : mAllAreaList) {
            LatLng point = new LatLng(bean.getLatitude(), bean.getLongitude(), false);
            // The marker title is the area name, a newline and the mine count, for example
            // "Name\n12家煤矿".
            String title = bean.getName() + "\n" + bean.getCount() + "家煤矿";
            MarkerEntity markerE = new MarkerEntity(title, point, bean.getId() + "");
            //将此矿区下的煤矿点构建到markerentity中
            markerE.setMarkerItems(getCoalPoints(bean));
            mAllMarkers.add(markerE);
        }
        return mAllMarkers;
    }

    /**
     * 构建单个矿区的地图点
     */
    private List<MarkerEntity> buildOneAreaMarkers(MapCoalAreaBean bean) {
        // Builds the same single area marker as one loop pass in buildAllMapMarkers, but without
        // caching.
        List<MarkerEntity> list = new ArrayList<>();
        LatLng point = new LatLng(bean.getLatitude(), bean.getLongitude(), false);
        String title = bean.getName() + "\n" + bean.getCount() + "家煤矿";
        MarkerEntity markerE = new MarkerEntity(title, point, bean.getId() + "");
        markerE.setMarkerItems(getCoalPoints(bean));
        list.add(markerE);
        return list;
    }

    /**
     * 根据查询结果构建地图点
     */
    private List<MarkerEntity> buildMarkersByResult(List<MapCoalMineBean> result) {
        if (mAllAreaList == null) return null;
        List<MarkerEntity> markerList = new ArrayList<>();
        mCurrentAreaList = new ArrayList<>();
        for (MapCoalAreaBean bean : mAllAreaList) {
            // Each area is copied rather than changed, so mAllAreaList keeps the full data for
            // later queries.
            MapCoalAreaBean newArea = bean.newOne();
            mCurrentAreaList.add(newArea);
            //将查询结果中属于该矿区的煤矿加入新矿区
            for (MapCoalMineBean coal : result) {
                // Matches mines to areas by comparing the area id with the mine's area id.
                if (bean.getId() == coal.getCoalAreaId()) {
                    newArea.addCoalBean(coal);
                }
            }
            //只有包含煤矿的矿区才绘制点位
            if (newArea.getCount() > 0) {
                LatLng point = new LatLng(newArea.getLatitude(), newArea.getLongitude(), false);
                String title = newArea.getName() + "\n" + newArea.getCount() + "家煤矿";
                MarkerEntity markerE = new MarkerEntity(title, point, newArea.getId() + "");
                markerE.setMarkerItems(getCoalPoints(newArea));
                markerList.add(markerE);
            } else {
                mCurrentAreaList.remove(newArea);
            }


        }
        return markerList;
    }

    /**
     * 将矿区内的所有矿转换为点位信息
     */
    private List<MarkerEntity> getCoalPoints(MapCoalAreaBean bean) {
        // A missing mine list gives null rather than an empty list.
        if (bean.getCoalMineList() == null) return null;
        List<MapCoalMineBean> coalMineList = bean.getCoalMineList();
        List<MarkerEntity> itemMarkers = new ArrayList<>();
        for (int i = 0; i < coalMineList.size(); i++) {
            MapCoalMineBean tempBean = coalMineList.get(i);
            LatLng point = new LatLng(tempBean.getLatitude(), tempBean.getLongitude(), false);
            // The title is the mine name and its lowest price per ton. The mine id becomes the
            // marker id, which is later passed to getGoodsList.
            String title = tempBean.getCoalMineName() + "\n" + tempBean.getMinPrice() + "元/吨 起";
            MarkerEntity markerE = new MarkerEntity(title, point, tempBean.getCoalMineId());
            itemMarkers.add(markerE);
        }
        return itemMarkers;
    }

    /**
     * 地图点点击时的监听
     */
    @Override
    public void onClick(Marker marker, MarkerEntity markerE) {
        if (mIsLoading) return;

        // Child points are single mines and load their goods. Tapping an area point closes any
        // open detail view instead.
        if (markerE.isChildPoint()) {
            //如果是子点
            getGoodsList(markerE.getId());
        } else {
            //非子点时隐藏详情
            resultHandler.dismiss();
        }
    }

    /**
     * 获取煤矿下的商品列表
     */
    private void getGoodsList(String id) {
        // Reuses the current filters but pins one mine and drops the search text.
        // getCoalListByParams later resets both fields.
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
                    public void onSuccess(MapCoalmineDetailResult bean) {
                        dismissLoading();
                        if (bean != null) {
                            resultHandler.bindData(bean.getCoalmineDetail());
                        }
                        // show is called even when the body is null, in which case the handler
                        // keeps whatever data it last had.
                        resultHandler.show();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        dismissLoading();
                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }


    public void choice(View view) {
        // Both dictionaries must be loaded first. After that the panel is built once and reused,
        // so it keeps the dictionary lists it was built with.
        if (kCalDicList == null) return;
        if (StDicList == null) return;
        if (choicePop == null) {
            MallFiltView filtView = MallFiltView.build(mContext);
            filtView.addKcal(kCalDicList);
            filtView.addCoal(goodsTypeDicList);
            filtView.addST(StDicList);
            filtView.setClickListener(new MallFiltView.SureClickListener() {
                @Override
                public void clickListener(String minPrice, String maxPrice, String goodsTypeSel, String kcalDit, List<MallParams.GoodsNormParams> stSel) {
                    //清空左侧筛选
                    cleanLeftFilter();
                    //价格相关的参数
                    mFliterParams.minPrice = TextUtils.isEmpty(minPrice) ? 0f : Float.valueOf(minPrice);
                    mFliterParams.maxPrice = TextUtils.isEmpty(maxPrice) ? 2147483647f : Float.valueOf(maxPrice);
                    //煤种
                    mFliterParams.goodsType = goodsTypeSel;
                    //热值和硫分默认清空
                    mFliterParams.cleanKCal();
                    mFliterParams.cleanSt();
                    //硫分和热值
                    if (!ListUtils.isEmpty(stSel)) {
                        for (MallParams.GoodsNormParams dit : stSel) {
                            if (TextUtils.equals("kCal", dit.normCode)) {
                                // goodsNormList slot 0 holds the heat value and slot 1 holds
                                // sulfur. Entries with any other normCode are ignored.
                                mFliterParams.goodsNormList.get(0).setValue(dit.value);
                                mFliterParams.goodsNormList.get(0).setLabel(dit.label);
                            } else if (TextUtils.equals("St", dit.normCode)) {
                                mFliterParams.goodsNormList.get(1).setValue(dit.value);
                                mFliterParams.goodsNormList.get(1).setLabel(dit.label);
                            }
                        }
                    }
                    boolean noChange = true;
                    if (choicePop != null && choicePop.isShowing()) {
                        choicePop.dismiss();
                    }
                    // The prices are joined, so either bound alone counts. For example, "" and
                    // "500" give "500", which is not empty, so the label is highlighted. A coal
                    // type on its own does not highlight it.
                    if (!TextUtils.isEmpty(minPrice + maxPrice) || (stSel != null && stSel.size() != 0)) {
                        //有价格或指标筛选时标记为已筛选
                        noChange = false;
                    }
                    tv_bychoose.setTextColor(noChange ? 0xff333333 : 0xff00a199);
                    //重新发起请求，获取更新数据
                    getCoalListByParams();

                }
            });

            choicePop = new PopupWindow(filtView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            ColorDrawable dw = new ColorDrawable(0x00000000);
            choicePop.setBackgroundDrawable(dw);
            choicePop.setFocusable(true); //是否可以获得焦点
            choicePop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        // Anchored at the top right, moved down by the status bar height so it sits below the bar.
        choicePop.showAtLocation(view, Gravity.TOP | Gravity.RIGHT,
                0, getStatusBarHeight(mContext));
    }

    /**
     * Any FilterEvent posted on the default EventBus closes the right panel if it is showing.
     */
    @Subscribe
    public void filtEvent(MallFiltView.FilterEvent event) {
        //收到筛选面板的事件时关闭弹窗
        if (choicePop != null && choicePop.isShowing()) {
            choicePop.dismiss();
        }
    }

    private void getMyPoint() {
        mLocationUtil = new LocationUtil((Activity) mContext);
        // A successful fix stores the location in the shared parameters, so later queries carry
        // it. A failure is ignored and the parameters keep their previous position.
        mLocationUtil.locatedAtPermission(new LocationUtil.LocationCallBack() {
            @Override
            public void onLocated(MyPointEvent event) {
                mFliterParams.position(event.getLongitude(), event.getLatitude());
            }

            @Override
            public void onFail(int code) {

            }
        });
    }

    //loading展示和隐藏
    private void showLoading() {
        // Every request starts with this call and calls dismissLoading on both success and
        // failure, so the flag cannot stay set after a response.
        if (!mLoadDialog.isShowing()) mLoadDialog.show();
        mIsLoading = true;
    }

    private void dismissLoading() {
        if (mLoadDialog.isShowing()) mLoadDialog.dismiss();
        mIsLoading = false;
    }

    /**
     * 判断软键盘是否打开
     */
    public boolean softKeyIsOpen() {
        // InputMethodManager.isActive() with no arguments reports whether any view in the process
        // is active for the input method, not whether the keyboard is visible.
        return ((InputMethodManager) (mContext.getSystemService(Context.INPUT_METHOD_SERVICE))).isActive();
    }

    /**
     * 关闭当前页面的软键盘
     */
    public void closeSoftKey() {
        InputMethodManager softInput = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        try {
            // Uses the decor view's window token, so the keyboard is hidden no matter which view
            // holds focus. Any exception is printed and ignored.
            softInput.hideSoftInputFromWindow(((Activity) mContext).getWindow().getDecorView().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        try {
            // Reads the status_bar_height resource id from the platform's internal dimen class by
            // reflection, then turns it into pixels. Any failure leaves the result at 0.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(o).toString());
            result = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    //实现PlatformView 第一个方法getView
    @Override
    public View getView() {
        return mContentView;
    }

    //实现PlatformView 第二个方法dispose
    @Override
    public void dispose() {
        // Releases the overlay and the map first, then the optional handler and location helper,
        // and ends the EventBus registration made in the constructor.
        mMarkerOverlay.onDestroy();
        mMapView.onDestroy();
        if (resultHandler != null) resultHandler.onDestroy();
        if (mLocationUtil != null) mLocationUtil.destroy();
        EventBus.getDefault().unregister(this);
        mChannelEventCb = null;
    }

    public void setData(String s) {
        // Puts the text in the search box and focuses it with the caret at the end; "abc" gives a
        // selection of 3. No search runs until tv_search is clicked.
        et_search.setText(s);
        et_search.setFocusable(true);
        et_search.setFocusableInTouchMode(true);
        et_search.requestFocus();
        et_search.setSelection(s.length());
    }
}
