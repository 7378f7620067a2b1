/*
 * Holds the query for a map-based coal search and serializes itself to JSON with Gson.
 * goodsNormList starts with two slots, calorific value at index 0 and sulphur at index 1, and the
 * clean, with and isBy methods address those slots by position, so reordering or removing them
 * breaks those methods. cleanAll returns the filters to their defaults but leaves sort, orderBy,
 * paging, position and produceProvince as they are.
 */
package com.norrera.coalunited.mapcoal;

import android.text.TextUtils;

import com.norrera.coalunited.bean.Dictionary;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class MapFindParams {

    public String sort;
    public String orderBy;
    /**
     * Defaults request the first page with up to 1000 results.
     */
    public int limit = 1000;
    public int page = 1;
    public String queryName;
    public String goodsType;
    public String coalAreaId;
    public String coalMineId;
    public String produceProvince;

    public List<String> position;  // lon、lat

    public List<DitParams> goodsNormList;

    public float minPrice;
    public float maxPrice;

    public MapFindParams() {
        goodsNormList = new ArrayList<>();
        goodsNormList.add(0, new DitParams("kCal", ""));
        goodsNormList.add(1, new DitParams("St", ""));
        minPrice = 0;
        // 2147483647 is Integer.MAX_VALUE; stored as a float it becomes 2147483648.
        maxPrice = 2147483647;
    }

    public void cleanKCal() {
        goodsNormList.get(0).setValue("");
        goodsNormList.get(0).setLabel("");
    }

    public void cleanSt() {
        goodsNormList.get(1).setValue("");
        goodsNormList.get(1).setLabel("");
    }

    public void cleanGoodsType() {
        goodsType = "";
    }

    /**
     * Only the value is set, so a label left by an earlier setLabel stays.
     */
    public void withKCal(Dictionary dictionary){
        goodsNormList.get(0).setValue(dictionary.value);
    }

    public void withSt(Dictionary dictionary){
        goodsNormList.get(1).setValue(dictionary.value);
    }

    /**
     * Keeps exactly two entries, longitude then latitude, replacing any earlier pair.
     */
    public void position(String lon, String lat) {
        if (position == null)
            position = new ArrayList<>();
        position.clear();
        position.add(lon);
        position.add(lat);
    }

    public void cleanAll(){
        cleanKCal();
        cleanSt();
        cleanGoodsType();
        minPrice = 0;
        maxPrice = 2147483647;
        queryName = "";
        coalMineId = "";
        coalAreaId = "";
    }

    public static class DitParams {
        public String normCode;
        public String value;
        public String label;

        public DitParams(String normCode, String value) {
            this.normCode = normCode;
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }
    }

    /**
     * True when the calorific slot holds a non-empty value; a null value counts as empty.
     */
    public boolean isByKCal() {
        return !TextUtils.isEmpty(goodsNormList.get(0).getValue());
    }

    public boolean isBySt() {
        return !TextUtils.isEmpty(goodsNormList.get(1).getValue());
    }

    /**
     * Gson writes the public fields and by default leaves out those that are null.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }

}
