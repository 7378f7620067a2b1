/*
 * Delivery address, sent as a whole to the add or edit address request and passed between screens
 * as a Parcelable. writeToParcel and the Parcel constructor move the ten fields in one fixed
 * order, and CREATOR is how Android rebuilds the object from a Parcel.
 */
package com.norrera.coalunited.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 收货地址. 整个对象作为新增/修改地址的请求参数发送.
 */
public class AddressBean implements Parcelable {

    /**
     * No setter; it is filled only by the Parcel constructor or by something writing the field
     * directly, so a newly constructed address has it null.
     */
    private String targetAddressId;
    private String address;
    private String remark;//地址名称
    private String contactPeople;
    private String contactNumber;
    /**
     * Doubles default to 0.0 until they are set, and 0.0 is written to the parcel like any other
     * value.
     */
    private double latitude;
    private double longitude;
    /**
     * area, areaName and cityName have no setters either; this class only changes them when it
     * reads from a Parcel.
     */
    private String area;//区域编码
    private String areaName;
    private String cityName;

    /**
     * The no-argument constructor leaves every field at its default.
     */
    public AddressBean() {
    }

    public String getTargetAddressId() {
        return targetAddressId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getContactPeople() {
        return contactPeople;
    }

    public void setContactPeople(String contactPeople) {
        this.contactPeople = contactPeople;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getArea() {
        return area;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getCityName() {
        return cityName;
    }

    @Override
    public int describeContents() {
        // 0 because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // 读写顺序必须和 AddressBean(Parcel) 一致
        dest.writeString(this.targetAddressId);
        // writeString accepts null, and the matching readString gives null back, so unset strings
        // survive the round trip.
        dest.writeString(this.address);
        dest.writeString(this.remark);
        dest.writeString(this.contactPeople);
        dest.writeString(this.contactNumber);
        // Each double is written as eight raw bytes; shifting its position relative to the strings
        // would scramble every field read after it.
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeString(this.area);
        dest.writeString(this.areaName);
        dest.writeString(this.cityName);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; it is only reached through
     * CREATOR.
     */
    protected AddressBean(Parcel in) {
        this.targetAddressId = in.readString();
        this.address = in.readString();
        this.remark = in.readString();
        this.contactPeople = in.readString();
        this.contactNumber = in.readString();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.area = in.readString();
        this.areaName = in.readString();
        this.cityName = in.readString();
    }

    /**
     * Android looks up a public static field with exactly this name to recreate the object, so
     * renaming it breaks unparcelling.
     */
    public static final Parcelable.Creator<AddressBean> CREATOR = new Parcelable.Creator<AddressBean>() {
        @Override
        public AddressBean createFromParcel(Parcel source) {
            return new AddressBean(source);
        }

        @Override
        public AddressBean[] newArray(int size) {
            // The returned array holds nulls; the framework fills it.
            return new AddressBean[size];
        }
    };
}
