/*
 * Parcelable location record built from AMap search results. It has constructors for a POI with
 * its reverse-geocode, for a reverse-geocoded point alone, and for plain values. The two geocode
 * constructors store the district adCode in all three region code fields. writeToParcel and the
 * Parcel constructor must read and write the fields in the same order.
 */
package com.norrera.coalunited.zmodule.addressmgr;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.RegeocodeAddress;

public class AddressPoint implements  Parcelable {
    public String name;
    public String address;
    //省市区
    public String provinceCode;
    public String provinceName;
    public String cityCode;
    public String cityName;
    public String adCode;
    public String adName;
    public String formatAddress;
    /**
     * Marks the entry shown with a check icon in AddressSearchResultAdapter.
     */
    public boolean isChecked;

    public LatLonPoint point;

    /**
     * Name, snippet and point come from the POI; province, city and district come from the
     * geocode. formatAddress joins province, city, district and snippet with no separators.
     */
    public AddressPoint(PoiItem poiItem,RegeocodeAddress regeocodeAddress){
        this.point = poiItem.getLatLonPoint();//经纬度
        this.name = poiItem.getTitle();//位置名称
        this.address =poiItem.getSnippet();//位置详细地址
        this.isChecked = false;

        this.provinceName = regeocodeAddress.getProvince();//省名
        this.cityName = regeocodeAddress.getCity();//城市名
        this.adName = regeocodeAddress.getDistrict();//区县名
        this.adCode = regeocodeAddress.getAdCode();//区域代码

        this.cityCode = this.adCode;
        this.provinceCode = this.adCode;

        this.formatAddress = provinceName+cityName+adName+poiItem.getSnippet();

    }

    /**
     * Used for the reverse-geocoded point itself, which starts checked and uses the formatted
     * address as both name and address.
     */
    public AddressPoint(LatLonPoint point, RegeocodeAddress poiItem){
        this.point = point;
        this.name =poiItem.getFormatAddress();
        this.address = poiItem.getFormatAddress();
        this.isChecked = true;

        this.provinceName = poiItem.getProvince();//省名
        this.cityName = poiItem.getCity();//城市名
        this.adName = poiItem.getDistrict();//区县名
        this.adCode = poiItem.getAdCode();//区域代码

        this.cityCode = this.adCode;
        this.provinceCode = this.adCode;

        this.formatAddress = poiItem.getFormatAddress();
    }

    /**
     * Leaves every region field and formatAddress null.
     */
    public AddressPoint(LatLonPoint point, String name, String address, boolean isChecked) {
        this.point = point;
        this.name = name;
        this.address = address;
        this.isChecked = isChecked;

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here must match the Parcel constructor exactly; the boolean is written as one
     * byte, 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.address);
        dest.writeString(this.provinceCode);
        dest.writeString(this.provinceName);
        dest.writeString(this.cityCode);
        dest.writeString(this.cityName);
        dest.writeString(this.adCode);
        dest.writeString(this.adName);
        dest.writeString(this.formatAddress);
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.point, flags);
    }

    protected AddressPoint(Parcel in) {
        this.name = in.readString();
        this.address = in.readString();
        this.provinceCode = in.readString();
        this.provinceName = in.readString();
        this.cityCode = in.readString();
        this.cityName = in.readString();
        this.adCode = in.readString();
        this.adName = in.readString();
        this.formatAddress = in.readString();
        this.isChecked = in.readByte() != 0;
        // Uses LatLonPoint's class loader so the nested Parcelable can be recreated.
        this.point = in.readParcelable(LatLonPoint.class.getClassLoader());
    }

    public static final Creator<AddressPoint> CREATOR = new Creator<AddressPoint>() {
        @Override
        public AddressPoint createFromParcel(Parcel source) {
            return new AddressPoint(source);
        }

        @Override
        public AddressPoint[] newArray(int size) {
            return new AddressPoint[size];
        }
    };
}
