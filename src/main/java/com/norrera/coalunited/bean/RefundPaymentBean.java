/*
 * Carries the payment figures left after a refund on one protocol order as a Parcelable. The
 * figures are the available balance, current and remaining goods value, refund amount, and the
 * order's id and serial number. writeToParcel writes the six Strings in declaration order, and the
 * protected constructor used by CREATOR reads them in the same order. Values are held as given,
 * and the remaining value is not computed from the others here.
 */
package com.norrera.coalunited.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 退款后的支付金额
 */

public class RefundPaymentBean implements Parcelable {

    private String balance;// 可用金额
    private String payCoalPrice;//现有货值
    private String protocolOrderId;//订单ID
    private String protocolOrderSn;// 订单SN
    private String refundPrice;//退款金额
    private String surplusCoalPrice;// 剩余货值

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getPayCoalPrice() {
        return payCoalPrice;
    }

    public void setPayCoalPrice(String payCoalPrice) {
        this.payCoalPrice = payCoalPrice;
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

    public String getRefundPrice() {
        return refundPrice;
    }

    public void setRefundPrice(String refundPrice) {
        this.refundPrice = refundPrice;
    }

    public String getSurplusCoalPrice() {
        return surplusCoalPrice;
    }

    public void setSurplusCoalPrice(String surplusCoalPrice) {
        this.surplusCoalPrice = surplusCoalPrice;
    }

    /**
     * Android resolves this field by name to recreate instances from a Parcel.
     */
    public static final Creator<RefundPaymentBean> CREATOR = new Creator<RefundPaymentBean>() {
        @Override
        public RefundPaymentBean createFromParcel(Parcel source) {
            return new RefundPaymentBean(source);
        }

        @Override
        public RefundPaymentBean[] newArray(int size) {
            return new RefundPaymentBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All fields share one type, so reordering one side would not throw but would silently
        // swap values such as refundPrice and surplusCoalPrice. This sequence and the
        // constructor's must change together.
        dest.writeString(this.balance);
        dest.writeString(this.payCoalPrice);
        dest.writeString(this.protocolOrderId);
        dest.writeString(this.protocolOrderSn);
        dest.writeString(this.refundPrice);
        dest.writeString(this.surplusCoalPrice);
    }

    public RefundPaymentBean() {
    }

    /**
     * Reads back in the same six-field order that writeToParcel uses.
     */
    protected RefundPaymentBean(Parcel in) {
        this.balance = in.readString();
        this.payCoalPrice = in.readString();
        this.protocolOrderId = in.readString();
        this.protocolOrderSn = in.readString();
        this.refundPrice = in.readString();
        this.surplusCoalPrice = in.readString();
    }
}
