/*
 * Converts a map LatLng to the search services' LatLonPoint by copying latitude and longitude, the
 * reverse of AMapServicesUtil.convertToLatLng.
 */
package com.norrera.coalunited.zmodule.addressmgr;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

/**
 * 地图坐标(LatLng)转搜索服务坐标(LatLonPoint)
 */
public class AMapUtil {

    public static LatLonPoint convertToLatLonPoint(LatLng latLng) {
        return new LatLonPoint(latLng.latitude, latLng.longitude);
    }
}
