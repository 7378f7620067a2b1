/*
 * Holds one label, sort and value triple with a selection flag and makes it Parcelable; only the
 * three strings travel in the parcel, in the same order on both sides.
 */
package com.norrera.coalunited.mapcoal.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Dictionary implements Parcelable {

    public String label;
    public String sort;
    public String value;
    /**
     * Not parcelled, so a Dictionary rebuilt by CREATOR has isSelector false.
     */
    public boolean isSelector = false;

    /**
     * The only constructor declared here takes a Parcel.
     */
    protected Dictionary(Parcel in) {
        label = in.readString();
        sort = in.readString();
        value = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label);
        dest.writeString(sort);
        dest.writeString(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Dictionary> CREATOR = new Creator<Dictionary>() {
        @Override
        public Dictionary createFromParcel(Parcel in) {
            return new Dictionary(in);
        }

        @Override
        public Dictionary[] newArray(int size) {
            return new Dictionary[size];
        }
    };
}
