/*
 * Parcelable holder for three photo strings, sign, source and target, so one set of images can be
 * passed between Android components. writeToParcel and the Parcel constructor use the same order,
 * sign then source then target, and any of the three may be null.
 */
package com.norrera.coalunited.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class WayOrderImgBean implements Parcelable {

    private String signPhoto;
    private String sourcePhoto;
    private String targetPhoto;

    public String getSignPhoto() {
        return signPhoto;
    }

    public void setSignPhoto(String signPhoto) {
        this.signPhoto = signPhoto;
    }

    public String getSourcePhoto() {
        return sourcePhoto;
    }

    public void setSourcePhoto(String sourcePhoto) {
        this.sourcePhoto = sourcePhoto;
    }

    public String getTargetPhoto() {
        return targetPhoto;
    }

    public void setTargetPhoto(String targetPhoto) {
        this.targetPhoto = targetPhoto;
    }

    /**
     * All three photo fields start null.
     */
    public WayOrderImgBean() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.signPhoto);
        dest.writeString(this.sourcePhoto);
        dest.writeString(this.targetPhoto);
    }

    /**
     * Reads in write order; reading target before source would silently swap the two photos.
     */
    protected WayOrderImgBean(Parcel in) {
        this.signPhoto = in.readString();
        this.sourcePhoto = in.readString();
        this.targetPhoto = in.readString();
    }

    /**
     * Android locates this field by name to rebuild the bean from a parcel.
     */
    public static final Parcelable.Creator<WayOrderImgBean> CREATOR = new Parcelable.Creator<WayOrderImgBean>() {
        @Override
        public WayOrderImgBean createFromParcel(Parcel source) {
            return new WayOrderImgBean(source);
        }

        @Override
        public WayOrderImgBean[] newArray(int size) {
            return new WayOrderImgBean[size];
        }
    };
}
