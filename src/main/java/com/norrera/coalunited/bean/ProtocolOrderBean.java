/*
 * Holds one record of string amounts, identifiers, paired code/label strings and a few int counts
 * behind getters and setters, and makes it a Parcelable so it can travel between Android
 * components. writeToParcel and the Parcel constructor walk all twenty-nine fields in declaration
 * order, and the two sequences must stay identical because the Parcel stream carries no names. The
 * begin and end time getters return a shortened, slash-separated form, while the setters and the
 * parcel code keep the raw text.
 */
package com.norrera.coalunited.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 存储协议的bean
 */

public class ProtocolOrderBean implements Parcelable{

    /**
     * Kept raw; getBeginTime is the only place that reformats it.
     */
    private String beginTime;
    private String contractUrl;
    /**
     * deliveryType and deliveryTypeValue are set and parceled independently, and nothing here
     * keeps the pair consistent. The same holds for deliveryPayType with deliveryPayTypeValue and
     * for status with statusValue.
     */
    private String deliveryType;
    private String deliveryTypeValue;
    private String deliveryPayType;
    private String deliveryPayTypeValue;
    private String discountsPrice;
    private String endTime;
    private String freightPrice;
    private String nowFrozenPrice;
    private String nowSendGoods;
    /**
     * nowSendOrderCount, nowSendOverCount, todayReceiverOrderCount and totalSignOrder are ints,
     * while similar fields such as todayReceiverInCount and totalSignGoods are Strings. Each kind
     * goes through writeInt/readInt or writeString/readString to match, so changing a field's type
     * means changing both parcel methods.
     */
    private int nowSendOrderCount;
    private int nowSendOverCount;
    private String number;
    private String protocolId;
    private String protocolOrderId;
    private String protocolOrderSn;
    private String protocolSn;
    /**
     * Defaults to 0 when never set. Its label in statusValue is not derived from it, so updating
     * one leaves the other stale.
     */
    private int status;
    private String statusValue;
    private String taxUnitPrice;
    private String todayReceiverInCount;
    private int todayReceiverOrderCount;
    private String todayReceiverOutCount;
    private String todayReceiverPay;
    private String totalPaymentCount;
    private String totalSignGoods;
    private int totalSignOrder;
    private String totalSignSendGoods;

    /**
     * When the text has at least ten characters, returns the first ten with each '-' among them
     * turned into '/', so "yyyy-MM-dd HH:mm:ss" becomes "yyyy/MM/dd". Null, empty and shorter
     * values come back as they are. The stored field is not modified, so the full text still goes
     * into the parcel.
     */
    public String getBeginTime() {
        if (!TextUtils.isEmpty(beginTime)) {
            if (beginTime.length() >= 10) {
                return beginTime.substring(0, 10).replace('-', '/');
            }
        }
        return beginTime;
    }

    /**
     * Same rule as getBeginTime: ten or more characters gives a ten-character, slash-separated
     * prefix; otherwise the stored value, null included, is returned unchanged.
     */
    public String getEndTime() {
        if (!(TextUtils.isEmpty(endTime))) {
            if (endTime.length() >= 10) {

                return endTime.substring(0, 10).replace('-', '/');
            }
        }
        return endTime;
    }

    /**
     * Accepts any text, including null. A value shorter than ten characters will later be returned
     * by getBeginTime untrimmed.
     */
    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getContractUrl() {
        return contractUrl;
    }

