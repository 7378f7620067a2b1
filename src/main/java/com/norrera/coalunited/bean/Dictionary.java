/*
 * Holds a label, sort and value string plus a selection flag, and parcels only the three strings.
 */
package com.norrera.coalunited.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Dictionary implements Parcelable {
    public String label;
    public String sort;
    public String value;
    /**
     * Not parceled, so a Dictionary rebuilt from a parcel has isSelector false, whatever the
     * sender held.
     */
    public boolean isSelector = false;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.label);
        dest.writeString(this.sort);
        dest.writeString(this.value);
    }

    /**
     * Reads the three strings in the order they are written.
     */
    protected Dictionary(Parcel in) {
        this.label = in.readString();
        this.sort = in.readString();
        this.value = in.readString();
    }

    public static final Parcelable.Creator<Dictionary> CREATOR = new Parcelable.Creator<Dictionary>() {
        @Override
        public Dictionary createFromParcel(Parcel source) {
            return new Dictionary(source);
        }

        @Override
        public Dictionary[] newArray(int size) {
            return new Dictionary[size];
        }
    };
}
