/*
 * Draws one planned driving path on an AMap map as a set of polylines, optionally with start and
 * end markers. The constructor stores the map, the path and the converted endpoints. addToMap then
 * walks the path's steps and draws each step's own line. It also draws short connectors from the
 * start point, across gaps between steps, and to the end point. Every polyline goes into the
 * inherited allPolyLines list, with colour from the inherited getDriveColor and width from
 * getBuslineWidth.
 */
package com.norrera.coalunited.maptrack;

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

public class DrivingRouteOverlay extends RouteOverlay {

    Context context;
    private DrivePath drivePath;
    /**
     * When false, addToMap skips the inherited start and end markers; by default they are drawn.
     */
    boolean isShow = true;
    /**
     * Drawable resource ids for the start and end icons; 0, the default, falls back to the
     * superclass icons.
     */
    int startResource, endResource;

    /**
     * 通过此构造函数创建驾车路线图层。
     * @param context 当前activity。
     * @param amap 地图对象。
     * @param drivePath 驾车路线规划的一个方案。
     * @param start 起点坐标。
     * @param end 终点坐标。
     */
    public DrivingRouteOverlay(Context context, AMap amap, DrivePath drivePath,
                               LatLonPoint start, LatLonPoint end) {
        super(context);
        this.mAMap = amap;
        this.drivePath = drivePath;
        this.context = context;
        startPoint = AMapServicesUtil.convertToLatLng(start);
        endPoint = AMapServicesUtil.convertToLatLng(end);
    }

    /**
     * Removes each inherited station marker from the map; the list itself is left unchanged.
     */
    public void removeStation() {
        for (Marker marker : stationMarkers) {
            marker.remove();
        }
    }

    /**
     * 设置起点、终点图标资源，为0时使用默认图标。
     */
    public void setStartAndEndMarkerIcon(int start, int end) {
        startResource = start;
        endResource = end;
    }

    @Override
    protected BitmapDescriptor getStartBitmapDescriptor() {
        // The resource is decoded into a new bitmap on every call.
        return startResource == 0 ? super.getStartBitmapDescriptor() :
                BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(context.getResources(),startResource));
    }

    @Override
    protected BitmapDescriptor getEndBitmapDescriptor() {
        return endResource == 0 ? super.getEndBitmapDescriptor() :
                BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(context.getResources(),endResource));
    }

    /**
     * 添加驾车路线添加到地图上显示。
     */
    public void addToMap() {
        if (isShow) {
            addStartAndEndMarker();
        }
        // Each step's polyline must hold at least one point, since its first and last points are
        // read; an empty step list draws no lines.
        List<DriveStep> drivePaths = drivePath.getSteps();
        for (int i = 0; i < drivePaths.size(); i++) {
            DriveStep step = drivePaths.get(i);
            Polyline polyline;
            LatLng start = AMapServicesUtil.convertToLatLng(step.getPolyline().get(0));
            // With three steps, step 0 gets the start connector and a gap check to step 1, step 1
            // gets a gap check to step 2, and step 2 gets the connector to the end point. A path
            // with a single step takes only the last-step branch.
            if (i < drivePaths.size() - 1) { //不是最后一组点
                if (i == 0) { //添加第一点连接线
                    polyline = mAMap.addPolyline(new PolylineOptions().add(startPoint, start).color(getDriveColor()).width(getBuslineWidth()));
                    allPolyLines.add(polyline);
                }
                LatLng end = AMapServicesUtil.convertToLatLng(step.getPolyline().get(step.getPolyline().size() - 1));
                LatLng nextStart = AMapServicesUtil.convertToLatLng(drivePaths.get(i + 1).getPolyline().get(0));
                // A connector is drawn only when consecutive steps do not already meet, so
                // touching steps add no zero-length line.
                if (!end.equals(nextStart)) {
                    polyline = mAMap.addPolyline(new PolylineOptions().add(end, nextStart).color(getDriveColor()).width(getBuslineWidth()));
                    allPolyLines.add(polyline);
                }
            } else { //最后一组点,添加最后一点连接线
                LatLng end = AMapServicesUtil.convertToLatLng(step.getPolyline().get(step.getPolyline().size() - 1));
                polyline = mAMap.addPolyline(new PolylineOptions().add(end, endPoint).color(getDriveColor()).width(getBuslineWidth()));
                allPolyLines.add(polyline);
            }
            // The step's own line is drawn after its connectors, for every step including the
            // last.
            polyline = mAMap.addPolyline(new PolylineOptions()
                    .addAll(AMapServicesUtil.convertArrList(step.getPolyline()))
                    .color(getDriveColor()).width(getBuslineWidth()));
            allPolyLines.add(polyline);

        }
    }

    /**
     * 设置是否添加起点，终点图标
     *
     * @param isShow
     */
    public void isShowStartOrEndMarker(boolean isShow) {
        this.isShow = isShow;
    }

    /** 自定义驾车的车线宽度
     *
     * @return
     */
    protected float getBuslineWidth() {
        // Fixed width for every polyline drawn by addToMap; a subclass can override it to change
        // all lines at once.
        return 13.0f;
    }


}
