/*
 * Holds order statistics and marshals them through Android's Parcel. The statistics are historical
 * and in-progress purchase and sales order counts, plus today's purchase and sales amounts. The
 * four counts are ints that default to 0, and the two amounts are Strings that stay null until
 * set. writeToParcel writes the ints first and then the Strings. The protected constructor used by
 * CREATOR reads them in that same order.
 */
package com.norrera.coalunited.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 协议订单统计
 */

public class ProtocolStatisBean implements Parcelable {

    /**
     * Leaves every count at 0 and both amounts null until the setters run.
     */
    public ProtocolStatisBean() {
    }

    //累计采购订单数
    private int    hisPurOrderCount;
    //累计销售订单数
    private int    hisSalesOrderCount;
    //采购中订单数
    private int    purOrderCount;
    //销售中订单数
    private int    salesOrderCount;
    //采购金额
    private String toDayPurAmount;
    //销售金额
    private String toDaySalesAmount;

    public int getPurOrderCount() {
        return purOrderCount;
    }

    public void setPurOrderCount(int purOrderCount) {
        this.purOrderCount = purOrderCount;
    }

    public int getSalesOrderCount() {
        return salesOrderCount;
    }

    public void setSalesOrderCount(int salesOrderCount) {
        this.salesOrderCount = salesOrderCount;
    }

    public String getToDayPurAmount() {
        return toDayPurAmount;
    }

    public void setToDayPurAmount(String toDayPurAmount) {
        this.toDayPurAmount = toDayPurAmount;
    }

    public String getToDaySalesAmount() {
        return toDaySalesAmount;
    }

    public void setToDaySalesAmount(String toDaySalesAmount) {
        this.toDaySalesAmount = toDaySalesAmount;
    }

    public int getHisPurOrderCount() {
        return hisPurOrderCount;
    }

    public void setHisPurOrderCount(int hisPurOrderCount) {
        this.hisPurOrderCount = hisPurOrderCount;
    }

    public int getHisSalesOrderCount() {
        return hisSalesOrderCount;
    }

    public void setHisSalesOrderCount(int hisSalesOrderCount) {
        this.hisSalesOrderCount = hisSalesOrderCount;
    }

    /**
     * Android locates this field by name to rebuild instances through the Parcel constructor.
     */
    public static final Creator<ProtocolStatisBean> CREATOR = new Creator<ProtocolStatisBean>() {
        @Override
        public ProtocolStatisBean createFromParcel(Parcel source) {
            return new ProtocolStatisBean(source);
        }

        @Override
        public ProtocolStatisBean[] newArray(int size) {
            return new ProtocolStatisBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The four int counts come before the two String amounts. A new field must be added at the
        // same point here and in the Parcel constructor.
        dest.writeInt(this.hisPurOrderCount);
        dest.writeInt(this.hisSalesOrderCount);
        dest.writeInt(this.purOrderCount);
        dest.writeInt(this.salesOrderCount);
        dest.writeString(this.toDayPurAmount);
        dest.writeString(this.toDaySalesAmount);
    }

    /**
     * Reads four ints and then two Strings, matching the write order above.
     */
    protected ProtocolStatisBean(Parcel in) {
        this.hisPurOrderCount = in.readInt();
        this.hisSalesOrderCount = in.readInt();
        this.purOrderCount = in.readInt();
        this.salesOrderCount = in.readInt();
        this.toDayPurAmount = in.readString();
        this.toDaySalesAmount = in.readString();
    }
}
