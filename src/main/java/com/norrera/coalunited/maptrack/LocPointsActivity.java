/*
 * Shows a vehicle's recorded track for one order on an AMap map. Once the map has loaded,
 * onMapLoaded creates the route searcher, and getData fetches the location history for the sjbId
 * passed by start. transformPoints thins that history into start, sampled transport and end
 * points, then calls drawRoute. drawRoute places load and unload markers and requests a driving
 * route, and onDriveRouteSearched hands each result to showRouteIntoMap. showRouteIntoMap draws
 * the route and, guided by the isFrisrtRoad flag, may request a second leg from the last transport
 * point to the end.
 */
package com.norrera.coalunited.maptrack;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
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
import com.norrera.coalunited.config.AccountMgr;
import com.norrera.coalunited.config.HttpTool;
import com.norrera.coalunited.mapcoal.MyCallBack;
import com.norrera.coalunited.utils.ListUtils;
import com.norrera.coalunited.utils.StatusBarUtil;
import com.norrera.coalunited.utils.Toaster;
import com.norrera.coalunited.widget.LoadingDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class LocPointsActivity extends FragmentActivity implements AMap.OnMapLoadedListener, RouteSearch.OnRouteSearchListener {

    /**
     * Order id that getData reads from the launch intent and sends as the query parameter.
     */
    String sjbId;
    private AMap aMap;
    private MapView mMapView;
    private DrivingRouteOverlay drivingRouteOverlay;
    private RouteSearch routeSearch;
    private LoadingDialog mLoadingDialog;
    /**
     * True only between issuing the first-leg search and handling its result, so showRouteIntoMap
     * can tell the first leg from the second.
     */
    private boolean isFrisrtRoad;
    private Marker currentMarker;

    /**
     * Start, transport and end points, concatenated in that order by drawRoute; route queries take
     * their waypoint ranges from it by index.
     */
    private ArrayList<LatLonPoint> allPoints = new ArrayList<>();
    private ArrayList<LatLonPoint> startPoints = new ArrayList<>();//起点
    private ArrayList<LatLonPoint> transportPoints = new ArrayList<>();//途中的轨迹点
    private ArrayList<LatLonPoint> endPoints = new ArrayList<>();//终点

    /**
     * Launches this screen for an order; sjbId travels as the intent extra of the same name that
     * getData reads.
     */
    public static void start(Context context, String sjbId) {
        Intent intent = new Intent(context, LocPointsActivity.class);
        intent.putExtra("sjbId", sjbId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track_points);
        //获取地图控件引用
        mMapView = findViewById(R.id.map);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        aMap = mMapView.getMap();
        // Route search and data loading wait for this callback, so no route is requested before
        // the map is ready.
        aMap.setOnMapLoadedListener(this);
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        // The MapView must receive onCreate with the saved state; onResume, onPause,
        // onSaveInstanceState and onDestroy below are forwarded the same way.
        mMapView.onCreate(savedInstanceState);
        StatusBarUtil.setColor(this, 0xFFFFFFFF);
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
     * 添加装卸货标记并规划轨迹路线
     */
    public void drawRoute(){
        // The order matters: the subList ranges below assume start points come first, then
        // transport points, then end points.
        if(startPoints.size()>0){
            allPoints.addAll(startPoints);
        }
        if(transportPoints.size()>0){
            allPoints.addAll(transportPoints);
        }
        if(endPoints.size()>0){
            allPoints.addAll(endPoints);
        }
        for (LatLonPoint pt : startPoints) {
            MarkerOptions markerOptions = new MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .position(new LatLng(pt.getLatitude(), pt.getLongitude()))
                    .title("装货地")
                    .snippet("")
                    .icon(BitmapDescriptorFactory.fromBitmap(
                            BitmapFactory.decodeResource(getResources(), R.drawable.ico_guiji_zhuang)))
                    .draggable(false)
                    .period(50);
            // Each point is added as its own one-element batch, and the false flag leaves the
            // camera where it is.
            ArrayList<MarkerOptions> markerOptionsList = new ArrayList<>();
            markerOptionsList.add(markerOptions);
            aMap.addMarkers(markerOptionsList, false);
        }

        for (LatLonPoint pt : endPoints) {
            MarkerOptions markerOptions = new MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .position(new LatLng(pt.getLatitude(), pt.getLongitude()))
                    .title("卸货地")
                    .snippet("")
                    .icon(BitmapDescriptorFactory.fromBitmap(
                            BitmapFactory.decodeResource(getResources(), R.drawable.ico_guiji_xie)))
                    .draggable(false)
                    .period(50);
            ArrayList<MarkerOptions> markerOptionsList = new ArrayList<>();
            markerOptionsList.add(markerOptions);
            aMap.addMarkers(markerOptionsList, false);
        }


        // 开始算第一段
        if(transportPoints.size()==0){
            // 没有途中点，直接规划起点到终点
            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                    allPoints.get(0), allPoints.get(allPoints.size()-1));
            // With no transport points the whole trip is one query from the first point to the
            // last, passing all points as waypoints.
            RouteSearch.DriveRouteQuery driveRouteQuery = new RouteSearch.DriveRouteQuery(fromAndTo,
                    0, allPoints, null, "");
            routeSearch.calculateDriveRouteAsyn(driveRouteQuery);
        } else{// 规划起点到最后一个途中点的轨迹
            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                    startPoints.get(0), transportPoints.get(transportPoints.size()-1));
            // Example with 1 start, 16 transport and 1 end point: allPoints has 18 entries, and
            // this leg passes indices 1 to 16 as waypoints, ending at the last transport point.
            RouteSearch.DriveRouteQuery driveRouteQuery = new RouteSearch.DriveRouteQuery(fromAndTo,
                    0, allPoints.subList(startPoints.size(), transportPoints.size()+startPoints.size()), null, "");
            // The result arrives later through onDriveRouteSearched.
            routeSearch.calculateDriveRouteAsyn(driveRouteQuery);
            // Marks the pending search as the first leg, so its result triggers the second-leg
            // query.
            isFrisrtRoad = true;
            // 添加当前点
            MarkerOptions markerOptions = new MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .position(new LatLng(
                            transportPoints.get(transportPoints.size()-1).getLatitude(),
                            transportPoints.get(transportPoints.size()-1).getLongitude()))
                    .title("当前点")
                    .snippet("当前点")
                    .icon(BitmapDescriptorFactory.fromBitmap(
                            BitmapFactory.decodeResource(getResources(), R.drawable.ico_guiji_truck)))
                    .draggable(false)
                    .period(50);
            ArrayList<MarkerOptions> markerOptionsList = new ArrayList<>();
            markerOptionsList.add(markerOptions);
            // The truck icon at the last sampled transport point marks the vehicle's current
            // position, and the marker is kept in currentMarker.
            currentMarker = aMap.addMarkers(markerOptionsList, false).get(0);
        }
    }

    @Override
    public void onMapLoaded() {
        // RouteSearch is created here rather than in onCreate, so drawRoute, which uses it, runs
        // only after the map has loaded.
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
        getData();
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int errorCode) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        // 1000 is the search SDK's success code; any other code is logged and reported with a
        // toast. A successful call with a null result shows nothing.
        if (errorCode == 1000) {
            if (result != null) {
                // Only the first proposed path is drawn; a missing or empty path list produces the
                // no-route toast.
                final DrivePath drivePath = result.getPaths() != null && result.getPaths().size() > 0 ?
                        result.getPaths().get(0) : null;
                if (drivePath != null) {
                    showRouteIntoMap(result.getPaths().get(0), result);
                } else {
                    Toast.makeText(LocPointsActivity.this, "未搜索到相关线路", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            Log.e("route", errorCode + "");
            Toast.makeText(LocPointsActivity.this, "查询线路失败", Toast.LENGTH_SHORT).show();
        }
    }

    public void showRouteIntoMap(DrivePath result, DriveRouteResult def) {
        // A new overlay is built for every result, and the earlier overlay is not removed here.
        drivingRouteOverlay = new DrivingRouteOverlay(this, aMap, result, def.getStartPos(), def.getTargetPos());
        // Overlay start and end markers stay off because drawRoute has already placed the load,
        // unload and truck markers.
        drivingRouteOverlay.isShowStartOrEndMarker(false);
        if (transportPoints.size()>0){
            // For a first-leg result, the route is drawn in the darker blue and the second leg is
            // requested from the last transport point to the last end point. Take 1 start, 15
            // transport and 1 end point: allPoints has 17 entries. The waypoint range is then
            // indices 15 to 16, which are the last transport point and the end point.
            if(isFrisrtRoad){//第一段已规划，继续规划第二段
                drivingRouteOverlay.setRouteColor("#3399ff");
                RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                        transportPoints.get(transportPoints.size()-1), endPoints.get(endPoints.size()-1));
                RouteSearch.DriveRouteQuery driveRouteQuery = new RouteSearch.DriveRouteQuery(fromAndTo,
                        0, allPoints.subList(transportPoints.size()+startPoints.size()-1,
                        allPoints.size()), null, "");
                routeSearch.calculateDriveRouteAsyn(driveRouteQuery);
                isFrisrtRoad = false;
            } else{
                // A second-leg result is drawn in the lighter blue.
                drivingRouteOverlay.setRouteColor("#BCDBF9");
            }
        }else{
            drivingRouteOverlay.setRouteColor("#BCDBF9");
        }
        // Clears this overlay's lines, fits the camera to the route, then draws the route.
        drivingRouteOverlay.removeFromMap();
        drivingRouteOverlay.zoomToSpan();
        drivingRouteOverlay.addToMap();
    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int errorCode) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int errorCode) {

    }

    /**
     * The dialog is created on first use and reused afterwards.
     */
    protected void showLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        mLoadingDialog.show();
    }

    /**
     * Does nothing unless a dialog exists and is showing, so an early or repeated call has no
     * effect.
     */
    protected void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }



    /**
     * 请求历史轨迹数据
     */
    private void getData() {
        // The history is requested with the order id and the stored auth token, and the success
        // callback passes the parsed list straight to transformPoints.
        sjbId = getIntent().getStringExtra("sjbId");
        OkHttpUtils
                .get()
                .url(HttpTool.TOOL_URL + "protocol/findHislocation")
                .addParams("sjbId", sjbId)
                .addHeader("authorization", AccountMgr.getToken(this))
                .build()
                .execute(new MyCallBack<List<OrderLocBean>>() {
                    @Override
                    public void onSuccess(List<OrderLocBean> list) {
                        transformPoints(list);
                    }

                    @Override
                    public void onFail(int errorCode, String msg) {
                        Toaster.show(LocPointsActivity.this, msg);
                    }
                });
    }

    private void transformPoints(List<OrderLocBean> list) {
        // When ListUtils reports the list empty, a toast is shown and drawing stops, so drawRoute
        // never indexes into empty lists.
        if (ListUtils.isEmpty(list)) {
            Toaster.show(this, "未查询到轨迹数据");
            return;
        }
        // The first and last recorded locations become the single start point and the single end
        // point.
        startPoints.add(list.get(0).getPoint());
        endPoints.add(list.get(list.size()-1).getPoint());
        // 按间隔抽取途中点
        int internal = (list.size()+15)/16;
        // The interval is the list size divided by 16, rounded up, so at most 16 points are kept,
        // always including index 0. For example, 100 records give an interval of 7 and keep
        // indices 0, 7 through 98, which is 15 transport points. 10 records give an interval of 1
        // and keep all 10.
        for (int i=0; i<list.size(); i++){
            if (i%internal==0){
                transportPoints.add(list.get(i).getPoint());
            }
        }
        // drawRoute runs only after all three point lists are filled.
        drawRoute();
    }


}
