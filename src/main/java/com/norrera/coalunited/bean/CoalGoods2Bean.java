/*
 * Read-only holder for one coal mine, its province and freight price, and the Goods it has for
 * sale. The class never assigns its fields, so each one stays at its default (null or 0.0) unless
 * it is filled from outside the class.
 */
package com.norrera.coalunited.bean;

import com.norrera.coalunited.mapcoal.bean.Goods;

import java.util.List;

/**
 * 煤矿及其在售商品
 */
public class CoalGoods2Bean {

    private String coalMineName;
    private String coalMineNickName;
    private double freightPrice;
    private String province;
    private List<Goods> goodsList;

    public String getCoalMineName() {
        return coalMineName;
    }

    public String getCoalMineNickName() {
        return coalMineNickName;
    }

    public double getFreightPrice() {
        return freightPrice;
    }

    public String getProvince() {
        return province;
    }

    public List<Goods> getGoodsList() {
        // The list is returned as is, not copied, and is null when it was never filled.
        return goodsList;
    }
}
