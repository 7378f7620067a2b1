/*
 * Describes one coal mine as a map point, with its area id, mine id and name, coordinates and a
 * minPrice double. It has no logic beyond getters and setters.
 */
package com.norrera.coalunited.mapcoal.bean;

/**
 * 煤矿列表
 */
public class MapCoalMineBean {

    /**
     * An int here, while MapCoalmineDetailBean holds coalAreaId as a String, so comparing the two
     * needs a conversion.
     */
    private int coalAreaId;
    private String coalMineId;
    private String coalMineName;
    /**
     * Latitude, longitude and minPrice are primitive doubles, so a value never set reads as 0.0
     * rather than null.
     */
    private double latitude;
    private double longitude;
    private double minPrice;

    public int getCoalAreaId() {
        return coalAreaId;
    }

    public void setCoalAreaId(int coalAreaId) {
        this.coalAreaId = coalAreaId;
    }

    public String getCoalMineId() {
        return coalMineId;
    }

    public void setCoalMineId(String coalMineId) {
        this.coalMineId = coalMineId;
    }

    public String getCoalMineName() {
        return coalMineName;
    }

    public void setCoalMineName(String coalMineName) {
        this.coalMineName = coalMineName;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(double minPrice) {
        this.minPrice = minPrice;
    }
}
