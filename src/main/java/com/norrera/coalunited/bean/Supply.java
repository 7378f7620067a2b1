/*
 * Data holder for a supply order record with public, directly assigned fields and no methods, so
 * it is neither Parcelable nor validated; every field is a String except goodsTarget.
 */
package com.norrera.coalunited.bean;

import com.norrera.coalunited.mapcoal.bean.GoodsNorm;

public class Supply {
    public String orderDemandSn;
    public String orderDemandId;
    public String supplierCompanyId;
    public String demandNumber;
    public String preScaleText;
    public String tailScaleText;
    public String createTime;
    public String deliveryType;
    public String deliveryTypeValue;
    public String sourceAddress;
    public String targetAddress;
    public String orderUserName;
    public String coalClass;
    public String coalName;
    public String supplierCompanyName;
    public String deliveryScaleText;
    public String status;
    public String endTime;
    public String coalMine;
    /**
     * The only nested object; it stays null unless assigned.
     */
    public GoodsNorm goodsTarget;
    public String statusText;
    public String coalClassValue;
    public String goodsType;
    public String orderCompanyName;
    public String startTime;
    public String taxUnitPrice;
}
