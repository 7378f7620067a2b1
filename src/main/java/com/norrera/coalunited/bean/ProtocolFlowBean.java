/*
 * Holds one record of string amounts, string timestamps and int status, pay-status and version
 * values behind plain getters and setters, and lets it pass between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the twenty fields in the same
 * order and with the same type of call, because a Parcel carries no field names. CREATOR is what
 * the framework calls to rebuild an instance from that stream. Only the begin and end time getters
 * change what they return; setters and parcel code keep the raw text.
 */
package com.norrera.coalunited.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class ProtocolFlowBean implements Parcelable{

    private String protocolOrderId;
    private String protocolOrderSn;
    /**
     * Int fields default to 0 when the record is built with the no-arg constructor and never set,
     * so 0 cannot be told apart from a missing value here.
     */
    private int status;
    private int payStatus;
    /**
     * Stored exactly as set; only getBeginTime reshapes it, so the parcel carries the full
     * original text.
     */
    private String beginTime;
    private String companyCarrierName;
    private String discountsAmount;//运费优惠金额
    private String discountsPrice;//优惠金额
    private String endTime;
    private String freightPrice;
    private String number;
    private String payPrice;
    private String receivePrice;
    private String surplusPrice;
    private String taxCountPrice;
    private String taxUnitPrice;
    private int version;
    private String coalCountPrice; //采购金额
    private String payFreightPrice;//实付运费
    private String waitPayFreightPrice;//运费应付

    public String getCoalCountPrice() {
        return coalCountPrice;
    }

    public void setCoalCountPrice(String coalCountPrice) {
        this.coalCountPrice = coalCountPrice;
    }

    public String getPayFreightPrice() {
        return payFreightPrice;
    }

    public void setPayFreightPrice(String payFreightPrice) {
        this.payFreightPrice = payFreightPrice;
    }

    public String getWaitPayFreightPrice() {
        return waitPayFreightPrice;
    }

    public void setWaitPayFreightPrice(String waitPayFreightPrice) {
        this.waitPayFreightPrice = waitPayFreightPrice;
    }

    public String getProtocolOrderId() {
        return protocolOrderId;
    }

    public void setProtocolOrderId(String protocolOrderId) {
        this.protocolOrderId = protocolOrderId;
    }

    public String getProtocolOrderSn() {
        return protocolOrderSn;
    }

    public void setProtocolOrderSn(String protocolOrderSn) {
        this.protocolOrderSn = protocolOrderSn;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    /**
     * Takes the first ten characters and turns each '-' among them into '/', so text shaped like
     * "yyyy-MM-dd HH:mm:ss" comes back as "yyyy/MM/dd". Null, empty and shorter strings are
     * returned as they are. The field itself is never changed, so repeated calls give the same
     * result.
     */
    public String getBeginTime() {
        if (!TextUtils.isEmpty(beginTime))
            if (beginTime.length() >= 10)
                return beginTime.substring(0, 10).replace('-', '/');
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getCompanyCarrierName() {
        return companyCarrierName;
    }

    public void setCompanyCarrierName(String companyCarrierName) {
        this.companyCarrierName = companyCarrierName;
    }

    public String getDiscountsAmount() {
        return discountsAmount;
    }

    public void setDiscountsAmount(String discountsAmount) {
        this.discountsAmount = discountsAmount;
    }

    public String getDiscountsPrice() {
        return discountsPrice;
    }

    public void setDiscountsPrice(String discountsPrice) {
        this.discountsPrice = discountsPrice;
    }

    /**
     * Same trimming rule as getBeginTime: at least ten characters gives the first ten with '-'
     * replaced by '/'; otherwise the stored value, null included, comes back untouched.
     */
    public String getEndTime() {
        if (!TextUtils.isEmpty(endTime))
            if (endTime.length() >= 10)
                return endTime.substring(0, 10).replace('-', '/');
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getFreightPrice() {
        return freightPrice;
    }

    public void setFreightPrice(String freightPrice) {
        this.freightPrice = freightPrice;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(String payPrice) {
        this.payPrice = payPrice;
    }

    public String getReceivePrice() {
        return receivePrice;
    }

    public void setReceivePrice(String receivePrice) {
        this.receivePrice = receivePrice;
    }

    public String getSurplusPrice() {
        return surplusPrice;
    }

    public void setSurplusPrice(String surplusPrice) {
        this.surplusPrice = surplusPrice;
    }

    public String getTaxCountPrice() {
        return taxCountPrice;
    }

    public void setTaxCountPrice(String taxCountPrice) {
        this.taxCountPrice = taxCountPrice;
    }

    public String getTaxUnitPrice() {
        return taxUnitPrice;
    }

    public void setTaxUnitPrice(String taxUnitPrice) {
        this.taxUnitPrice = taxUnitPrice;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * Declaring the Parcel constructor removes Java's implicit one, so this explicit no-arg
     * constructor keeps plain construction possible. It leaves strings null and ints 0.
     */
    public ProtocolFlowBean() {
    }


    /**
     * Returning 0 declares that the flattened contents hold no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.protocolOrderId);
        dest.writeString(this.protocolOrderSn);
        dest.writeString(this.beginTime);
        dest.writeString(this.companyCarrierName);
        dest.writeString(this.discountsAmount);
        dest.writeString(this.discountsPrice);
        dest.writeString(this.endTime);
        dest.writeString(this.freightPrice);
        dest.writeString(this.number);
        dest.writeString(this.payPrice);
        dest.writeInt(this.payStatus);
        dest.writeString(this.receivePrice);
        dest.writeInt(this.status);
        dest.writeString(this.surplusPrice);
        dest.writeString(this.taxCountPrice);
        dest.writeString(this.taxUnitPrice);
        dest.writeInt(this.version);
        dest.writeString(this.coalCountPrice);
        dest.writeString(this.payFreightPrice);
        dest.writeString(this.waitPayFreightPrice);

    }

    /**
     * Reads the values back in the order writeToParcel wrote them, using readInt for the three int
     * fields and readString for the rest. It is only reached through CREATOR or a subclass.
     */
    protected ProtocolFlowBean(Parcel in) {
        this.protocolOrderId = in.readString();
        this.protocolOrderSn = in.readString();
        this.beginTime = in.readString();
        this.companyCarrierName = in.readString();
        this.discountsAmount = in.readString();
        this.discountsPrice = in.readString();
        this.endTime = in.readString();
        this.freightPrice = in.readString();
        this.number = in.readString();
        this.payPrice = in.readString();
        this.payStatus = in.readInt();
        this.receivePrice = in.readString();
        this.status = in.readInt();
        this.surplusPrice = in.readString();
        this.taxCountPrice = in.readString();
        this.taxUnitPrice = in.readString();
        this.version = in.readInt();
        this.coalCountPrice = in.readString();
        this.payFreightPrice = in.readString();
        this.waitPayFreightPrice = in.readString();
    }

    /**
     * The framework finds this through the public static field named CREATOR. createFromParcel
     * delegates to the Parcel constructor, and newArray returns an array of the requested size
     * whose slots are all null.
     */
    public static final Parcelable.Creator<ProtocolFlowBean> CREATOR = new Parcelable.Creator<ProtocolFlowBean>() {
        @Override
        public ProtocolFlowBean createFromParcel(Parcel source) {
            return new ProtocolFlowBean(source);
        }

        @Override
        public ProtocolFlowBean[] newArray(int size) {
            return new ProtocolFlowBean[size];
        }
    };
}
