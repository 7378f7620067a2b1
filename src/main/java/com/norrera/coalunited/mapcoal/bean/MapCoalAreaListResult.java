/*
 * Wraps a list of MapCoalAreaBean entries behind a getter and setter; the list stays null until
 * set.
 */
package com.norrera.coalunited.mapcoal.bean;

import java.util.List;

public class MapCoalAreaListResult {

    List<MapCoalAreaBean> list;

    public List<MapCoalAreaBean> getList() {
        return list;
    }

    public void setList(List<MapCoalAreaBean> list) {
        this.list = list;
    }
}
