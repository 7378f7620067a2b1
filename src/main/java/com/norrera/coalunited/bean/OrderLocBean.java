/*
 * One track point on a waybill; getPoint builds a new LatLonPoint from the two coordinates on
 * every call.
 */
package com.norrera.coalunited.bean;

import com.amap.api.services.core.LatLonPoint;

/**
 * 运单轨迹上的一个定位点
 */
public class OrderLocBean {

    private double latitude;
    private double longitude;

    public LatLonPoint getPoint() {
        return new LatLonPoint(latitude, longitude);
    }
}
