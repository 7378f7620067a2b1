/*
 * Holds two Strings, a coal mine address and a freight price, with plain accessors. Unlike the
 * beans beside it, it is not Parcelable.
 */
package com.norrera.coalunited.bean;

/**
 * 运输报价结果
 */

public class FreightRateResultBean {
    private String coalMineAddr;
    private String freightPrice;

    public String getCoalMineAddr() {
        return coalMineAddr;
    }

    public void setCoalMineAddr(String coalMineAddr) {
        this.coalMineAddr = coalMineAddr;
    }

    public String getFreightPrice() {
        return freightPrice;
    }

    public void setFreightPrice(String freightPrice) {
        this.freightPrice = freightPrice;
    }
}
