/*
 * Lets the user pick a detailed address on an AMap map and returns the chosen point to the caller.
 * The camera starts at a passed-in city or coordinate, or else at the first location fix. Each
 * camera stop starts a reverse geocode, whose nearby POIs fill the list. A keyword-search fragment
 * and a cascaded city popup talk back through Otto `@Subscribe` events, and both end up calling
 * move2SpecificPoint. Confirm returns the single checked AddressPoint under "addressPoint" with
 * RESULT_CODE.
 */
package com.norrera.coalunited.zmodule.addressmgr;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.norrera.coalunited.R;
import com.norrera.coalunited.base.BaseActivity;
import com.norrera.coalunited.util.ListUtils;
import com.norrera.coalunited.util.LogUtils;
import com.norrera.coalunited.util.Toaster;
import com.squareup.otto.Subscribe;
import com.zhangbo.zlibrary.widget.PermissionHandler;

import java.util.ArrayList;
import java.util.List;

public class ChooseDetailAddressActivity extends BaseActivity implements AMapLocationListener,
                                                                         View.OnClickListener,AMap.OnCameraChangeListener,
                                                                         GeocodeSearch.OnGeocodeSearchListener, PoiSearch.OnPoiSearchListener{

    /**
     * Result code passed to setResult in confirmAddressDetail; callers match on this value rather
     * than on RESULT_OK.
     */
    public static int RESULT_CODE = 230;
    /**
     * Pipe-separated POI category names, passed as the type filter of every keyword
     * PoiSearch.Query.
     */
    private static final String POI_SEARCH_TYPE = "汽车服务|汽车销售|汽车维修|摩托车服务|餐饮服务|购物服务|生活服务" +
            "|体育休闲服务|医疗保健服务|住宿服务|风景名胜|商务住宅|政府机构及社会团体|科教文化服务|交通设施服务|金融保险服务" +
            "|公司企业|道路附属设施|地名地址信息|公共设施";
    private static final int POI_PAGE_SIZE = 20;
    private MapView mMapView;
    private TextView tvLocate;
    private ListView lvSearchResult;
    private TextView tvCityName;

    /**
     * Backing list shared with the adapter and rebuilt on each reverse geocode; at most one entry
     * has isChecked set.
     */
    private ArrayList<AddressPoint> listPoi;
    private AddressSearchResultAdapter mAddressSearchResultAdapter;
    private RelativeLayout rlTitleBar;
    private RelativeLayout rlOperateBar;

    private AMap aMap;
    private GeocodeSearch geocoderSearch;

    private AMapLocationClient mlocationClient = null;
    private AMapLocationClientOption mLocationOption = null;

    private AMapLocation mAMapLocation;
    /**
     * Stays true only until the camera has been placed once, by intent extras or the first good
     * fix, so later fixes do not move the map.
     */
    private boolean isFirstLocate = true;

    /**
     * One query object is reused; each new reverse-geocode request only replaces its point.
     */
    private RegeocodeQuery mRegeocodequery;
    private CascadedCityPop mCityPop;
    private PoiSearch.Query mPoiQuery;
    private PoiSearch mPoiSearch;

    private KeywordsSearchFrg keywordsSearchFrg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(savedInstanceState);
        initData();
        locationWithCheck();
    }

    private void initView(Bundle savedInstanceState){
        setContentView(R.layout.activity_choose_detail_address);
        mMapView = (MapView) findViewById(R.id.map);
        tvLocate = (TextView) findViewById(R.id.tv_locate);
        lvSearchResult = (ListView) findViewById(R.id.lv_search_result);
        rlTitleBar = (RelativeLayout) findViewById(R.id.rl_title_bar);
        rlOperateBar = (RelativeLayout) findViewById(R.id.rl_operate_bar);
        tvCityName = (TextView) findViewById(R.id.tv_city_name);

        lvSearchResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clears the previous selection before marking the tapped row; the break relies on
                // at most one row being checked.
                if (listPoi != null){
                    for (AddressPoint addressPoint : listPoi){
                        if (addressPoint.isChecked){
                            addressPoint.isChecked = false;
                            break;
                        }
                    }
                    // Header rows shift adapter positions, so with one header a tap at position 3
                    // selects listPoi index 2.
                    listPoi.get(position - lvSearchResult.getHeaderViewsCount()).isChecked = true;
                    mAddressSearchResultAdapter.notifyDataSetChanged();
                }
            }
        });

        tvLocate.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        tvCityName.setOnClickListener(this);
        findViewById(R.id.rl_search_bar).setOnClickListener(this);

        mMapView.onCreate(savedInstanceState);
        initAMap();
    }

    private void initData(){
        listPoi = new ArrayList<>();
        mAddressSearchResultAdapter = new AddressSearchResultAdapter(listPoi, this);
        lvSearchResult.setAdapter(mAddressSearchResultAdapter);

        // When both "curr_address" and positive lon/lat are present, the lon/lat move runs second
        // and decides the final camera spot.
        City currCity = (City) getIntent().getParcelableExtra("curr_address");
        if (currCity != null){
            // Set false so the later location fix does not override the position the caller asked
            // for.
            isFirstLocate = false;
            move2SpecificPoint(new LatLng(currCity.latitude, currCity.longitude));
            tvCityName.setText(currCity.regionName);
            initCityPop(currCity);
        }
        // The Flutter world's start point comes as "lon"/"lat"; only positive values count.
        double lng = getIntent().getDoubleExtra("lon", 0);
        double lat = getIntent().getDoubleExtra("lat", 0);
        if (lng > 0 && lat > 0) {
            isFirstLocate = false;
            move2SpecificPoint(new LatLng(lat, lng));
        }
    }

    private void initAMap(){
        aMap = mMapView.getMap();

        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);//缩放功能
        uiSettings.setZoomGesturesEnabled(true);
        uiSettings.setScrollGesturesEnabled(true);
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setTiltGesturesEnabled(false);
        uiSettings.setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_RIGHT);
        uiSettings.setMyLocationButtonEnabled(false);

        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // The location dot updates every 5000 ms; the map's own location button is disabled, and
        // tv_locate recenters instead.
        myLocationStyle.myLocationType(6);
        myLocationStyle.interval(5000);
        aMap.setMyLocationEnabled(true);
        aMap.setMyLocationStyle(myLocationStyle);
        // Camera listener drives reverse geocoding on every camera stop, see onCameraChangeFinish.
        aMap.setOnCameraChangeListener(this);
    }

    private void startLocating(){
        //初始化client
        mlocationClient = new AMapLocationClient(this);
        mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mlocationClient.setLocationListener(this);
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //单次定位
        mLocationOption.setOnceLocation(true);
        // Single-shot mode is on, so one fix per call is expected; locating again needs another
        // startLocating call.
        mLocationOption.setInterval(5000);
        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        //启动定位
        mlocationClient.startLocation();
    }

    private void locationWithCheck(){
        // Locating starts only through PermissionHandler's onSuccess; on denial a tips dialog is
        // shown and no client is created.
        String[] PERMISSIONS_FOR_LIST = {Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS};
        PermissionHandler.getInstance().requestPermission(this, PERMISSIONS_FOR_LIST,
                new PermissionHandler.CallBack() {
                    @Override
                    public void onSuccess() {
                        startLocating();
                    }

                    @Override
                    public void onFail() {
                        PermissionHandler.getInstance().showTipsDialog(ChooseDetailAddressActivity.this);
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so PermissionHandler can fire the onSuccess/onFail callback from
        // locationWithCheck.
        PermissionHandler.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        // The client exists only if permission was granted and startLocating ran.
        if(mlocationClient != null){
            mlocationClient.onDestroy();
        }
        mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                // Cached for tv_locate, which recenters on it without a new fix.
                mAMapLocation = aMapLocation;
                if (isFirstLocate){//只获取一次坐标点，防止多次移动地图
                    isFirstLocate = false;
                    move2LocatedPoint();
                    tvCityName.setText(aMapLocation.getCity());
                }else if (TextUtils.isEmpty(tvCityName.getText())){
                    tvCityName.setText(aMapLocation.getCity());
                }
            }else {
                //显示错误信息，ErrCode是错误码，errInfo是错误信息
                LogUtils.e("location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
                Toaster.show(R.string.tip_location_fail);
            }
        }
    }

    private void move2LocatedPoint() {
        if (mAMapLocation != null){
            move2SpecificPoint(new LatLng(mAMapLocation.getLatitude(), mAMapLocation.getLongitude()));
        }else{
            // With no cached fix, locating is restarted; the new fix moves the camera only while
            // isFirstLocate is still true, otherwise it is just cached for the next tap.
            locationWithCheck();
        }
    }

    private void move2SpecificPoint(LatLng point){
        // Zoom 18 is a close street-level view; the reverse geocode then refreshes the POI list
        // for this point.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(point, 18));
        processGeocoderSearch(new LatLonPoint(point.latitude, point.longitude));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_locate:
                move2LocatedPoint();
                break;
            case R.id.tv_city_name:
                showCityPop();
                break;
            case R.id.tv_confirm:
                confirmAddressDetail();
                break;
            case R.id.rl_search_bar:
                showSearchBox();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Every pan or zoom that settles reloads the nearby-address list for the new center.
        processGeocoderSearch(AMapUtil.convertToLatLonPoint(cameraPosition.target));
    }

    private void processGeocoderSearch(LatLonPoint point) {
        // Geocoder is created lazily once and reused; results arrive asynchronously in
        // onRegeocodeSearched.
        if(geocoderSearch == null){
            geocoderSearch = new GeocodeSearch(this);
            geocoderSearch.setOnGeocodeSearchListener(this);
        }
        if (mRegeocodequery == null){
            // 5000 is the search radius in metres around the point.
            mRegeocodequery = new RegeocodeQuery(point, 5000,
                    GeocodeSearch.AMAP);
        }else{
            mRegeocodequery.setPoint(point);
        }
        geocoderSearch.getFromLocationAsyn(mRegeocodequery);

    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // On a failure code the old list stays as it was.
        if(rCode == AMapException.CODE_AMAP_SUCCESS){
            if (result != null && result.getRegeocodeAddress() != null) {
                // Cleared before checking for POIs, so a point with no POIs leaves the list empty
                // and drops any previous selection.
                listPoi.clear();
                RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();

                LogUtils.d(regeocodeAddress.getDistrict());

                LogUtils.d(regeocodeAddress.getCity()
                        + "--"+regeocodeAddress.getDistrict()
                        +"--"+regeocodeAddress.getTownship()
                        +"--" +regeocodeAddress.getFormatAddress());

                List<PoiItem> listPoiItems = result.getRegeocodeAddress().getPois();
                if (!ListUtils.isEmpty(listPoiItems)){
                    // Row 0 is the queried point itself, followed by each nearby POI.
                    listPoi.add(new AddressPoint(result.getRegeocodeQuery().getPoint(),
                            regeocodeAddress));
                    for (PoiItem it : listPoiItems) {
                        listPoi.add(new AddressPoint(it, regeocodeAddress));
                    }
                }

                mAddressSearchResultAdapter.notifyDataSetChanged();
            }
        }
    }

    private void showSearchBox() {
        // The operate bar is hidden while the search fragment is on screen and shown again
        // whenever the fragment is hidden.
        rlOperateBar.setVisibility(View.GONE);
        // The fragment is added once and then only shown or hidden, so its state persists between
        // openings.
        if (keywordsSearchFrg == null){
            keywordsSearchFrg = KeywordsSearchFrg.build();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_search_box, keywordsSearchFrg, "keywords_search_frg")
                    .commit();
        }else{
            getSupportFragmentManager().beginTransaction().show(keywordsSearchFrg).commit();
        }
    }


    @Override
    public void onBackPressed() {
        // Back first closes a visible search fragment; only when none is showing does it leave the
        // activity.
        if (keywordsSearchFrg == null || keywordsSearchFrg.isHidden()){
            super.onBackPressed();
        }else{
            getSupportFragmentManager().beginTransaction().hide(keywordsSearchFrg).commit();
            rlOperateBar.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe
    public void response2SearchPoiPopHideEvent(KeywordsSearchFrg.SearchPoiPopHideEvent event){
        rlOperateBar.setVisibility(View.VISIBLE);
        getSupportFragmentManager().beginTransaction().hide(keywordsSearchFrg).commit();
    }

    /**
     * PoiSearch的关键词搜索
     * @param keyWords
     * @param currCityName
     * @param pageNo
     */
    private void processKeywordsSearch(String keyWords, String currCityName, int pageNo) {
        // 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域
        mPoiQuery = new PoiSearch.Query(keyWords, POI_SEARCH_TYPE, currCityName);
        // 设置每页最多返回多少条poiitem
        mPoiQuery.setPageSize(POI_PAGE_SIZE);
        // 设置查询页码
        mPoiQuery.setPageNum(pageNo);

        if (mPoiSearch == null){
            mPoiSearch = new PoiSearch(this, mPoiQuery);
            mPoiSearch.setOnPoiSearchListener(this);
        }else{
            mPoiSearch.setQuery(mPoiQuery);
        }
        mPoiSearch.searchPOIAsyn();
    }

    /**
     * 关键词搜索结果
     * @param poiResult
     * @param rCode
     */
    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        LogUtils.d("onPoiSearched");
        // Results reach the fragment only while it is visible; a null POI list is passed as null
        // so the fragment can show no results, and a failure code sends nothing.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (poiResult != null && poiResult.getPois() != null) {
                if (keywordsSearchFrg != null && !keywordsSearchFrg.isHidden()){
                    keywordsSearchFrg.updateSearchResult(poiResult.getPois());
                }
            } else {
                if (keywordsSearchFrg != null && !keywordsSearchFrg.isHidden()){
                    keywordsSearchFrg.updateSearchResult(null);
                }
            }
        }
    }

    /**
     * 关键词搜索事件响应
     * @param event
     */
    @Subscribe
    public void response2PoiSearchEvent(KeywordsSearchFrg.PoiSearchEvent event){
        // The city label is the search area, so it must be set by a location fix, the intent or
        // the city popup first.
        String currCityName = tvCityName.getText().toString();
        if (TextUtils.isEmpty(currCityName)){//城市未确定时，不进行搜索。
            return;
        }
        processKeywordsSearch(event.keyWords, currCityName, event.pageNum);
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Subscribe
    public void response2KeywordsResultChosenEvent(KeywordsSearchFrg.OnKeywordsResultChosenEvent event){
        // Closes the search fragment, then moves the camera, which reverse-geocodes and rebuilds
        // the address list around the chosen POI.
        response2SearchPoiPopHideEvent(null);

        move2SpecificPoint(new LatLng(event.mPoiItem.getLatLonPoint().getLatitude(),
                event.mPoiItem.getLatLonPoint().getLongitude()));
    }

    private void showCityPop() {
        // If initCityPop has not run, the popup is created without a current city.
        if (mCityPop == null){
            mCityPop = new CascadedCityPop(this, null);
        }
        mCityPop.showAsDropDown(rlOperateBar, 0, 0);
    }

    private void initCityPop(City currCity){
        // Lets the popup open on the city passed in the intent.
        if (mCityPop == null){
            mCityPop = new CascadedCityPop(this, currCity);
        }else{
            mCityPop.setCurrCity(currCity);
        }
    }

    /**
     * 级联城市选择响应事件
     * @param event
     */
    @Subscribe
    public void response2CascadedCityPopClickEvent(CascadedCityPop.CascadedCityPopClickEvent event){
        // Updates the label used as the keyword-search area, then moves to the selected city's
        // coordinates.
        tvCityName.setText(event.city.regionName);
        move2SpecificPoint(new LatLng(event.city.getLatitude().doubleValue(), event.city.getLongitude().doubleValue()));
    }


    private void confirmAddressDetail() {
        if (listPoi == null){
            return;
        }
        // The first checked point is returned; with none checked the activity finishes without
        // setResult, so the caller gets the default cancelled result.
        for (AddressPoint addressPoint : listPoi){
            if (addressPoint.isChecked){
                Intent intent = new Intent();
                intent.putExtra("addressPoint", addressPoint);

                setResult(RESULT_CODE, intent);

                break;
            }
        }

        finish();
    }

}
