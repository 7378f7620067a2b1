/*
 * Converts coordinates returned by the AMap search services into the map SDK's LatLng, for one
 * point or a whole list.
 */
package com.norrera.coalunited.zmodule.addressmgr;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索服务坐标(LatLonPoint)转地图坐标(LatLng)
 */
public class AMapServicesUtil {

    public static LatLng convertToLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    /**
     * Returns a new list in input order; an empty input gives an empty list, and a null element
     * throws NullPointerException.
     */
    public static ArrayList<LatLng> convertArrList(List<LatLonPoint> points) {
        ArrayList<LatLng> list = new ArrayList<>();
        for (LatLonPoint point : points) {
            list.add(convertToLatLng(point));
        }
        return list;
    }
}