    public void setContractUrl(String contractUrl) {
        this.contractUrl = contractUrl;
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

    public String getDiscountsPrice() {
        return discountsPrice;
    }

    public void setDiscountsPrice(String discountsPrice) {
        this.discountsPrice = discountsPrice;
    }

    /**
     * Stores the raw end time; getEndTime applies the trimming only when the value is read.
     */
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getFreightPrice() {
        return freightPrice;
    }

    public void setFreightPrice(String freightPrice) {
        this.freightPrice = freightPrice;
    }

    public String getNowFrozenPrice() {
        return nowFrozenPrice;
    }

    public void setNowFrozenPrice(String nowFrozenPrice) {
        this.nowFrozenPrice = nowFrozenPrice;
    }

    public String getNowSendGoods() {
        return nowSendGoods;
    }

    public void setNowSendGoods(String nowSendGoods) {
        this.nowSendGoods = nowSendGoods;
    }

    public int getNowSendOrderCount() {
        return nowSendOrderCount;
    }

    public void setNowSendOrderCount(int nowSendOrderCount) {
        this.nowSendOrderCount = nowSendOrderCount;
    }

    public int getNowSendOverCount() {
        return nowSendOverCount;
    }

    public void setNowSendOverCount(int nowSendOverCount) {
        this.nowSendOverCount = nowSendOverCount;
    }

    /**
     * This setter and setTotalSignOrder sit apart from their getters further down but write the
     * same int fields those getters read.
     */
    public void setTodayReceiverOrderCount(int todayReceiverOrderCount) {
        this.todayReceiverOrderCount = todayReceiverOrderCount;
    }

    public void setTotalSignOrder(int totalSignOrder) {
        this.totalSignOrder = totalSignOrder;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getProtocolId() {
        return protocolId;
    }

    public void setProtocolId(String protocolId) {
        this.protocolId = protocolId;
    }

    public String getProtocolOrderId() {
        return protocolOrderId;
    }

    public void setProtocolOrderId(String protocolOrderId) {
        this.protocolOrderId = protocolOrderId;
    }

    public int getTodayReceiverOrderCount() {
        return todayReceiverOrderCount;
    }

    public int getTotalSignOrder() {
        return totalSignOrder;
    }

    public String getProtocolOrderSn() {
        return protocolOrderSn;
    }

    public void setProtocolOrderSn(String protocolOrderSn) {
        this.protocolOrderSn = protocolOrderSn;
    }

    public String getProtocolSn() {
        return protocolSn;
    }

    public void setProtocolSn(String protocolSn) {
        this.protocolSn = protocolSn;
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

    public String getTaxUnitPrice() {
        return taxUnitPrice;
    }

    public void setTaxUnitPrice(String taxUnitPrice) {
        this.taxUnitPrice = taxUnitPrice;
    }

    public String getTodayReceiverInCount() {
        return todayReceiverInCount;
    }

    public void setTodayReceiverInCount(String todayReceiverInCount) {
        this.todayReceiverInCount = todayReceiverInCount;
    }

    public String getTodayReceiverOutCount() {
        return todayReceiverOutCount;
    }

    public void setTodayReceiverOutCount(String todayReceiverOutCount) {
        this.todayReceiverOutCount = todayReceiverOutCount;
    }

    public String getTodayReceiverPay() {
        return todayReceiverPay;
    }

    public void setTodayReceiverPay(String todayReceiverPay) {
        this.todayReceiverPay = todayReceiverPay;
    }

    public String getTotalPaymentCount() {
        return totalPaymentCount;
    }

    public void setTotalPaymentCount(String totalPaymentCount) {
        this.totalPaymentCount = totalPaymentCount;
    }

    public String getTotalSignGoods() {
        return totalSignGoods;
    }

    public void setTotalSignGoods(String totalSignGoods) {
        this.totalSignGoods = totalSignGoods;
    }

    public String getTotalSignSendGoods() {
        return totalSignSendGoods;
    }

    public void setTotalSignSendGoods(String totalSignSendGoods) {
        this.totalSignSendGoods = totalSignSendGoods;
    }

    /**
     * Needed because the Parcel constructor takes away the implicit default. It leaves every
     * String null and every int 0.
     */
    public ProtocolOrderBean() {
    }


    /**
     * Zero signals that nothing written by writeToParcel is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes strictly in declaration order, with five writeInt calls in the positions of the int
     * fields. The Parcel constructor reads in this same sequence. Inserting, removing or
     * reordering a line here without the matching change there shifts every later value into the
     * wrong field, or mixes int and string reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.beginTime);
        dest.writeString(this.contractUrl);
        dest.writeString(this.deliveryType);
        dest.writeString(this.deliveryTypeValue);
        dest.writeString(this.deliveryPayType);
        dest.writeString(this.deliveryPayTypeValue);
        dest.writeString(this.discountsPrice);
        dest.writeString(this.endTime);
        dest.writeString(this.freightPrice);
        dest.writeString(this.nowFrozenPrice);
        dest.writeString(this.nowSendGoods);
        dest.writeInt(this.nowSendOrderCount);
        dest.writeInt(this.nowSendOverCount);
        dest.writeString(this.number);
        dest.writeString(this.protocolId);
        dest.writeString(this.protocolOrderId);
        dest.writeString(this.protocolOrderSn);
        dest.writeString(this.protocolSn);
        dest.writeInt(this.status);
        dest.writeString(this.statusValue);
        dest.writeString(this.taxUnitPrice);
        dest.writeString(this.todayReceiverInCount);
        dest.writeInt(this.todayReceiverOrderCount);
        dest.writeString(this.todayReceiverOutCount);
        dest.writeString(this.todayReceiverPay);
        dest.writeString(this.totalPaymentCount);
        dest.writeString(this.totalSignGoods);
        dest.writeInt(this.totalSignOrder);
        dest.writeString(this.totalSignSendGoods);

    }

    /**
     * Mirrors writeToParcel line by line, so each readInt lands on an int field written by
     * writeInt. It is protected and reached through CREATOR.
     */
    protected ProtocolOrderBean(Parcel in) {
        this.beginTime = in.readString();
        this.contractUrl = in.readString();
        this.deliveryType = in.readString();
        this.deliveryTypeValue = in.readString();
        this.deliveryPayType = in.readString();
        this.deliveryPayTypeValue = in.readString();
        this.discountsPrice = in.readString();
        this.endTime = in.readString();
        this.freightPrice = in.readString();
        this.nowFrozenPrice = in.readString();
        this.nowSendGoods = in.readString();
        this.nowSendOrderCount = in.readInt();
        this.nowSendOverCount = in.readInt();
        this.number = in.readString();
        this.protocolId = in.readString();
        this.protocolOrderId = in.readString();
        this.protocolOrderSn = in.readString();
        this.protocolSn = in.readString();
        this.status = in.readInt();
        this.statusValue = in.readString();
        this.taxUnitPrice = in.readString();
        this.todayReceiverInCount = in.readString();
        this.todayReceiverOrderCount = in.readInt();
        this.todayReceiverOutCount = in.readString();
        this.todayReceiverPay = in.readString();
        this.totalPaymentCount = in.readString();
        this.totalSignGoods = in.readString();
        this.totalSignOrder = in.readInt();
        this.totalSignSendGoods = in.readString();
    }

    /**
     * The framework locates this public static field by its name, CREATOR. createFromParcel hands
     * the Parcel to the protected constructor, and newArray gives a typed array whose entries are
     * all null.
     */
    public static final Parcelable.Creator<ProtocolOrderBean> CREATOR = new Parcelable.Creator<ProtocolOrderBean>() {
        @Override
        public ProtocolOrderBean createFromParcel(Parcel source) {
            return new ProtocolOrderBean(source);
        }

        @Override
        public ProtocolOrderBean[] newArray(int size) {
            return new ProtocolOrderBean[size];
        }
    };
}
