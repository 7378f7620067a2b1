/*
 * Describes one node of a city tree parsed from JSON by Gson: a top-level entry whose children
 * list holds its cities, each with a name, a province and coordinate strings. Setters return this
 * so calls can be chained, and the class is Parcelable so an entry can be passed on together with
 * its children.
 */
package com.norrera.coalunited.mapaddress;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class JsonCityEntity implements Parcelable {


    private String province;


    private String name;
    private String log;
    private String lat;
    /**
     * Nested entries of the same type, written and read recursively through the Parcel with
     * CREATOR.
     */
    private List<JsonCityEntity> children;

    public String getName() {
        return name;
    }

    public JsonCityEntity setName(String name) {
        this.name = name;
        return this;
    }

    public String getLog() {
        return log;
    }

    public JsonCityEntity setLog(String log) {
        this.log = log;
        return this;
    }

    public String getLat() {
        return lat;
    }

    public JsonCityEntity setLat(String lat) {
        this.lat = lat;
        return this;
    }

    public List<JsonCityEntity> getChildren() {
        return children;
    }

    public JsonCityEntity setChildren(List<JsonCityEntity> children) {
        this.children = children;
        return this;
    }

    public String getProvince() {
        return province;
    }

    public JsonCityEntity setProvince(String province) {
        this.province = province;
        return this;
    }

    public double getLatitude() {
        // Parses lat on each call; a null or non-numeric value throws instead of returning a
        // default, unlike the bean used by the map screen.
        return Double.valueOf(lat);
    }

    public double getLongitude() {
        // The longitude comes from the field named log.
        return Double.valueOf(log);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor exactly.
        dest.writeString(this.province);
        dest.writeString(this.name);
        dest.writeString(this.log);
        dest.writeString(this.lat);
        dest.writeTypedList(this.children);
    }

    public JsonCityEntity() {
    }

    protected JsonCityEntity(Parcel in) {
        this.province = in.readString();
        this.name = in.readString();
        this.log = in.readString();
        this.lat = in.readString();
        this.children = in.createTypedArrayList(JsonCityEntity.CREATOR);
    }

    public static final Parcelable.Creator<JsonCityEntity> CREATOR = new Parcelable.Creator<JsonCityEntity>() {
        @Override
        public JsonCityEntity createFromParcel(Parcel source) {
            return new JsonCityEntity(source);
        }

        @Override
        public JsonCityEntity[] newArray(int size) {
            return new JsonCityEntity[size];
        }
    };
}
