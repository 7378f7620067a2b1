/*
 * Holds one coal mine record (address, province, city and area, each with a Name field, plus ids,
 * names and a supplier name) with a selection flag, and lets Android pass it between components as
 * a Parcelable. CREATOR calls the Parcel constructor, which reads the twelve strings back in
 * exactly the order writeToParcel writes them. Those two methods must therefore change together.
 */
package com.norrera.coalunited.mapcoal.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CoalMineBean implements Parcelable {

    private String address;
    private String area;
    private String areaName;
    private String city;
    private String cityName;
    private String coalMineId;
    private String coalMineName;
    private String protocolCoalMineId;// 绑定的 id
    /**
     * Declared here but parcelled last of all, after protocolCoalMineId.
     */
    private String coalMineNickName;
    private String province;
    private String provinceName;
    private String saleSupplierName;

    public String getCoalMineNickName() {
        return coalMineNickName;
    }

    public void setCoalMineNickName(String coalMineNickName) {
        this.coalMineNickName = coalMineNickName;
    }

    /**
     * Public and never written to the Parcel, so a copy rebuilt through CREATOR always starts with
     * isSelected false, whatever the sender had set.
     */
    public boolean isSelected;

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
     * Leaves every String null and isSelected false.
     */
    public CoalMineBean() {
    }

    /**
     * createFromParcel delegates to the protected Parcel constructor, and newArray only allocates
     * an array of null slots of the requested length.
     */
    public static final Creator<CoalMineBean> CREATOR = new Creator<CoalMineBean>() {
        @Override
        public CoalMineBean createFromParcel(Parcel in) {
            return new CoalMineBean(in);
        }

        @Override
        public CoalMineBean[] newArray(int size) {
            return new CoalMineBean[size];
        }
    };

    /**
     * Writes the twelve String fields in a fixed order, with province and provinceName after
     * coalMineName and the last three in the order saleSupplierName, protocolCoalMineId,
     * coalMineNickName; a null field is written as a null string and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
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
     * Reads in the same order writeToParcel wrote; adding, dropping or moving a line on one side
     * only would shift every later value into the wrong field.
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
     * Returns 0, declaring no special contents such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
