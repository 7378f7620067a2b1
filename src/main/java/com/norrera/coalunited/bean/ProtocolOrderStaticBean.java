/*
 * Holds a snapshot of protocol-order figures and lets Android pass it between components as a
 * Parcelable. The figures are frozen amounts, shipment counts, today's income, spending and
 * receipts, and running totals of signed orders. Values come in through the setters, or CREATOR
 * rebuilds them from a Parcel through the protected Parcel constructor. writeToParcel flattens the
 * fields in a fixed sequence, and that constructor reads them back in the same sequence. Amounts
 * and goods quantities are kept as Strings, so no arithmetic or parsing happens here. Order counts
 * are ints that default to 0 when never set.
 */
package com.norrera.coalunited.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 协议确认订单信息
 */

public class ProtocolOrderStaticBean implements Parcelable {

    /**
     * Amounts and goods quantities are Strings and order counts are ints. A String field that is
     * never set stays null and is written to the Parcel as null.
     */
    private String nowFrozenPrice;//  当前冻结总金额
    private String nowSendGoodsCount;//    当前发货量
    private int nowSendOrderCount;//   当前发货订单
    private int nowSendOverCount;// 当前发货完成归档
    private String todayReceiverInCount;//  今日收款金额
    private String todayReceiverOutCount;// 今日支出金额
    private int    todayReceiverOrderCount;//   今日收款的订单数量
    private String todayReceiverPay;//今日收货货值结算金额
    private String totalPaymentCount;//  累计已付款
    private String totalSignGoods;//累计已签收的协议订单货量
    private int    totalSignOrder;//累计已签收的协议订单数量
    private String totalSignSendGoods;//累计需要发货的订单货量

    public String getNowFrozenPrice() {
        return nowFrozenPrice;
    }

    public void setNowFrozenPrice(String nowFrozenPrice) {
        this.nowFrozenPrice = nowFrozenPrice;
    }

    public String getNowSendGoodsCount() {
        return nowSendGoodsCount;
    }

    public void setNowSendGoodsCount(String nowSendGoodsCount) {
        this.nowSendGoodsCount = nowSendGoodsCount;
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

    public String getTodayReceiverInCount() {
        return todayReceiverInCount;
    }

    public void setTodayReceiverInCount(String todayReceiverInCount) {
        this.todayReceiverInCount = todayReceiverInCount;
    }

    public int getTodayReceiverOrderCount() {
        return todayReceiverOrderCount;
    }

    public void setTodayReceiverOrderCount(int todayReceiverOrderCount) {
        this.todayReceiverOrderCount = todayReceiverOrderCount;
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

    public int getTotalSignOrder() {
        return totalSignOrder;
    }

    public void setTotalSignOrder(int totalSignOrder) {
        this.totalSignOrder = totalSignOrder;
    }

    public String getTotalSignSendGoods() {
        return totalSignSendGoods;
    }

    public void setTotalSignSendGoods(String totalSignSendGoods) {
        this.totalSignSendGoods = totalSignSendGoods;
    }


    /**
     * Android looks up this public static field by name when unmarshalling. createFromParcel
     * delegates to the Parcel constructor, and newArray returns an array whose slots are all null.
     */
    public static final Creator<ProtocolOrderStaticBean> CREATOR = new Creator<ProtocolOrderStaticBean>() {
        @Override
        public ProtocolOrderStaticBean createFromParcel(Parcel source) {
            return new ProtocolOrderStaticBean(source);
        }

        @Override
        public ProtocolOrderStaticBean[] newArray(int size) {
            return new ProtocolOrderStaticBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero reports that no field holds a file descriptor, so no special marshalling flags
        // apply.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the wire format, and each write must line up with the matching read in
        // the Parcel constructor. todayReceiverOrderCount is written between the in and out
        // amounts even though it is declared after them. Reordering or adding a field on only one
        // side shifts every later value, for example an int read where a String was written.
        dest.writeString(this.nowFrozenPrice);
        dest.writeString(this.nowSendGoodsCount);
        dest.writeInt(this.nowSendOrderCount);
        dest.writeInt(this.nowSendOverCount);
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
     * Lets callers build an empty instance and fill it through the setters, separately from the
     * Parcel path.
     */
    public ProtocolOrderStaticBean() {
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them, including
     * todayReceiverOrderCount in third place among the daily figures.
     */
    protected ProtocolOrderStaticBean(Parcel in) {
        this.nowFrozenPrice = in.readString();
        this.nowSendGoodsCount = in.readString();
        this.nowSendOrderCount = in.readInt();
        this.nowSendOverCount = in.readInt();
        this.todayReceiverInCount = in.readString();
        this.todayReceiverOrderCount = in.readInt();
        this.todayReceiverOutCount = in.readString();
        this.todayReceiverPay = in.readString();
        this.totalPaymentCount = in.readString();
        this.totalSignGoods = in.readString();
        this.totalSignOrder = in.readInt();
        this.totalSignSendGoods = in.readString();
    }
}
