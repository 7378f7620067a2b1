/*
 * Carries one map location picked in an AMap-based address screen: its coordinates, display name
 * and address, administrative region names and codes, and whether it is the selected row. The
 * first two constructors fill the region fields from a reverse-geocode result, either for a nearby
 * POI or for the point itself; the third leaves them null. Parcelable support lets the object pass
 * between Android components.
 */
package com.norrera.coalunited.mapaddress;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.RegeocodeAddress;

public class AddressPoint implements Parcelable {
    public LatLonPoint point;
    public String name;
    public String address;
    public String provinceCode;
    public String provinceName;
    public String cityCode;
    public String cityName;
    public String adCode;
    public String adName;
    public String formatAddress;
    public boolean isChecked;

    /**
     * Built from a POI search hit; it starts unselected, and its formatted address joins the
     * province, city and district names with the POI's snippet.
     */
    public AddressPoint(PoiItem poiItem, RegeocodeAddress regeocodeAddress) {
        point = poiItem.getLatLonPoint();
        name = poiItem.getTitle();
        address = poiItem.getSnippet();
        isChecked = false;

        provinceName = regeocodeAddress.getProvince();
        provinceCode = adCode = regeocodeAddress.getAdCode();
        cityName = regeocodeAddress.getCity();
        cityCode = adCode;
        adName = regeocodeAddress.getDistrict();
        adCode = regeocodeAddress.getAdCode();
        formatAddress = provinceName + cityName + adName + poiItem.getSnippet();
    }

    /**
     * Built for the coordinate itself, so the formatted geocode address doubles as name and
     * address, and the entry starts selected.
     */
    public AddressPoint(LatLonPoint point, RegeocodeAddress regeocodeAddress) {
        this.point = point;
        name = regeocodeAddress.getFormatAddress();
        address = regeocodeAddress.getFormatAddress();
        isChecked = true;

        provinceName = regeocodeAddress.getProvince();
        provinceCode = adCode = regeocodeAddress.getAdCode();
        cityName = regeocodeAddress.getCity();
        cityCode = adCode;
        adName = regeocodeAddress.getDistrict();
        adCode = regeocodeAddress.getAdCode();
        formatAddress = regeocodeAddress.getFormatAddress();
    }

    /**
     * Region fields and formatAddress stay null with this constructor.
     */
    public AddressPoint(LatLonPoint point, String name, String address, boolean isChecked) {
        this.point = point;
        this.name = name;
        this.address = address;
        this.isChecked = isChecked;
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

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here must match the Parcel constructor exactly; a new field has to be added at
     * the same position in both.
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
        // The flag travels as a byte, 1 for true and 0 for false, and is read back as true for any
        // nonzero byte.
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
        // The class loader of LatLonPoint is passed so the nested Parcelable can be rebuilt.
        this.point = in.readParcelable(LatLonPoint.class.getClassLoader());
    }
}
