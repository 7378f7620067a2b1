/*
 * Map platform view that shows a vehicle's recorded track for one sjbId. The constructor creates
 * the AMap view and waits for it to load. onMapLoaded then creates the RouteSearch and fetches the
 * location history. transformPoints picks the start, end and thinned waypoints, drawRoute places
 * the two markers and asks for a driving route, and onDriveRouteSearched draws the first returned
 * path. routeSearch is only created in onMapLoaded, so drawRoute depends on the fetch being
 * started from there.
 */
package com.norrera.coalunited.signmap;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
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
import com.norrera.coalunited.zmodule.addressmgr.DrivingRouteOverlay;
import com.norrera.coalunited.bean.OrderLocBean;
import com.norrera.coalunited.util.ListUtils;
import com.norrera.coalunited.util.Toaster;
import com.zhy.http.okhttp.OkHttpUtils;

import io.flutter.plugin.platform.PlatformView;

import java.util.ArrayList;
import java.util.List;

public class SignDetailMapView implements PlatformView ,AMap.OnMapLoadedListener, RouteSearch.OnRouteSearchListener{


    private MapView mMapView;
    private AMap aMap;
    Context mContext;

    String mSjbId;

    /**
     * Created in onMapLoaded and null until the map has loaded.
     */
    private RouteSearch routeSearch;
    /**
     * Set in transformPoints from the first and last history entries; drawRoute reads them, so it
     * must run after that.
     */
    private LatLonPoint startPoint;    //起点，
    private LatLonPoint endPoint;
    private DrivingRouteOverlay drivingRouteOverlay;
  public SignDetailMapView(Context context,Bundle savedInstanceState,String sjbId) {
        mContext = context;

        mSjbId = sjbId;

        mMapView = new MapView(context);
        aMap = mMapView.getMap();
        // onMapLoaded, and with it the history fetch, runs only once the map reports it has
        // loaded.
        aMap.setOnMapLoadedListener(this);
        aMap.getUiSettings().setZoomControlsEnabled(true);


        // Forwards the Bundle given to the factory into the MapView lifecycle; dispose pairs it
        // with onDestroy.
        mMapView.onCreate(savedInstanceState);


    }




    @Override
    public View getView() {
        return mMapView;
    }

    @Override
    public void dispose() {

        mMapView.onDestroy();

    }

    @Override
    public void onMapLoaded() {
        routeSearch = new RouteSearch(mContext);
        routeSearch.setRouteSearchListener(this);
        //搜索路线,获取起止点坐标

        getWayPointData();//获取真实轨迹数据

    }

    /**
     * Waypoints for the drive query; transformPoints only ever appends to it.
     */
    private ArrayList<LatLonPoint> transportPoints = new ArrayList<>();


    private void getWayPointData(){
        // GETs the history for mSjbId with the stored token in the authorization header;
        // MyCallBack hands the parsed list to onSuccess, and a failure only shows its message.
        OkHttpUtils
                .get()
                .url(HttpTool.TOOL_URL+"protocol/findHislocation")
                .addParams("sjbId",mSjbId)
                .addHeader("authorization", AccountMgr.getToken(mContext))
                .build()
                .execute(new MyCallBack<List<OrderLocBean>>() {
                    @Override
                    public void onSuccess(List<OrderLocBean> result) {
                        transformPoints(result);
                    }

                    @Override
                    public void onFail(int errorCode, String msg) {
                        Toaster.show(mContext, msg);
                    }
                });
    }

