/*
 * Plain holder of twenty public String fields, counts and prices included, so any arithmetic needs
 * parsing by the caller; it has no methods and no Parcelable support.
 */
package com.norrera.coalunited.bean;

public class AssureOrder {
    public String sourceAddress;
    public String targetAddress;
    public String driverCode;
    public String plateNumber;
    public String driverName;
    public String signTime;
    public String status;
    public String statusValue;
    public String sourceSignTime;
    public String targetSignTime;
    public String sjbSendTime;
    public String sjbId;
    public String orderPlanSn;
    public String orderWaybillId;
    public String orderPurchaseId;
    public String sendCount;
    public String receiveCount;
    public String paymentPrice;
    public String freightPrice;
    public String frozenPrice;
}
