/*
 * Holds withdrawal data: an amount string, a list of fee-rate entries and the destination card
 * fields. Withdraw itself is not Parcelable, but each nested Rate is. Rate's writeToParcel and
 * Parcel constructor must handle its values in the same order.
 */
package com.norrera.coalunited.me.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * <p>Project: CoalUnited<p>
 * <p>Package: com.norrera.coalunited.me.bean<p>
 * <p>Description:提现<p>
 */
public class Withdraw {
    // 当前可提现总现金
    public String canWithdrawAmount;

    // 费率
    public List<Rate> list;
    /**
     * Card number, bank name and account name are plain strings with no formatting or checks
     * applied here.
     */
    public String bankCardNumber;
    public String bankName;
    public String acctName;

    /**
     * 费率
     */
    public static class Rate implements Parcelable {

        // 收费标准
        public String amountOrRate;
        // 收取方式
        public int chargeWay;
        public String chargeWayName;
        // 最大金额，达到封顶值
        public double max;
        //最小金额，开始收取的起始金额门槛
        public double min;
        public String rangeDesc;
        // 收费排序
        public int sortIndex;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.amountOrRate);
            dest.writeInt(this.chargeWay);
            dest.writeString(this.chargeWayName);
            // max is written before min, and the constructor also reads max first. Swapping the
            // order on only one side would exchange the two thresholds.
            dest.writeDouble(this.max);
            dest.writeDouble(this.min);
            dest.writeString(this.rangeDesc);
            dest.writeInt(this.sortIndex);
        }

        /**
         * This is Rate's only constructor, so the class has no implicit no-argument constructor.
         * It reads in write order, using readInt and readDouble where writeToParcel used writeInt
         * and writeDouble.
         */
        protected Rate(Parcel in) {
            this.amountOrRate = in.readString();
            this.chargeWay = in.readInt();
            this.chargeWayName = in.readString();
            this.max = in.readDouble();
            this.min = in.readDouble();
            this.rangeDesc = in.readString();
            this.sortIndex = in.readInt();
        }

        /**
         * This public static CREATOR lets Android rebuild Rate entries. createFromParcel delegates
         * to the Parcel constructor.
         */
        public static final Parcelable.Creator<Rate> CREATOR = new Parcelable.Creator<Rate>() {
            @Override
            public Rate createFromParcel(Parcel source) {
                return new Rate(source);
            }

            @Override
            public Rate[] newArray(int size) {
                return new Rate[size];
            }
        };
    }
}
