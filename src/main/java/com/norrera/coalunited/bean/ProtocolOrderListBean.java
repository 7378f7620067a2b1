/*
 * Holds one record of string amounts and identifiers, paired code/label strings, an int status and
 * a boolean refund flag behind getters and setters, and implements Parcelable so it can move
 * between Android components. writeToParcel and the Parcel constructor process the twenty-one
 * fields in one shared order, which is the only thing tying the stream to the fields. The begin
 * and end time getters return a trimmed, slash-separated form, while setters and parcel code keep
 * the stored text.
 */
package com.norrera.coalunited.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class ProtocolOrderListBean implements Parcelable{

    private String beginTime;
    private String deliveryPayType;
    private String deliveryPayTypeValue;
    private String deliveryType;
    private String deliveryTypeValue;
    private String discountsPrice;
    private String endTime;
    private String freightPrice;
    private String number;
    private String payCoalPrice;
    private String payFreightPrice;
    private String protocolOrderId;
    private String protocolOrderSn;
    /**
     * Defaults to false. It is the only boolean here and travels through the parcel as a single
     * byte.
     */
    private boolean refundButton;
    private String refundCoalPrice;
    private String refundStatusValue;
    private int status;
    private String statusValue;
    private String surplusCoalPrice;
    private String taxUnitPrice;
    private String totalPaymentCount;

    /**
     * With ten or more characters, returns the first ten with every '-' among them changed to '/',
     * so "yyyy-MM-dd HH:mm:ss" reads back as "yyyy/MM/dd". Null, empty and shorter text is
     * returned as stored, and the field itself stays unchanged.
     */
    public String getBeginTime() {
        if (!TextUtils.isEmpty(beginTime)){

            if (beginTime.length() >= 10)
                return beginTime.substring(0,10).replace('-','/');

        }
        return beginTime;
    }

    /**
     * Applies the same ten-character, dash-to-slash trimming as getBeginTime. Values that are
     * null, empty or too short pass through unchanged.
     */
    public String getEndTime() {
        if (!(TextUtils.isEmpty(endTime))){

            if (endTime.length() >= 10)
                return endTime.substring(0,10).replace('-','/');
        }
        return endTime;
    }

    /**
     * Kept because declaring the Parcel constructor removes the implicit no-arg one. It leaves
     * strings null, status 0 and refundButton false.
     */
    public ProtocolOrderListBean() {
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public String getDeliveryTypeValue() {
        return deliveryTypeValue;
    }

    public void setDeliveryTypeValue(String deliveryTypeValue) {
        this.deliveryTypeValue = deliveryTypeValue;
    }

    public String getDeliveryPayType() {
        return deliveryPayType;
    }

    public void setDeliveryPayType(String deliveryPayType) {
        this.deliveryPayType = deliveryPayType;
    }

    public String getDeliveryPayTypeValue() {
        return deliveryPayTypeValue;
    }

    public void setDeliveryPayTypeValue(String deliveryPayTypeValue) {
        this.deliveryPayTypeValue = deliveryPayTypeValue;
    }

    /**
     * Reads the same field as getRefundButton, so the two accessors always agree.
     */
    public boolean isRefundButton() {
        return refundButton;
    }

    public String getDiscountsPrice() {
        return discountsPrice;
    }

    public void setDiscountsPrice(String discountsPrice) {
        this.discountsPrice = discountsPrice;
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

    public String getPayCoalPrice() {
        return payCoalPrice;
    }

    public void setPayCoalPrice(String payCoalPrice) {
        this.payCoalPrice = payCoalPrice;
    }

    public String getPayFreightPrice() {
        return payFreightPrice;
    }

    public void setPayFreightPrice(String payFreightPrice) {
        this.payFreightPrice = payFreightPrice;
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

    /**
     * Second accessor for refundButton. It returns the same value as isRefundButton.
     */
    public boolean getRefundButton() {
        return refundButton;
    }

    public void setRefundButton(boolean refundButton) {
        this.refundButton = refundButton;
    }

    public String getRefundCoalPrice() {
        return refundCoalPrice;
    }

    public void setRefundCoalPrice(String refundCoalPrice) {
        this.refundCoalPrice = refundCoalPrice;
    }

    public String getRefundStatusValue() {
        return refundStatusValue;
    }

    public void setRefundStatusValue(String refundStatusValue) {
        this.refundStatusValue = refundStatusValue;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusValue() {
        return statusValue;
    }

    public void setStatusValue(String statusValue) {
        this.statusValue = statusValue;
    }

    public String getSurplusCoalPrice() {
        return surplusCoalPrice;
    }

    public void setSurplusCoalPrice(String surplusCoalPrice) {
        this.surplusCoalPrice = surplusCoalPrice;
    }

    public String getTaxUnitPrice() {
        return taxUnitPrice;
    }

    public void setTaxUnitPrice(String taxUnitPrice) {
        this.taxUnitPrice = taxUnitPrice;
    }

    public String getTotalPaymentCount() {
        return totalPaymentCount;
    }

    public void setTotalPaymentCount(String totalPaymentCount) {
        this.totalPaymentCount = totalPaymentCount;
    }



    /**
     * Sets the stream order shared with the Parcel constructor: declaration order, with writeInt
     * for status and a byte of 1 or 0 for refundButton. Any change here needs the matching change
     * there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.beginTime);
        dest.writeString(this.deliveryPayType);
        dest.writeString(this.deliveryPayTypeValue);
        dest.writeString(this.deliveryType);
        dest.writeString(this.deliveryTypeValue);
        dest.writeString(this.discountsPrice);
        dest.writeString(this.endTime);
        dest.writeString(this.freightPrice);
        dest.writeString(this.number);
        dest.writeString(this.payCoalPrice);
        dest.writeString(this.payFreightPrice);
        dest.writeString(this.protocolOrderId);
        dest.writeString(this.protocolOrderSn);
        // Parcel is written with a byte here, so true is stored as 1 and false as 0.
        dest.writeByte(this.refundButton ? (byte) 1 : (byte) 0);
        dest.writeString(this.refundCoalPrice);
        dest.writeString(this.refundStatusValue);
        dest.writeInt(this.status);
        dest.writeString(this.statusValue);
        dest.writeString(this.surplusCoalPrice);
        dest.writeString(this.taxUnitPrice);
        dest.writeString(this.totalPaymentCount);
    }
    /**
     * Reads fields back in writeToParcel's exact order. It is protected, so instances come from
     * CREATOR or a subclass.
     */
    protected ProtocolOrderListBean(Parcel in) {
        this.beginTime = in.readString();
        this.deliveryPayType = in.readString();
        this.deliveryPayTypeValue = in.readString();
        this.deliveryType = in.readString();
        this.deliveryTypeValue = in.readString();
        this.discountsPrice = in.readString();
        this.endTime = in.readString();
        this.freightPrice = in.readString();
        this.number = in.readString();
        this.payCoalPrice = in.readString();
        this.payFreightPrice = in.readString();
        this.protocolOrderId = in.readString();
        this.protocolOrderSn = in.readString();
        // Any non-zero byte becomes true, so the 1 written for true reads back as true and 0 reads
        // back as false.
        this.refundButton = in.readByte() != 0;
        this.refundCoalPrice = in.readString();
        this.refundStatusValue = in.readString();
        this.status = in.readInt();
        this.statusValue = in.readString();
        this.surplusCoalPrice = in.readString();
        this.taxUnitPrice = in.readString();
        this.totalPaymentCount = in.readString();
    }
    /**
     * Zero states that the flattened contents include no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * Looked up by the framework under the fixed name CREATOR. createFromParcel delegates to the
     * Parcel constructor, and newArray allocates an array of the given size with all entries null.
     */
    public static final Parcelable.Creator<ProtocolOrderListBean> CREATOR = new Parcelable.Creator<ProtocolOrderListBean>() {
        @Override
        public ProtocolOrderListBean createFromParcel(Parcel source) {
            return new ProtocolOrderListBean(source);
        }

        @Override
        public ProtocolOrderListBean[] newArray(int size) {
            return new ProtocolOrderListBean[size];
        }
    };
}
