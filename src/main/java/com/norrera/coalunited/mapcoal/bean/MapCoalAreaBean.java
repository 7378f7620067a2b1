/*
 * Map area marker: id, name, position and the coal mines grouped in it, where count is their
 * number. newOne copies the area without its mines, so mines can be regrouped into fresh copies
 * whose count starts at 0 and then matches the list size.
 */
package com.norrera.coalunited.mapcoal.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 煤矿区域(地图上的区域标记), count 为区域内煤矿数
 */
public class MapCoalAreaBean {

    private int id;
    private String name;
    private int count;
    private double latitude;
    private double longitude;
    private List<MapCoalMineBean> coalMineList;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public List<MapCoalMineBean> getCoalMineList() {
        return coalMineList;
    }

    public void addCoalBean(MapCoalMineBean bean) {
        // The list is created on first add; duplicates are not checked, and each call adds one
        // entry.
        if (coalMineList == null) {
            coalMineList = new ArrayList<>();
        }
        coalMineList.add(bean);
        // count is incremented from its current value, so on a copy from newOne adding two mines
        // gives count 2 and list size 2, while an area that already arrived with a count keeps
        // adding on top of it.
        count++;
    }

    /**
     * 复制区域信息, 煤矿列表为空, 数量为 0
     */
    public MapCoalAreaBean newOne() {
        // The coordinates are copied by value; the copy shares no list with the original.
        MapCoalAreaBean bean = new MapCoalAreaBean();
        bean.id = id;
        bean.name = name;
        bean.latitude = latitude;
        bean.longitude = longitude;
        return bean;
    }
}
