/*
 * One point in a goods price history, a float price with its time string, parceled as price then
 * time. Its only constructor takes a Parcel, so instances are built by passing a Parcel, as
 * CREATOR does.
 */
package com.norrera.coalunited.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GoodsPriceHistory implements Parcelable {
    public float goodsPrice;
    public String goodsTime;

    protected GoodsPriceHistory(Parcel in) {
        goodsPrice = in.readFloat();
        goodsTime = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(goodsPrice);
        dest.writeString(goodsTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GoodsPriceHistory> CREATOR = new Creator<GoodsPriceHistory>() {
        @Override
        public GoodsPriceHistory createFromParcel(Parcel in) {
            return new GoodsPriceHistory(in);
        }

        @Override
        public GoodsPriceHistory[] newArray(int size) {
            return new GoodsPriceHistory[size];
        }
    };
}
