/*
 * Shows the recorded track of one shipment, identified by the sjbId extra, on an AMap map as
 * driving routes with markers. Once the map reports it has loaded, onMapLoaded creates the route
 * search and fetches the track points. transformPoints splits them into a start point, an end
 * point and up to 16 sampled points, and drawRoute places the markers and starts the route search.
 * Routing is asynchronous: when there are sampled points, the first result in showRouteIntoMap
 * starts a second search for the remaining leg, and isFrisrtRoad tells the two callbacks apart.
 * The point lists are filled by transformPoints and read by drawRoute and by the route callbacks.
 */
package com.norrera.coalunited.order.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.norrera.coalunited.R;
import com.norrera.coalunited.base.BaseActivity;
import com.norrera.coalunited.bean.OrderLocBean;
import com.norrera.coalunited.common.CommonCallBack;
import com.norrera.coalunited.order.request.OrderLocPathRequest;
import com.norrera.coalunited.util.ListUtils;
import com.norrera.coalunited.util.Toaster;
import com.norrera.coalunited.zmodule.addressmgr.DrivingRouteOverlay;
import com.zhangbo.zlibrary.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class LocPointsActivity extends BaseActivity implements AMap.OnMapLoadedListener, RouteSearch.OnRouteSearchListener {

    /**
     * The MapView must receive the activity's lifecycle calls, which onCreate, onResume, onPause,
     * onSaveInstanceState and onDestroy forward to it.
     */
    private MapView mMapView;
    private AMap aMap;
    /**
     * Replaced on every route result, so it refers only to the most recently drawn leg.
     */
    private DrivingRouteOverlay drivingRouteOverlay;
    /**
     * Created in onMapLoaded, so drawRoute must not run before the map has loaded.
     */
    private RouteSearch routeSearch;
    /**
     * Truck marker placed at the last sampled point; it is set only when there are sampled points.
     */
    private Marker currentMarker;
    String sjbId;
    /**
     * Holds startPoints, then transportPoints, then endPoints, in that order. The subList ranges
     * in drawRoute and showRouteIntoMap depend on this order.
     */
    private ArrayList<LatLonPoint> allPoints = new ArrayList<>();
    private ArrayList<LatLonPoint> startPoints = new ArrayList<>();
    private ArrayList<LatLonPoint> transportPoints = new ArrayList<>();
    private ArrayList<LatLonPoint> endPoints = new ArrayList<>();
    private LoadingDialog mLoadingDialog;

    /**
     * Builds the launching intent. The sjbId extra is read back in onCreate and sent as the query
     * parameter of the track request.
     */
    public static Intent buildIntent(Context context, String sjbId) {
        Intent intent = new Intent(context, LocPointsActivity.class);
        intent.putExtra("sjbId", sjbId);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_loc_points);

        mMapView = (MapView) findViewById(R.id.map);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The map-loaded listener is registered here, and onMapLoaded then starts the data fetch,
        // so nothing is requested before the map is ready.
        aMap = mMapView.getMap();
        aMap.setOnMapLoadedListener(this);
        aMap.getUiSettings().setZoomControlsEnabled(false);//关闭缩放工具
        sjbId = getIntent().getStringExtra("sjbId");

        mMapView.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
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
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * Runs once the track has been split into point lists. It fills allPoints, places the loading
     * and unloading markers, then starts the first asynchronous drive-route search, whose result
     * arrives in onDriveRouteSearched.
     */
    public void drawRoute() {
        if (startPoints.size() > 0) {
            allPoints.addAll(startPoints);
        }
        if (transportPoints.size() > 0) {
            allPoints.addAll(transportPoints);
        }
        if (endPoints.size() > 0) {
            allPoints.addAll(endPoints);
        }
        // Each point gets its own single-element list. The false flag of addMarkers keeps the
        // camera from moving to the markers; zoomToSpan frames the view later.
        for (LatLonPoint point : startPoints) {
            // An anchor of 0.5, 0.5 centres the icon on the coordinate.
            MarkerOptions markerOption = new MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .position(new LatLng(point.getLatitude(), point.getLongitude()))
                    .title("装货地")
                    .snippet("")
                    .icon(BitmapDescriptorFactory
                            .fromBitmap(BitmapFactory.decodeResource(getResources(),
                                    R.drawable.ico_guiji_zhuang)))
                    .draggable(false)
                    .period(50);
            ArrayList<MarkerOptions> markerOptions = new ArrayList<>();
            markerOptions.add(markerOption);
            aMap.addMarkers(markerOptions, false);
        }

        for (LatLonPoint point : endPoints) {
            MarkerOptions markerOption = new MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .position(new LatLng(point.getLatitude(), point.getLongitude()))
                    .title("卸货地")
                    .snippet("")
                    .icon(BitmapDescriptorFactory
                            .fromBitmap(BitmapFactory.decodeResource(getResources(),
                                    R.drawable.ico_guiji_xie)))
                    .draggable(false)
                    .period(50);
            ArrayList<MarkerOptions> markerOptions = new ArrayList<>();
            markerOptions.add(markerOption);
            aMap.addMarkers(markerOptions, false);
        }

        // Without sampled points, one search runs from the first to the last entry of allPoints
        // and passes all of allPoints as waypoints.
        if (transportPoints.size() == 0) {
            final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                    allPoints.get(0), allPoints.get(allPoints.size() - 1));
            final RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo,
                    RouteSearch.DrivingDefault, allPoints, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
            routeSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
        } else {
            // First leg runs from the loading point to the last sampled point, with the transport
            // points as waypoints. With 1 start and 16 transport points, the waypoints
            // are allPoints.subList(1, 17).
            final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                    startPoints.get(0), transportPoints.get(transportPoints.size() - 1));
            final RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo,
                    RouteSearch.DrivingDefault, allPoints.subList(startPoints.size(), transportPoints.size() + startPoints.size()), null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
            routeSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
            // Marks the next route result as the first leg, so showRouteIntoMap draws it in the
            // darker colour and starts the search for the second leg.
            isFrisrtRoad = true;
            // The truck marker stands at the last sampled point, where the first leg ends, and its
            // Marker is kept in currentMarker.
            MarkerOptions markerOption = new MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .position(new LatLng(transportPoints.get(transportPoints.size() - 1).getLatitude(), transportPoints.get(transportPoints.size() - 1).getLongitude()))
                    .title("当前点")
                    .snippet("当前点")
                    .icon(BitmapDescriptorFactory
                            .fromBitmap(BitmapFactory.decodeResource(getResources(),
                                    R.drawable.ico_guiji_truck)))
                    .draggable(false)
                    .period(50);
            ArrayList<MarkerOptions> markerOptions = new ArrayList<>();
            markerOptions.add(markerOption);
            List<Marker> markers = aMap.addMarkers(markerOptions, false);
            currentMarker = markers.get(0);
        }
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onMapLoaded() {
        // The route search and its listener are set up before getData, so routeSearch is ready by
        // the time the data callback calls drawRoute.
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
        getData();
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        // Only code 1000 counts as success, and only the first path is drawn. A successful but
        // null result does nothing, and an empty path list shows a "no route found" toast. Any
        // other code is logged and shows a failure toast.
        if (errorCode == 1000) {
            if (result != null) {
                List<DrivePath> paths = result.getPaths();
                if (paths != null && paths.size() > 0) {
                    DrivePath drivePath = result.getPaths().get(0);
                    showRouteIntoMap(drivePath, result);
                } else {
                    Toast.makeText(this, "未搜索到相关线路", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            Log.e("route", errorCode + "");
            Toast.makeText(this, "查询线路失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    /**
     * True between starting the first-leg search and handling its result. showRouteIntoMap clears
     * it when it starts the second leg, so that leg's result is drawn in the lighter colour and
     * starts no further search.
     */
    private boolean isFrisrtRoad;

    /**
     * Draws one leg without start and end markers. For the first of two legs it uses the darker
     * blue and chains the search for the second leg; otherwise it uses the lighter colour.
     */
    public void showRouteIntoMap(DrivePath drivePath, final DriveRouteResult result) {
        drivingRouteOverlay = new DrivingRouteOverlay(this, aMap, drivePath,
                result.getStartPos(),
                result.getTargetPos());
        drivingRouteOverlay.isShowStartOrEndMarker(false);//不显示起终点marker
        if (transportPoints.size() > 0) {
            if (isFrisrtRoad) {
                drivingRouteOverlay.setRouteColor("#3399ff");
                // The second leg runs from the last sampled point to the end point. Its waypoints
                // start at index startSize + transportSize - 1. With 1 start, 16 sampled and 1 end
                // point, allPoints has 18 entries, and subList(16, 18) holds the last sampled
                // point and the end point.
                final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                        transportPoints.get(transportPoints.size() - 1), endPoints.get(endPoints.size() - 1));
                final RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo,
                        RouteSearch.DrivingDefault, allPoints.subList(transportPoints.size() + startPoints.size() - 1, allPoints.size()), null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
                routeSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
                isFrisrtRoad = false;
            } else {
                drivingRouteOverlay.setRouteColor("#BCDBF9");
            }
        } else {
            drivingRouteOverlay.setRouteColor("#BCDBF9");
        }
        // drivingRouteOverlay was replaced above, so this call acts on the new overlay, not on the
        // one drawn for an earlier leg.
        drivingRouteOverlay.removeFromMap();
        drivingRouteOverlay.zoomToSpan();
        drivingRouteOverlay.addToMap();
    }

    /**
     * The dialog is created on first use and reused after that.
     */
    protected void showLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        mLoadingDialog.show();
    }

    /**
     * Does nothing if the dialog was never created or is already hidden.
     */
    protected void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Requests the track points for sjbId with a GET query. Only a success callback is set here,
     * and it passes the points to transformPoints.
     */
    private void getData() {
        OrderLocPathRequest purchaseProtocol = new OrderLocPathRequest(this);
        purchaseProtocol.setGetMethod(0, "sjbId=" + sjbId);
        purchaseProtocol.setListener(new CommonCallBack<List<OrderLocBean>>() {
            @Override
            public void onSuccess(List<OrderLocBean> orderLocBeens) {
                transformPoints(orderLocBeens);
            }
        });
        purchaseProtocol.fetchDataByNetwork();
    }

    private void transformPoints(List<OrderLocBean> orderLocBeens) {
        // An empty or missing list shows a "no track data" toast and draws nothing.
        if (ListUtils.isEmpty(orderLocBeens)) {
            Toaster.show("未查询到轨迹数据");
            return;
        }
        // The first point is the loading place and the last is the unloading place. With a single
        // point, the start, the end and the only sampled point are the same point.
        startPoints.add(orderLocBeens.get(0).getPoint());
        endPoints.add(orderLocBeens.get(orderLocBeens.size() - 1).getPoint());
        // Keeps every step-th point as a route waypoint, at most 16. Up to 16 points give step 1,
        // so every point is kept. With 40 points, step is 3 and indices 0, 3, ..., 39 are kept (14
        // points). Index 0 is always kept.
        int step = (orderLocBeens.size() + 15) / 16;
        for (int i = 0; i < orderLocBeens.size(); i++) {
            if (i % step == 0) {
                transportPoints.add(orderLocBeens.get(i).getPoint());
            }
        }
        drawRoute();
    }

}
