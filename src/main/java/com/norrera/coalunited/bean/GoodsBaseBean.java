/*
 * Describes one base goods entry: a coal mine id and name, an int id, creation, testing and update
 * times, a testing organisation, a goods name and type with its text, an int status with its text,
 * a list of image Strings and a list of GoodsNormKeyValue entries. Besides plain accessors, it
 * parcels all fourteen fields. The two lists use list-specific Parcel calls, and the typed list
 * depends on GoodsNormKeyValue.CREATOR to rebuild its elements. Write and read order must match
 * field by field.
 */
package com.norrera.coalunited.bean;

import com.norrera.coalunited.mapcoal.bean.Goods;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GoodsBaseBean implements Parcelable {

    private String coalmineId;
    private String coalMineName;
    /**
     * An int id, parcelled with writeInt between the two coal mine Strings and createTime.
     */
    private int goodsBaseId;
    private String createTime;
    private String goodsName;
    /**
     * The getter returns this same list object, so changes a caller makes to it show up in the
     * bean.
     */
    private List<String> goodsImgList;
    /**
     * Elements must be GoodsNormKeyValue instances. They are parcelled without per-element class
     * names, so the element type is fixed.
     */
    private List<GoodsNormKeyValue> goodsNormList;
    private String goodsType;
    private String goodsTypeText;
    /**
     * An int status alongside statusText. Nothing here ties the two together.
     */
    private int status;
    private String statusText;
    private String testingDate;
    private String testingOrganization;
    private String updateTime;

    public String getCoalmineId() {
        return coalmineId;
    }

    public void setCoalmineId(String coalmineId) {
        this.coalmineId = coalmineId;
    }

    public String getCoalMineName() {
        return coalMineName;
    }

    public void setCoalMineName(String coalMineName) {
        this.coalMineName = coalMineName;
    }

    public int getGoodsBaseId() {
        return goodsBaseId;
    }

    public void setGoodsBaseId(int goodsBaseId) {
        this.goodsBaseId = goodsBaseId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public List<String> getGoodsImgList() {
        return goodsImgList;
    }

    public void setGoodsImgList(List<String> goodsImgList) {
        this.goodsImgList = goodsImgList;
    }

    public List<GoodsNormKeyValue> getGoodsNormList() {
        return goodsNormList;
    }

    public void setGoodsNormList(List<GoodsNormKeyValue> goodsNormList) {
        this.goodsNormList = goodsNormList;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public String getGoodsTypeText() {
        return goodsTypeText;
    }

    public void setGoodsTypeText(String goodsTypeText) {
        this.goodsTypeText = goodsTypeText;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public String getTestingDate() {
        return testingDate;
    }

    public void setTestingDate(String testingDate) {
        this.testingDate = testingDate;
    }

    public String getTestingOrganization() {
        return testingOrganization;
    }

    public void setTestingOrganization(String testingOrganization) {
        this.testingOrganization = testingOrganization;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public int describeContents() {
        // Zero, because no field holds a file descriptor.
        return 0;
    }

    /**
     * Field order here defines the layout the Parcel constructor reads. The lists sit fifth and
     * sixth after the scalar fields before them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.coalmineId);
        dest.writeString(this.coalMineName);
        dest.writeInt(this.goodsBaseId);
        dest.writeString(this.createTime);
        dest.writeString(this.goodsName);
        // Writes the list length and then each String. A null list is recorded so that
        // createStringArrayList returns null, and an empty list comes back empty.
        dest.writeStringList(this.goodsImgList);
        // Writes each element through its own writeToParcel without a class name, which is why the
        // reader must be given the element CREATOR. A null list round-trips as null.
        dest.writeTypedList(this.goodsNormList);
        dest.writeString(this.goodsType);
        dest.writeString(this.goodsTypeText);
        dest.writeInt(this.status);
        dest.writeString(this.statusText);
        dest.writeString(this.testingDate);
        dest.writeString(this.testingOrganization);
        dest.writeString(this.updateTime);
    }

    /**
     * Leaves the lists and Strings null and the ints 0 until the setters run.
     */
    public GoodsBaseBean() {
    }

    /**
     * Reads the fourteen values back in the exact order they were written.
     */
    protected GoodsBaseBean(Parcel in) {
        this.coalmineId = in.readString();
        this.coalMineName = in.readString();
        this.goodsBaseId = in.readInt();
        this.createTime = in.readString();
        this.goodsName = in.readString();
        // Builds a new ArrayList from the parcel, so the rebuilt bean never shares its list with
        // the source bean.
        this.goodsImgList = in.createStringArrayList();
        // Passes GoodsNormKeyValue.CREATOR to rebuild each element. This must be the same type
        // that was written, or the data is misread.
        this.goodsNormList = in.createTypedArrayList(GoodsNormKeyValue.CREATOR);
        this.goodsType = in.readString();
        this.goodsTypeText = in.readString();
        this.status = in.readInt();
        this.statusText = in.readString();
        this.testingDate = in.readString();
        this.testingOrganization = in.readString();
        this.updateTime = in.readString();
    }

    /**
     * Android finds this field by name when it rebuilds GoodsBaseBean objects and arrays of them
     * from a Parcel.
     */
    public static final Parcelable.Creator<GoodsBaseBean> CREATOR = new Parcelable.Creator<GoodsBaseBean>() {
        @Override
        public GoodsBaseBean createFromParcel(Parcel source) {
            return new GoodsBaseBean(source);
        }

        @Override
        public GoodsBaseBean[] newArray(int size) {
            return new GoodsBaseBean[size];
        }
    };
}
