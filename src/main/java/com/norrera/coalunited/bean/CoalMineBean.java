/*
 * Holds location and naming data for one record as private strings behind getters and setters,
 * plus a public selection flag, and lets instances be passed as Parcelable. writeToParcel and the
 * Parcel constructor must handle the twelve strings in the same order, because a Parcel is read
 * back by position. CREATOR is what the framework calls to rebuild single instances and arrays.
 */
package com.norrera.coalunited.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CoalMineBean implements Parcelable {

    private String address;
    private String area;
    private String areaName;
    private String city;
    /**
     * Declared apart from the other fields but written last to the parcel, after
     * protocolCoalMineId, so its read must also stay last.
     */
    private String coalMineNickName;

    public String getCoalMineNickName() {
        return coalMineNickName;
    }

    public void setCoalMineNickName(String coalMineNickName) {
        this.coalMineNickName = coalMineNickName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCoalMineId() {
        return coalMineId;
    }

    public void setCoalMineId(String coalMineId) {
        this.coalMineId = coalMineId;
    }

    public String getCoalMineName() {
        return coalMineName;
    }

    public void setCoalMineName(String coalMineName) {
        this.coalMineName = coalMineName;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getSaleSupplierName() {
        return saleSupplierName;
    }

    public void setSaleSupplierName(String saleSupplierName) {
        this.saleSupplierName = saleSupplierName;
    }

    public String getProtocolCoalMineId() {
        return protocolCoalMineId;
    }

    public void setProtocolCoalMineId(String protocolCoalMineId) {
        this.protocolCoalMineId = protocolCoalMineId;
    }

    /**
     * The rest of the private fields sit below the accessors; their place in the source has no
     * effect, and only the order inside writeToParcel matters.
     */
    private String cityName;
    private String coalMineId;
    private String coalMineName;
    private String province;
    private String provinceName;
    private String saleSupplierName;
    private String protocolCoalMineId;


    /**
     * Public and never parceled: neither writeToParcel nor the Parcel constructor touches it, so a
     * copy rebuilt from a parcel always starts with false.
     */
    public boolean isSelected;


    /**
     * Leaves every string null and isSelected false; fields are filled through the setters.
     */
    public CoalMineBean() {
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so an unset field round-trips as null instead of failing.
        dest.writeString(this.address);
        dest.writeString(this.area);
        dest.writeString(this.areaName);
        dest.writeString(this.city);
        dest.writeString(this.cityName);
        dest.writeString(this.coalMineId);
        dest.writeString(this.coalMineName);
        dest.writeString(this.province);
        dest.writeString(this.provinceName);
        dest.writeString(this.saleSupplierName);
        dest.writeString(this.protocolCoalMineId);
        dest.writeString(this.coalMineNickName);
    }

    /**
     * Reads in exactly the order writeToParcel writes; if one read moved, say area before address,
     * each field from there on would silently receive its neighbour's value.
     */
    protected CoalMineBean(Parcel in) {
        this.address = in.readString();
        this.area = in.readString();
        this.areaName = in.readString();
        this.city = in.readString();
        this.cityName = in.readString();
        this.coalMineId = in.readString();
        this.coalMineName = in.readString();
        this.province = in.readString();
        this.provinceName = in.readString();
        this.saleSupplierName = in.readString();
        this.protocolCoalMineId = in.readString();
        this.coalMineNickName = in.readString();
    }

    /**
     * Static creator that the Parcelable contract requires; createFromParcel delegates to the
     * Parcel constructor and newArray returns an array of nulls of the given size.
     */
    public static final Parcelable.Creator<CoalMineBean> CREATOR = new Parcelable.Creator<CoalMineBean>() {
        @Override
        public CoalMineBean createFromParcel(Parcel source) {
            return new CoalMineBean(source);
        }

        @Override
        public CoalMineBean[] newArray(int size) {
            return new CoalMineBean[size];
        }
    };
}
