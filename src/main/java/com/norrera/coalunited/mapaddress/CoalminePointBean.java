/*
 * Carries one coal mine's coordinates, name, distance and address between screens as a Parcelable.
 * Numbers are kept as strings and parsed on each get, and an empty or null string reads as 0.
 */
package com.norrera.coalunited.mapaddress;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class CoalminePointBean implements Parcelable {

    private String lat;
    private String lon;

    private String coalName;
    private String distance;
    private String addressName;

    public CoalminePointBean(String lat, String lon, String coalName, String distance, String addressName) {
        this.lat = lat;
        this.lon = lon;
        this.coalName = coalName;
        this.distance = distance;
        this.addressName = addressName;
    }

    public double getLat() {
        // A non-numeric string makes Double.parseDouble throw NumberFormatException; for example
        // "39.9" gives 39.9 and "" gives 0.
        return TextUtils.isEmpty(lat) ? 0 :Double.parseDouble(lat);
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public double getLon() {
        return TextUtils.isEmpty(lon) ? 0:Double.parseDouble(lon);
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getCoalName() {
        return coalName;
    }

    public void setCoalName(String coalName) {
        this.coalName = coalName;
    }

    /**
     * The map screen compares this with 0 to decide whether to show a distance.
     */
    public double getDistance() {
        return TextUtils.isEmpty(distance) ? 0 : Double.parseDouble(distance);
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getAddressName() {
        return addressName;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The five strings are written in the same order that the Parcel constructor reads them
        // back; changing one order without the other mixes up the fields.
        dest.writeString(this.lat);
        dest.writeString(this.lon);
        dest.writeString(this.coalName);
        dest.writeString(this.distance);
        dest.writeString(this.addressName);
    }

    protected CoalminePointBean(Parcel in) {
        this.lat = in.readString();
        this.lon = in.readString();
        this.coalName = in.readString();
        this.distance = in.readString();
        this.addressName = in.readString();
    }

    /**
     * Android uses this to rebuild the bean from the intent extra, through the protected Parcel
     * constructor.
     */
    public static final Creator<CoalminePointBean> CREATOR = new Creator<CoalminePointBean>() {
        @Override
        public CoalminePointBean createFromParcel(Parcel source) {
            return new CoalminePointBean(source);
        }

        @Override
        public CoalminePointBean[] newArray(int size) {
            return new CoalminePointBean[size];
        }
    };
}
