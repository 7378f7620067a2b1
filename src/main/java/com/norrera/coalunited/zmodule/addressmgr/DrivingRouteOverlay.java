/*
 * Draws a driving route on an AMap map. The constructor stores the map, the route, and the start
 * and end points converted to map coordinates. addToMap then draws each route step as a polyline,
 * plus short connector lines that join the start point, any gaps between consecutive steps, and
 * the end point. Start and end markers are added first unless switched off, and their icons come
 * from the resources set through setStartAndEndMarkerIcon, where 0 means the base class default.
 * Every line drawn goes into the inherited allPolyLines list.
 */
package com.norrera.coalunited.zmodule.addressmgr;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;

import java.util.List;

/**
 * 驾车路线
 */
public class DrivingRouteOverlay extends RouteOverlay {
    private DrivePath drivePath;
    Context context;
    int startResource;
    int endResource;

    /**
     * Defaults to true, so start and end markers are drawn unless isShowStartOrEndMarker(false) is
     * called before addToMap.
     */
    boolean isShow = true;

    public DrivingRouteOverlay(Context context, AMap amap, DrivePath path,
                               LatLonPoint start, LatLonPoint end) {
        super(context);
        this.mAMap = amap;
        this.drivePath = path;
        this.context = context;
        startPoint = AMapServicesUtil.convertToLatLng(start);
        endPoint = AMapServicesUtil.convertToLatLng(end);
    }

    /**
     * 删除公交站点图标
     */
    public void removeStation() {
        // Removes each station marker from the map; the stationMarkers list itself keeps its
        // entries.
        for (Marker marker : stationMarkers) {
            marker.remove();
        }
    }

    /**
     * 自定义路线的Marker图标
     */
    public void setStartAndEndMarkerIcon(int startResId, int endResId) {
        this.startResource = startResId;
        this.endResource = endResId;
    }

    @Override
    protected BitmapDescriptor getStartBitmapDescriptor() {
        // A resource id of 0 means none was set, so the base class icon is used; otherwise the
        // drawable is decoded into a new bitmap on each call.
        return startResource == 0 ? super.getStartBitmapDescriptor() : BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(context.getResources(), startResource));
    }

    @Override
    protected BitmapDescriptor getEndBitmapDescriptor() {
        return endResource == 0 ? super.getEndBitmapDescriptor() : BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(context.getResources(), endResource));
    }

    /**
     * 增加路线到地图中
     */
    public void addToMap() {
        if (isShow) {
            addStartAndEndMarker();
        }

        List<DriveStep> drivePaths = drivePath.getSteps();
        // Example with three steps: i=0 draws start to the first point of step 0, then a gap line
        // if step 0's last point differs from step 1's first; i=1 checks the gap to step 2; i=2
        // draws step 2's last point to the end. With a single step, i=0 is also the last index, so
        // only the end connector is drawn. Each step's polyline must hold at least one point.
        for (int i = 0; i < drivePaths.size(); i++) {
            DriveStep driveStep = drivePaths.get(i);
            LatLng latLng = AMapServicesUtil.convertToLatLng(driveStep.getPolyline().get(0));
            if (i < drivePaths.size() - 1) {//起始点连接
                if (i == 0) {
                    Polyline busPolyline = mAMap.addPolyline(new PolylineOptions().add(startPoint, latLng).color(getDriveColor()).width(getBuslineWidth()));
                    allPolyLines.add(busPolyline);
                }

                LatLng firstLatLng = AMapServicesUtil.convertToLatLng(driveStep.getPolyline().get(driveStep.getPolyline().size() - 1));
                LatLng secondLatLng = AMapServicesUtil.convertToLatLng(drivePaths.get(i + 1).getPolyline().get(0));

                //和下一条线段判断，如果点不重合，连接他们
                if (!firstLatLng.equals(secondLatLng)) {
                    Polyline busPolyline = mAMap.addPolyline(new PolylineOptions().add(firstLatLng, secondLatLng).color(getDriveColor()).width(getBuslineWidth()));
                    allPolyLines.add(busPolyline);
                }
            } else {
                LatLng lastLatLng = AMapServicesUtil.convertToLatLng(driveStep.getPolyline().get(driveStep.getPolyline().size() - 1));
                //连接终点
                Polyline busPolyline = mAMap.addPolyline(new PolylineOptions().add(lastLatLng, endPoint).color(getDriveColor()).width(getBuslineWidth()));
                allPolyLines.add(busPolyline);
            }

            // Draws the step's own path after its connectors, in the same color and width.
            Polyline polyline = mAMap.addPolyline(new PolylineOptions().addAll(AMapServicesUtil.convertArrList(driveStep.getPolyline())).color(getDriveColor()).width(getBuslineWidth()));
            allPolyLines.add(polyline);
        }
    }

    /**
     * 是否显示起点和终点的marker
     */
    public void isShowStartOrEndMarker(boolean isShow) {
        this.isShow = isShow;
    }

    /**
     * Width used for every line that addToMap draws.
     */
    protected float getBuslineWidth() {
        return 13;
    }
}
