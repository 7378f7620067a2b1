/*
 * Carries a supplier's funding position for protocol orders and makes it Parcelable. It holds the
 * available balance, frozen and paid amounts, received goods value, and locked and pending coal
 * and freight payments. It also records whether a supplier is signed and lists the related order
 * serial numbers. writeToParcel flattens the fields, encoding supplyFlag as one byte and the
 * serial numbers as a string list. The protected constructor reached through CREATOR decodes them
 * in the same order. Amounts stay Strings exactly as set, and none are summed or checked against
 * each other here.
 */
package com.norrera.coalunited.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 协议供应商信息
 */

public class ProtocolSupplyPriceBean implements Parcelable {

    //可用金额 -
    private String  balance;
    //已冻结金额 -
    private String  payPrice;
    //累计付款 ②
    private String  paymentPrice;
    //累计收货货值 -
    private String  receivePrice;
    //累计收款 ④
    private String  receiveGoods;
    //涉及协议单是否已经签订供应商 ①②
    private boolean supplyFlag;
    //锁货 ③
    private String  waitPayPrice;
    //待支付货值 ①
    private String waitCoalPayPrice;
    //待支付运费 ①
    private String waitFreightPayPrice;

    /**
     * Stores the list reference handed to the setter, so a caller's later changes to that list
     * show through the getter. It stays null until set.
     */
    private List<String> protocolOrderSnList;

    public ProtocolSupplyPriceBean() {
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(String payPrice) {
        this.payPrice = payPrice;
    }

    public String getPaymentPrice() {
        return paymentPrice;
    }

    public void setPaymentPrice(String paymentPrice) {
        this.paymentPrice = paymentPrice;
    }

    public String getReceiveGoods() {
        return receiveGoods;
    }

    public void setReceiveGoods(String receiveGoods) {
        this.receiveGoods = receiveGoods;
    }

    public String getReceivePrice() {
        return receivePrice;
    }

    public void setReceivePrice(String receivePrice) {
        this.receivePrice = receivePrice;
    }

    public boolean isSupplyFlag() {
        return supplyFlag;
    }

    public void setSupplyFlag(boolean supplyFlag) {
        this.supplyFlag = supplyFlag;
    }

    public String getWaitPayPrice() {
        return waitPayPrice;
    }

    public void setWaitPayPrice(String waitPayPrice) {
        this.waitPayPrice = waitPayPrice;
    }

    public List<String> getProtocolOrderSnList() {
        return protocolOrderSnList;
    }

    public void setProtocolOrderSnList(List<String> protocolOrderSnList) {
        this.protocolOrderSnList = protocolOrderSnList;
    }

    public static final Creator<ProtocolSupplyPriceBean> CREATOR = new Creator<ProtocolSupplyPriceBean>() {
        @Override
        public ProtocolSupplyPriceBean createFromParcel(Parcel source) {
            return new ProtocolSupplyPriceBean(source);
        }

        @Override
        public ProtocolSupplyPriceBean[] newArray(int size) {
            return new ProtocolSupplyPriceBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.balance);
        dest.writeString(this.payPrice);
        dest.writeString(this.paymentPrice);
        // receiveGoods is written before receivePrice, the reverse of their declaration order. The
        // constructor reads them in this same order, which is what keeps them aligned.
        dest.writeString(this.receiveGoods);
        dest.writeString(this.receivePrice);
        // The flag travels as a single byte, 1 for true and 0 for false.
        dest.writeByte(this.supplyFlag ? (byte) 1 : (byte) 0);
        dest.writeString(this.waitPayPrice);
        dest.writeString(this.waitCoalPayPrice);
        dest.writeString(this.waitFreightPayPrice);
        // A null list is written so that createStringArrayList reads it back as null. An empty
        // list comes back as a new empty ArrayList.
        dest.writeStringList(this.protocolOrderSnList);
    }

    protected ProtocolSupplyPriceBean(Parcel in) {
        this.balance = in.readString();
        this.payPrice = in.readString();
        this.paymentPrice = in.readString();
        this.receiveGoods = in.readString();
        this.receivePrice = in.readString();
        // Any non-zero byte becomes true, matching the 1 written for true.
        this.supplyFlag = in.readByte() != 0;
        this.waitPayPrice = in.readString();
        this.waitCoalPayPrice = in.readString();
        this.waitFreightPayPrice = in.readString();
        // Builds a fresh ArrayList from the parcelled strings, so the rebuilt object does not
        // share the sender's list.
        this.protocolOrderSnList = in.createStringArrayList();
    }

    public String getWaitCoalPayPrice() {
        return waitCoalPayPrice;
    }

    public void setWaitCoalPayPrice(String waitCoalPayPrice) {
        this.waitCoalPayPrice = waitCoalPayPrice;
    }

    public String getWaitFreightPayPrice() {
        return waitFreightPayPrice;
    }

    public void setWaitFreightPayPrice(String waitFreightPayPrice) {
        this.waitFreightPayPrice = waitFreightPayPrice;
    }
}
