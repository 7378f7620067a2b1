/*
 * Region record with code, name, parent, coordinates and a nested child list (`city`), used to
 * carry a city into and out of the address chooser. It can be passed as a Parcelable or
 * Serializable extra, or converted to and from the NewCity database type. The converters copy only
 * code, name, parent name, nick name and coordinates.
 */
package com.norrera.coalunited.zmodule.addressmgr;

import android.os.Parcel;
import android.os.Parcelable;

import com.norrera.coalunited.db.NewCity;

import java.io.Serializable;
import java.util.List;

public class City implements Parcelable,Serializable {
    public String regionCode;
    public String regionName;
    public String regionLevel;
    public String parentCode;
    public double regionArea;
    public double regionPopulation;
    public String regionPostCode;
    public String regionPhoneCode;
    public String regionMemo;

    public String parentName;//父节点Name
    public String nickName;
    /**
     * Child regions; travels with the parcel as a nested list of City.
     */
    public List<City> city;// 下级节点内容
    public double latitude;
    public double longitude;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in City(Parcel) field by field; adding a field
        // means inserting it at the same position in both.
        dest.writeString(this.regionCode);
        dest.writeString(this.regionName);
        dest.writeString(this.regionLevel);
        dest.writeString(this.parentCode);
        dest.writeDouble(this.regionArea);
        dest.writeDouble(this.regionPopulation);
        dest.writeString(this.regionPostCode);
        dest.writeString(this.regionPhoneCode);
        dest.writeString(this.regionMemo);
        dest.writeString(this.parentName);
        dest.writeString(this.nickName);
        dest.writeList(this.city);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
    }

    public City() {
    }

    private City(Parcel in) {
        this.regionCode = in.readString();
        this.regionName = in.readString();
        this.regionLevel = in.readString();
        this.parentCode = in.readString();
        this.regionArea = in.readDouble();
        this.regionPopulation = in.readDouble();
        this.regionPostCode = in.readString();
        this.regionPhoneCode = in.readString();
        this.regionMemo = in.readString();
        this.parentName = in.readString();
        this.nickName = in.readString();
        // Reads children with City's class loader so nested City items can be rebuilt from the
        // parcel.
        this.city = in.readArrayList(City.class.getClassLoader());
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
    }

    public static Parcelable.Creator<City> CREATOR = new Parcelable.Creator<City>() {
        @Override
        public City createFromParcel(Parcel source) {
            return new City(source);
        }

        @Override
        public City[] newArray(int size) {
            return new City[size];
        }
    };

    public City(NewCity newCity){
        // The region code is converted to text, e.g. 110000 becomes "110000"; fields not copied
        // keep their defaults.
        this.regionCode = newCity.regionCode+"";
        this.regionName = newCity.regionName;
        this.latitude = newCity.latitude;
        this.longitude = newCity.longitude;
        this.parentName = newCity.parentName;
        this.nickName = newCity.nickName;
    }

    public NewCity toNewCity(){
        NewCity newCity = new NewCity();
        // Long.parseLong throws NumberFormatException if regionCode is null or not numeric, e.g.
        // "110000" works but "" fails.
        newCity.regionCode = Long.parseLong(this.regionCode);
        newCity.regionName = this.regionName;
        newCity.latitude = this.latitude;
        newCity.longitude = this.longitude;
        newCity.parentName = this.parentName;
        newCity.nickName = this.nickName;

        return newCity;
    }
}
