/*
 * Holds one funds-detail entry as public string fields and makes it Parcelable. The helper getters
 * split tradeTime into a leading ten-character date part and a trailing time part without parsing
 * it. The write and read methods must keep the same field order.
 */
package com.norrera.coalunited.me.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * <p>Project: CoalUnited<p>
 * <p>Package: com.norrera.coalunited.me.bean<p>
 * <p>Description:资金明细<p>
 */
public class FinanceDetail implements Parcelable {

    public String afterAmt;
    public String beforeAmt;
    public String expenseAmt;
    public String incomeAmt;
    public String orderNo;
    public String tradeName;
    public String tradeTime;

    /**
     * Returns incomeAmt unchanged, with no formatting applied.
     */
    public String getIncomStr(){
        return incomeAmt;
    }

    /**
     * Returns the first ten characters of tradeTime. A null, empty or shorter value is returned as
     * it is, so the result can be null.
     */
    public String getDateStr(){
        if(TextUtils.isEmpty(tradeTime) || tradeTime.length() < 10){
            return tradeTime;
        }
        return tradeTime.substring(0, 10);
    }

    /**
     * Skips the character at index 10 and returns everything from index 11 onward. For a
     * 19-character value this gives the last 8 characters. A value of exactly 11 characters yields
     * an empty string, and a null, empty or shorter value is returned unchanged.
     */
    public String getTimeStr(){
        if(TextUtils.isEmpty(tradeTime) || tradeTime.length() < 11){
            return tradeTime;
        }
        return tradeTime.substring(11);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.afterAmt);
        dest.writeString(this.beforeAmt);
        dest.writeString(this.expenseAmt);
        dest.writeString(this.incomeAmt);
        dest.writeString(this.orderNo);
        dest.writeString(this.tradeName);
        dest.writeString(this.tradeTime);
    }

    /**
     * This is the only declared constructor, so the class has no implicit no-argument constructor.
     * It reads the seven strings back in the order writeToParcel wrote them.
     */
    protected FinanceDetail(Parcel in) {
        this.afterAmt = in.readString();
        this.beforeAmt = in.readString();
        this.expenseAmt = in.readString();
        this.incomeAmt = in.readString();
        this.orderNo = in.readString();
        this.tradeName = in.readString();
        this.tradeTime = in.readString();
    }

    public static final Parcelable.Creator<FinanceDetail> CREATOR = new Parcelable.Creator<FinanceDetail>() {
        @Override
        public FinanceDetail createFromParcel(Parcel source) {
            return new FinanceDetail(source);
        }

        @Override
        public FinanceDetail[] newArray(int size) {
            return new FinanceDetail[size];
        }
    };
}
