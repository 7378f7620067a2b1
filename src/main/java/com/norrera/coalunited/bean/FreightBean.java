/*
 * Wraps a single freight value held as a String and moves it through an Android Parcel with one
 * matching write and read.
 */
package com.norrera.coalunited.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FreightBean implements Parcelable {

    private String freight;

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A null freight is written as null and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.freight);
    }

    /**
     * This is the only constructor, so code can build an instance from a Parcel through CREATOR.
     */
    protected FreightBean(Parcel in) {
        this.freight = in.readString();
    }

    public static final Parcelable.Creator<FreightBean> CREATOR = new Parcelable.Creator<FreightBean>() {
        @Override
        public FreightBean createFromParcel(Parcel source) {
            return new FreightBean(source);
        }

        @Override
        public FreightBean[] newArray(int size) {
            return new FreightBean[size];
        }
    };
}
