/*
 * Lets the user pick a point on an AMap map and returns its coordinates and address to the caller.
 * Startup builds the views and, if the intent carries positive "lon" and "lat", centers the map
 * there; it then requests location permission and starts a single location fix. Each explicit move
 * or camera stop starts an asynchronous reverse geocode, whose result refills listPoi, the list
 * behind lvSearchResult; tapping a row marks it checked. Keyword search, city choice and
 * search-box hiding arrive as EventBus events, so the activity registers in onCreate and
 * unregisters in onDestroy. Confirm returns the checked entry under RESULT_CODE and finishes.
 */
package com.norrera.coalunited.mapaddress;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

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
import com.norrera.coalunited.utils.ListUtils;
import com.norrera.coalunited.utils.LogUtils;
import com.norrera.coalunited.utils.PermissionHandler;
import com.norrera.coalunited.utils.StatusBarUtil;
import com.norrera.coalunited.utils.Toaster;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChooseDetailAddressActivity extends FragmentActivity implements AMapLocationListener, View.OnClickListener,
        AMap.OnCameraChangeListener,
        GeocodeSearch.OnGeocodeSearchListener,
        PoiSearch.OnPoiSearchListener {
    /**
     * Passed to setResult only when a checked entry with a point exists; otherwise the activity
     * finishes without setting a result.
     */
    public static int RESULT_CODE=230;
    /**
     * Results per page for keyword POI searches; the page number comes from each PoiSearchEvent.
     */
    private static final int POI_PAGE_SIZE = 20;
    /**
     * Pipe-separated POI category names used as the type filter of every keyword query built in
     * processKeywordsSearch.
     */
    private static final String POI_SEARCH_TYPE = "汽车服务|汽车销售|汽车维修|" +
            "摩托车服务|餐饮服务|购物服务|生活服务|体育休闲服务|" +
            "医疗保健服务|住宿服务|风景名胜|商务住宅|政府机构及社会团体|" +
            "科教文化服务|交通设施服务|" +
            "金融保险服务|公司企业|道路附属设施|" +
            "地名地址信息|公共设施";
    private MapView mMapView;
    private RelativeLayout rlOperateBar;
    private ListView lvSearchResult;

    private AMap aMap;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;

    private KeywordsSearchFrg keywordsSearchFrg;
    private PoiSearch mPoiSearch;
    private PoiSearch.Query mPoiQuery;

    private AddressSearchResultAdapter mAddressSearchResultAdapter;
    /**
     * Backing list shared with mAddressSearchResultAdapter, so it is cleared and refilled in place
     * and never replaced; the adapter must be notified after each change.
     */
    private ArrayList<AddressPoint> listPoi;
    private GeocodeSearch geocoderSearch;
    /**
     * Created once and reused; later searches only replace its point.
     */
    private RegeocodeQuery mRegeocodequery;
    private TextView tvLocate;
    private TextView tvCityName;
    private CityListPopup mCityPop;
    /**
     * Last successful location fix; null until one arrives, and then the locate button centers on
     * it instead of locating again.
     */
    private AMapLocation mAMapLocation;
    // 定位成功后是否将地图移动到定位点
    private boolean shouldMoveMapOnLocation = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_detail_address);
        // initView must run before initData, because initData uses lvSearchResult and may move
        // aMap, which initAMap sets up.
        initView(savedInstanceState);
        initData();
        locationWithCheck();
        EventBus.getDefault().register(this);
        StatusBarUtil.setColor(this, Color.WHITE);
    }

    private void initView(Bundle savedInstanceState) {
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        mMapView = (MapView) findViewById(R.id.map);
        tvLocate = (TextView) findViewById(R.id.tv_locate);
        lvSearchResult = (ListView) findViewById(R.id.lv_search_result);
        rlOperateBar = (RelativeLayout) findViewById(R.id.rl_operate_bar);
        tvCityName = (TextView) findViewById(R.id.tv_city_name);

        lvSearchResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listPoi == null) return;
                for (AddressPoint addressPoint : listPoi) {
                    if (addressPoint.isChecked) {
                        addressPoint.isChecked = false;
                        break;
                    }
                }
                // ListView positions count header views, so the header count is subtracted; with
                // one header, tapping position 1 checks listPoi index 0.
                listPoi.get(position - lvSearchResult.getHeaderViewsCount()).isChecked = true;
                mAddressSearchResultAdapter.notifyDataSetChanged();
            }
        });
        tvLocate.setOnClickListener(this);
        tvCityName.setOnClickListener(this);
        findViewById(R.id.rl_search_bar).setOnClickListener(this);

        // The MapView lifecycle is forwarded here and in onResume, onPause, onSaveInstanceState
        // and onDestroy.
        mMapView.onCreate(savedInstanceState);
        // The popup is created here because move2LocatedPoint calls mCityPop.setCheckedCity, and a
        // fix can arrive before the user ever opens the city list.
        initCityPop();
        initAMap();
    }

    private void initData() {
        listPoi = new ArrayList<>();
        mAddressSearchResultAdapter = new AddressSearchResultAdapter(listPoi, this);
        lvSearchResult.setAdapter(mAddressSearchResultAdapter);
        // A missing extra reads as 0. Only strictly positive pairs are used, so zero or negative
        // coordinates leave the map to the location fix.
        double lng = getIntent().getDoubleExtra("lon", 0);
        double lat = getIntent().getDoubleExtra("lat", 0);
        if (lng > 0 && lat > 0) {
            JsonCityEntity jsonCityEntity = new JsonCityEntity();
            jsonCityEntity.setLog(String.valueOf(lng));
            jsonCityEntity.setLat(String.valueOf(lat));
            // Keeps the later location fix from moving the map away from the point the caller
            // passed in.
            shouldMoveMapOnLocation = false;
            move2SpecificPoint(new LatLng(jsonCityEntity.getLatitude(), jsonCityEntity.getLongitude()));
        }
    }

    /**
     * 初始化amap对象
     */
    private void initAMap() {
        aMap = mMapView.getMap();
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setZoomGesturesEnabled(true);
        uiSettings.setScrollGesturesEnabled(true);
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setTiltGesturesEnabled(false);
        uiSettings.setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_RIGHT);
        uiSettings.setMyLocationButtonEnabled(false);
        // 显示定位样式
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(6);
        // Refresh interval in milliseconds for the blue location marker.
        myLocationStyle.interval(5000);
        aMap.setMyLocationEnabled(true);
        aMap.setMyLocationStyle(myLocationStyle);
        // Every finished pan or zoom calls onCameraChangeFinish, which reverse-geocodes the new
        // map center.
        aMap.setOnCameraChangeListener(this);
    }

    // 启动定位
    private void startLocating() {
            // A new client is built on each call; locationWithCheck calls this from its permission
            // callback every time it runs.
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            mlocationClient.setLocationListener(this);
            //高精度定位模式（混合），GPS/网络
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //只定位一次
            mLocationOption.setOnceLocation(true);
            //设置带重定位间隔
            mLocationOption.setInterval(5000);
            //更新定位参数
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
    }


    /**
     * 权限处理：权限检测->申请权限->根据情况决定要不要进行定位
     */
    private void locationWithCheck() {
        String[] permissions = new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
        };
        // When permission is granted, locating starts. When it is denied, only a tips dialog is
        // shown, and the map stays where it was.
        PermissionHandler.getInstance().requestPermission(this, permissions, new PermissionHandler.CallBack() {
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
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets PermissionHandler fire the onSuccess or onFail callback
        // passed in locationWithCheck.
        PermissionHandler.getInstance().onRequestPermissionResult(requestCode,permissions,grantResults);
    }


    @Override
    protected void onDestroy() {
        // The client exists only if permission was granted at least once, hence the null check.
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }

        mMapView.onDestroy();
        EventBus.getDefault().unregister(this);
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
            // An error code of 0 means success; any other code shows a toast and leaves
            // mAMapLocation unchanged.
            if (aMapLocation.getErrorCode() == 0) {
                mAMapLocation = aMapLocation;
                if (shouldMoveMapOnLocation) {
                    move2LocatedPoint();
                }
            } else {
                Toaster.show(this, "定位失败，请检查网络状态或开启GPS后重试");
            }
        }
    }

    /**
     * 将地图移动到定位的位置
     */
    private void move2LocatedPoint() {
        // With a stored fix, this updates the city label, the popup's checked city and the map.
        // Without one, it sets the flag and requests permission and a fix again, so the arriving
        // fix moves the map.
        if (mAMapLocation != null) {
            String city = mAMapLocation.getCity();
            String province = mAMapLocation.getProvince();
            tvCityName.setText(city);
            mCityPop.setCheckedCity(new JsonCityEntity().setName(city).setProvince(province));
            move2SpecificPoint(new LatLng(mAMapLocation.getLatitude(), mAMapLocation.getLongitude()));
        } else {
            shouldMoveMapOnLocation = true;
            locationWithCheck();
        }
    }

    /**
     * 将地图移动到指定位置
     *
     * @param latLng
     */
    private void move2SpecificPoint(LatLng latLng) {
        // Zoom level 18 is fixed; the reverse geocode is started directly rather than left to the
        // camera listener.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18));
        processGeocoderSearch(new LatLonPoint(latLng.latitude, latLng.longitude));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.rl_search_bar:
                showSearchBox();
                break;
            case R.id.tv_city_name:
                showCityPop();
                break;
            case R.id.tv_confirm:
                confirmAddressDetail();
                break;
            case R.id.tv_locate:
                move2LocatedPoint();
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
        // The camera target is the map center, so the list always reflects the point under the
        // center.
        processGeocoderSearch(AMapUtil.convertToLatLonPoint(cameraPosition.target));
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    private void processGeocoderSearch(LatLonPoint latLonPoint) {
        if (geocoderSearch == null) {
            geocoderSearch = new GeocodeSearch(this);
            geocoderSearch.setOnGeocodeSearchListener(this);
        }
        if (mRegeocodequery == null) {
            // The radius is in meters and GeocodeSearch.AMAP gives the coordinate system of the
            // point.
            mRegeocodequery = new RegeocodeQuery(latLonPoint, 5000F, GeocodeSearch.AMAP);
        } else {
            mRegeocodequery.setPoint(latLonPoint);
        }
        // EXTENSIONS_ALL is needed so the result includes the nearby POIs that fill the list.
        mRegeocodequery.setExtensions(GeocodeSearch.EXTENSIONS_ALL);
        geocoderSearch.getFromLocationAsyn(mRegeocodequery);
    }


    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getRegeocodeAddress() != null) {
                // The list is cleared even when no POIs come back, leaving it empty; the
                // center-point entry is added only alongside POIs. For example, 3 POIs give 4
                // entries, with the queried point first.
                listPoi.clear();

                RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
                List<PoiItem> pois = result.getRegeocodeAddress().getPois();
                if (!ListUtils.isEmpty(pois)) {
                    listPoi.add(new AddressPoint(result.getRegeocodeQuery().getPoint(), regeocodeAddress));
                    for (PoiItem poiItem : pois) {
                        listPoi.add(new AddressPoint(poiItem, regeocodeAddress));
                    }
                }
                // This label is also the city used for keyword searches in
                // response2PoiSearchEvent.
                String city = result.getRegeocodeAddress().getCity();
                if (!TextUtils.isEmpty(city)) {
                    tvCityName.setText(city);
                }
                // Any previous check is gone here, because every entry is new.
                mAddressSearchResultAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    // 显示搜索框
    private void showSearchBox() {
        // The operate bar stays hidden while the search fragment is visible. Back or a hide event
        // shows it again.
        rlOperateBar.setVisibility(View.GONE);
        if (keywordsSearchFrg == null) {
            keywordsSearchFrg = KeywordsSearchFrg.build();
            // The fragment is added once under a tag; later calls only show it, and closing only
            // hides it.
            getSupportFragmentManager().beginTransaction().add(R.id.fl_search_box, keywordsSearchFrg, "keywords_search_frg").commit();
        } else {
            getSupportFragmentManager().beginTransaction().show(keywordsSearchFrg).commit();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open search box, and only otherwise leaves the activity.
        if (keywordsSearchFrg != null && !keywordsSearchFrg.isHidden()) {
            getSupportFragmentManager().beginTransaction().hide(keywordsSearchFrg).commit();
            rlOperateBar.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    @Subscribe
    public void response2SearchPoiPopHideEvent(KeywordsSearchFrg.SearchPoiPopHideEvent event) {
        rlOperateBar.setVisibility(View.VISIBLE);
        getSupportFragmentManager().beginTransaction().hide(keywordsSearchFrg).commit();
    }

    /**
     * 根据关键词进行poi搜索
     *
     * @param keyWords
     * @param city
     */
    private void processKeywordsSearch(String keyWords, String city, int pageNum) {
        // A fresh query is built for each search, while the PoiSearch instance is reused with
        // setQuery.
        mPoiQuery = new PoiSearch.Query(keyWords, POI_SEARCH_TYPE, city);
        mPoiQuery.setPageSize(POI_PAGE_SIZE);
        mPoiQuery.setPageNum(pageNum);
        if (mPoiSearch == null) {
            mPoiSearch = new PoiSearch(this, mPoiQuery);
            mPoiSearch.setOnPoiSearchListener(this);
        } else {
            mPoiSearch.setQuery(mPoiQuery);
        }
        mPoiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        LogUtils.d("onPoiSearched");
        // Results go to the fragment only if it is still visible. A missing result list is passed
        // on as null, so the fragment can show an empty state.
        if (i == AMapException.CODE_AMAP_SUCCESS) {
            if (poiResult != null && poiResult.getPois() != null) {
                if (keywordsSearchFrg != null && !keywordsSearchFrg.isHidden()) {
                    keywordsSearchFrg.updateSearchResult(poiResult.getPois());
                }
            } else {
                if (keywordsSearchFrg != null && !keywordsSearchFrg.isHidden()) {
                    keywordsSearchFrg.updateSearchResult(null);
                }
            }
        }
    }

    @Subscribe
    public void response2PoiSearchEvent(KeywordsSearchFrg.PoiSearchEvent event) {
        String city = tvCityName.getText().toString();
        // Searches are restricted to the city shown in the label; with no city yet, the event is
        // dropped.
        if (TextUtils.isEmpty(city)) return;
        processKeywordsSearch(event.keyWords, city, event.pageNum);
    }

    @Subscribe
    public void response2KeywordsResultChosenEvent(KeywordsSearchFrg.OnKeywordsResultChosenEvent event) {
        // Passing null works because the hide handler never reads its event.
        response2SearchPoiPopHideEvent(null);
        move2SpecificPoint(new LatLng(event.mPoiItem.getLatLonPoint().getLatitude(), event.mPoiItem.getLatLonPoint().getLongitude()));
    }


    // 显示城市列表
    private void showCityPop() {
        // The popup already exists from initView, so this normally reuses it.
        initCityPop();
        mCityPop.showAsDropDown(rlOperateBar, 0, 0);
    }

    private void initCityPop() {
        if (mCityPop == null) {
            mCityPop = new CityListPopup(this);
        }
    }

    @Subscribe
    public void response2CascadedCityPopClickEvent(CityListPopup.CallBackEvent event) {
        // Moving the map re-geocodes the city's point, which may then replace this label with the
        // geocoded city name.
        tvCityName.setText(event.city.getName());
        move2SpecificPoint(new LatLng(event.city.getLatitude(), event.city.getLongitude()));
    }

    private void confirmAddressDetail() {
        if (listPoi == null) return;
        // Only the first checked entry with a non-null point is returned; if none qualifies,
        // finish still runs and no result is set.
        for (AddressPoint addressPoint : listPoi) {
            if (addressPoint.isChecked && addressPoint.point != null) {
                Intent intent = new Intent();
                intent.putExtra("longitude", addressPoint.point.getLongitude());
                intent.putExtra("latitude", addressPoint.point.getLatitude());
                intent.putExtra("address", addressPoint.formatAddress);
                intent.putExtra("area", addressPoint.adName);
                setResult(RESULT_CODE,intent);
                break;
            }
        }
        finish();
    }
}
