/*
 * Base for route overlays on an AMap. Subclasses set mAMap, startPoint and endPoint, call
 * addStartAndEndMarker, and record every Polyline they draw in allPolyLines and any extra markers
 * in stationMarkers. removeFromMap and zoomToSpan work only from these shared fields, so anything
 * not recorded there is neither removed nor fitted. Subclasses may override the start and end
 * icons and read the line colour from getDriveColor.
 */
package com.norrera.coalunited.zmodule.addressmgr;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;

import java.util.ArrayList;
import java.util.List;

/**
 * 路线图层基类: 起终点 marker, 路线折线, 移除和缩放到路线范围. 子类负责画线.
 */
public class RouteOverlay {
    protected List<Marker> stationMarkers = new ArrayList<>();
    protected List<Polyline> allPolyLines = new ArrayList<>();
    protected Marker startMarker;
    protected Marker endMarker;
    protected LatLng startPoint;
    protected LatLng endPoint;
    protected AMap mAMap;
    private int routeColor = Color.parseColor("#3399ff");

    public RouteOverlay(Context context) {
    }

    /**
     * 从地图上移除本图层的 marker 和折线
     */
    public void removeFromMap() {
        if (startMarker != null) {
            startMarker.remove();
        }
        if (endMarker != null) {
            endMarker.remove();
        }
        for (Marker marker : stationMarkers) {
            marker.remove();
        }
        for (Polyline line : allPolyLines) {
            line.remove();
        }
        // The lists are emptied so a later draw starts fresh; the start and end fields still refer
        // to the removed markers.
        stationMarkers.clear();
        allPolyLines.clear();
    }

    /**
     * Default green pin, which subclasses can override with their own icon.
     */
    protected BitmapDescriptor getStartBitmapDescriptor() {
        return BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN);
    }

    protected BitmapDescriptor getEndBitmapDescriptor() {
        return BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED);
    }

    protected void addStartAndEndMarker() {
        // mAMap must be set before this call.
        startMarker = mAMap.addMarker(new MarkerOptions().position(startPoint).icon(getStartBitmapDescriptor()));
        endMarker = mAMap.addMarker(new MarkerOptions().position(endPoint).icon(getEndBitmapDescriptor()));
    }

    /**
     * 移动镜头, 使起点、终点和已画的路线都在屏幕内
     */
    public void zoomToSpan() {
        // Does nothing until the map and both points are set.
        if (mAMap == null || startPoint == null || endPoint == null) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(startPoint);
        builder.include(endPoint);
        for (Polyline line : allPolyLines) {
            for (LatLng point : line.getPoints()) {
                builder.include(point);
            }
        }
        // 50 is the padding in pixels kept between the bounds and the map edges.
        mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 50));
    }

    /**
     * 路线颜色, 如 "#3399ff"
     */
    public void setRouteColor(String color) {
        // Color.parseColor throws IllegalArgumentException for text it can't parse, and the old
        // colour then stays.
        routeColor = Color.parseColor(color);
    }

    protected int getDriveColor() {
        return routeColor;
    }
}
