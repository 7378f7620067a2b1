/*
 * Holds twelve string fields as one Parcelable value, which Goods carries in goodsNormJson.
 * writeToParcel and the Parcel constructor handle the fields in declared order, from St to DC, so
 * the two must stay aligned.
 */
package com.norrera.coalunited.mapcoal.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GoodsNorm implements Parcelable {

    public String St;
    public String A;
    public String C;
    public String kCal;
    public String V;
    public String G;
    public String HGI;
    public String Y;
    public String M;
    public String FC;
    public String Other;
    public String DC;

    /**
     * Each field is written as a String, null included, in declaration order; the reader relies on
     * position alone.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.St);
        dest.writeString(this.A);
        dest.writeString(this.C);
        dest.writeString(this.kCal);
        dest.writeString(this.V);
        dest.writeString(this.G);
        dest.writeString(this.HGI);
        dest.writeString(this.Y);
        dest.writeString(this.M);
        dest.writeString(this.FC);
        dest.writeString(this.Other);
        dest.writeString(this.DC);
    }

    /**
     * Leaves every field null; needed alongside the Parcel constructor because a declared
     * constructor removes the implicit default one.
     */
    public GoodsNorm() {
    }

    protected GoodsNorm(Parcel in) {
        this.St = in.readString();
        this.A = in.readString();
        this.C = in.readString();
        this.kCal = in.readString();
        this.V = in.readString();
        this.G = in.readString();
        this.HGI = in.readString();
        this.Y = in.readString();
        this.M = in.readString();
        this.FC = in.readString();
        this.Other = in.readString();
        this.DC = in.readString();
    }

    /**
     * Goods reaches this through readParcelable to rebuild its nested value; newArray only
     * allocates null slots.
     */
    public static final Creator<GoodsNorm> CREATOR = new Creator<GoodsNorm>() {
        @Override
        public GoodsNorm createFromParcel(Parcel source) {
            return new GoodsNorm(source);
        }

        @Override
        public GoodsNorm[] newArray(int size) {
            return new GoodsNorm[size];
        }
    };

    /**
     * Returns 0, declaring no special contents such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
