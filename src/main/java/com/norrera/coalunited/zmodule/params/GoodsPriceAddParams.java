/*
 * Collects a goods id, a start time and price lines for a goods price request; add appends one
 * line at a time.
 */
package com.norrera.coalunited.zmodule.params;

import java.util.ArrayList;
import java.util.List;

public class GoodsPriceAddParams {
    public String goodsId;
    public String startTime;
    public List<GoodsPlanListBean> goodsPlanList;

    /**
     * The list is created on first use, so it stays null until add runs. For example,
     * add("1","500") gives a line with deliveryPayType "1" and no priceTaskId.
     */
    public void add(String type, String price){
        if (goodsPlanList == null) goodsPlanList = new ArrayList<>();
        goodsPlanList.add(new GoodsPlanListBean(type, price));
    }

    public static class GoodsPlanListBean {
        public String priceTaskId;
        public String deliveryPayType;
        public String price;

        public GoodsPlanListBean(String deliveryPayType, String price) {
            this.deliveryPayType = deliveryPayType;
            this.price = price;
        }
    }

}
