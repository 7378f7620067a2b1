/*
 * Describes one coal mine with its location names, ids, distance and coordinates, together with
 * the Goods listed for it. getGoodsCount derives a count from that list and returns 0 when the
 * list is absent. The two coordinate setters return this for chaining, while the other setters
 * return void.
 */
package com.norrera.coalunited.mapcoal.bean;

import java.util.List;

/**
 * 选择一个煤矿后 返回煤矿和其 的 商品列表
 */
public class MapCoalmineDetailBean {

    private String areaName;
    private String cityName;
    private String coalAreaId;
    private String coalAreaName;
    private String coalMineId;
    private String coalMineName;
    /**
     * Primitive double; an unset distance reads as 0.0, the same as a real zero.
     */
    private double distance;
    private String provinceName;
    /**
     * May be null; getGoodsCount guards against that case.
     */
    private List<Goods> list;

    private double latitude;

    private double longitude;

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCoalAreaId() {
        return coalAreaId;
    }

    public void setCoalAreaId(String coalAreaId) {
        this.coalAreaId = coalAreaId;
    }

    public String getCoalAreaName() {
        return coalAreaName;
    }

    public void setCoalAreaName(String coalAreaName) {
        this.coalAreaName = coalAreaName;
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

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public List<Goods> getList() {
        return list;
    }

    public void setList(List<Goods> list) {
        this.list = list;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    /**
     * Returns list.size(), or 0 when list is null; an empty list also gives 0, and a list of three
     * Goods gives 3.
     */
    public int getGoodsCount(){

        if (list == null) return 0;

        return list.size();
    }

    public double getLatitude() {
        return latitude;
    }

    /**
     * Returns this, so setLatitude(a).setLongitude(b) sets both coordinates in one expression.
     */
    public MapCoalmineDetailBean setLatitude(double latitude) {
        this.latitude = latitude;
        return this;
    }

    public double getLongitude() {
        return longitude;
    }

    public MapCoalmineDetailBean setLongitude(double longitude) {
        this.longitude = longitude;
        return this;
    }
}