    private void transformPoints(List<OrderLocBean> pointBeans){

        // A null or empty history shows a toast and stops, so no markers or route are drawn and
        // start and end stay null.
        if(ListUtils.isEmpty(pointBeans)){
            Toaster.show(mContext,"未查询到轨迹数据");
            return;
        }

        // With a single entry, start and end are the same point, and stepRate is (1+15)/16 = 1, so
        // that point is also the only waypoint.
        startPoint = pointBeans.get(0).getPoint();
        endPoint = pointBeans.get(pointBeans.size()-1).getPoint();

        //按步长抽取途经点，减少途经点数量
        int stepRate = (pointBeans.size()+15)/16;

        // Keeps every stepRate-th point, always starting at index 0. For example, 100 points give
        // stepRate 7 and indices 0, 7 … 98, so 15 waypoints.
        for (int i = 0; i < pointBeans.size(); i++) {
            if(i%stepRate!=0){
                continue;
            }
            LatLonPoint point = pointBeans.get(i).getPoint();
            transportPoints.add(point);

        }
        drawRoute();
    }



    //绘制装货点和卸货点Marker，并发起驾车路线规划
    public void drawRoute() {

        // Loading-point marker at the first history point, centred on its coordinate with a
        // drawable icon; the unloading marker below is built the same way at the last point.
        MarkerOptions options = new MarkerOptions().anchor(0.5F, 0.5F)
                .position(new LatLng(startPoint.getLatitude(),
                        startPoint.getLongitude()))
                .title("装货地").snippet("")
                .icon(BitmapDescriptorFactory.fromBitmap(
                        BitmapFactory.decodeResource(mContext.getResources(),
                                R.drawable.ico_guiji_zhuang))).draggable(false)
                .period(50);
        ArrayList<MarkerOptions> startMarkOption = new ArrayList<>();
        startMarkOption.add(options);

        // false leaves the camera where it is; the route overlay zooms to the route later.
        aMap.addMarkers(startMarkOption, false);



        options = new MarkerOptions().anchor(0.5F, 0.5F)
                .position(new LatLng(endPoint.getLatitude(),
                        endPoint.getLongitude()))
                .title("卸货地").snippet("")
                .icon(BitmapDescriptorFactory.fromBitmap(
                        BitmapFactory.decodeResource(mContext.getResources(),
                                R.drawable.ico_guiji_xie))).draggable(false)
                .period(50);


        ArrayList<MarkerOptions> endMarkerOption = new ArrayList<>();
        endMarkerOption.add(options);
        aMap.addMarkers(endMarkerOption, false);

        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
        // The thinned history points go in as pass-through points, so the planned route follows
        // the recorded track; no avoid areas or roads are given.
        RouteSearch.DriveRouteQuery driveQuery = new RouteSearch.DriveRouteQuery(fromAndTo, 0, transportPoints, null, "");

        // The answer comes back in onDriveRouteSearched.
        routeSearch.calculateDriveRouteAsyn(driveQuery);//异步路径规划驾车规划
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int rCode) {
        // 1000 is AMap's success code; any other code is logged under the tag route and shown as a
        // failure toast.
        if (rCode == 1000) {

            if(null==driveRouteResult){
                return;
            }
            List<DrivePath> pathList = driveRouteResult.getPaths();
            if(null!=pathList && pathList.size()>0){
                // Only the first path is drawn, even when several come back.
                showRouteIntoMap(driveRouteResult.getPaths().get(0), driveRouteResult);
            }else{
                Toaster.show(mContext,"未搜索到相关线路");

            }

        } else {
            Log.e("route",""+rCode);
            Toaster.show(mContext,"查询线路失败");
        }

    }

    public void showRouteIntoMap(DrivePath drivePath, DriveRouteResult driveRouteResult) {

        // The overlay's own start and end markers are turned off because drawRoute already placed
        // custom ones; zoomToSpan fits the camera to the path before the line is added.
        drivingRouteOverlay = new DrivingRouteOverlay(mContext, aMap, drivePath, driveRouteResult.getStartPos(), driveRouteResult.getTargetPos());
        drivingRouteOverlay.isShowStartOrEndMarker(false);
        drivingRouteOverlay.setRouteColor("#3399ff");
        drivingRouteOverlay.removeFromMap();
        drivingRouteOverlay.zoomToSpan();
        drivingRouteOverlay.addToMap();
    }

    /**
     * The bus, walk and ride callbacks are required by the listener interface but stay empty,
     * since only driving queries are issued.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }
}
