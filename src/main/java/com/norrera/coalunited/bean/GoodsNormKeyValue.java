/*
 * Pairs a norm code and a title with a value held in value1, and carries the three strings through
 * an Android Parcel by way of writeToParcel, the Parcel constructor and CREATOR.
 */
package com.norrera.coalunited.bean;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("ALL")
public class GoodsNormKeyValue implements Parcelable {
    public String title;
    public String normCode;
    public String value1;

    /**
     * Sets only the code and title; value1 stays null until assigned directly.
     */
    public GoodsNormKeyValue(String normCode, String title) {
        this.normCode = normCode;
        this.title = title;
    }

    /**
     * Reads normCode, title, value1 in the order writeToParcel writes them, which differs from the
     * field declaration order.
     */
    protected GoodsNormKeyValue(Parcel in) {
        this.normCode = in.readString();
        this.title = in.readString();
        this.value1 = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.normCode);
        dest.writeString(this.title);
        dest.writeString(this.value1);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GoodsNormKeyValue> CREATOR = new Creator<GoodsNormKeyValue>() {
        @Override
        public GoodsNormKeyValue createFromParcel(Parcel source) {
            return new GoodsNormKeyValue(source);
        }

        @Override
        public GoodsNormKeyValue[] newArray(int size) {
            return new GoodsNormKeyValue[size];
        }
    };
}
