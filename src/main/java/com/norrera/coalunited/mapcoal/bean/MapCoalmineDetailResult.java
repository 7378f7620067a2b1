/*
 * Holds a count and a list of MapCoalmineDetailBean; getCoalmineDetail returns the first entry.
 */
package com.norrera.coalunited.mapcoal.bean;

import java.util.List;

/**
 * 煤矿商品列表
 */
public class MapCoalmineDetailResult {

    /**
     * Set on its own and not derived from list.size().
     */
    private int count;
    private List<MapCoalmineDetailBean> list;


    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<MapCoalmineDetailBean> getList() {
        return list;
    }

    public void setList(List<MapCoalmineDetailBean> list) {
        this.list = list;
    }

    /**
     * Returns null when list is null or empty, else list.get(0); later entries are ignored.
     */
    public MapCoalmineDetailBean getCoalmineDetail() {

        if (list == null || list.size() == 0) return null;

        return list.get(0);
    }
}
