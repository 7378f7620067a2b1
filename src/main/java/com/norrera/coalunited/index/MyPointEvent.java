/*
 * Holds one location point as string latitude, string longitude and a display name. Setters return
 * the same object so calls can be chained. It is Parcelable, writing and reading its three strings
 * in the same fixed order. IndexFragment fills it from a location fix or a map pick and saves it
 * to shared preferences.
 */
package com.norrera.coalunited.index;

import android.os.Parcel;
import android.os.Parcelable;

/****
 *  定位点
 **/
public class MyPointEvent implements Parcelable {

    /**
     * Stored as text, for example "39.9", and passed as-is to the home list model.
     */
    String latitude;//纬度
    String longitude;//经度
    String pointName;

    public String getLatitude() {
        return latitude;
    }

    public MyPointEvent setLatitude(String latitude) {
        this.latitude = latitude;
        return this;
    }

    public String getLongitude() {
        return longitude;
    }

    public MyPointEvent setLongitude(String longitude) {
        this.longitude = longitude;
        return this;
    }

    public String getPointName() {
        return pointName;
    }

    public MyPointEvent setPointName(String pointName) {
        this.pointName = pointName;
        return this;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is latitude, longitude, then name. The Parcel constructor must read in the
        // same order, or the fields will swap.
        dest.writeString(this.latitude);
        dest.writeString(this.longitude);
        dest.writeString(this.pointName);
    }

    public MyPointEvent() {
    }

    /**
     * Reads the three strings back in the order writeToParcel wrote them.
     */
    protected MyPointEvent(Parcel in) {
        this.latitude = in.readString();
        this.longitude = in.readString();
        this.pointName = in.readString();
    }

    /**
     * Used by the platform to rebuild instances from a Parcel. newArray only sizes an empty array.
     */
    public static final Parcelable.Creator<MyPointEvent> CREATOR = new Parcelable.Creator<MyPointEvent>() {
        @Override
        public MyPointEvent createFromParcel(Parcel source) {
            return new MyPointEvent(source);
        }

        @Override
        public MyPointEvent[] newArray(int size) {
            return new MyPointEvent[size];
        }
    };
}
