/*
 * Wraps a list of MapCoalMineBean map points; the package-private list stays null until setList
 * runs.
 */
package com.norrera.coalunited.mapcoal.bean;

import java.util.List;

public class MapCoalmineListResult {

    List<MapCoalMineBean> list;

    public List<MapCoalMineBean> getList() {
        return list;
    }

    public void setList(List<MapCoalMineBean> list) {
        this.list = list;
    }
}
