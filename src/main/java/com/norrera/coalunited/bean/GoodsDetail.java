/*
 * Holds one goods listing with its contact, delivery, pricing and display data, and flattens it to
 * an Android Parcel so it can be handed between components. writeToParcel and the Parcel
 * constructor walk the fields in one fixed sequence, and the framework reaches that constructor
 * through CREATOR. A Parcel carries no field names, so the two sequences must stay in step: a
 * reordered or missing read shifts every later value. Nested lists go through the CREATOR of each
 * element type.
 */
package com.norrera.coalunited.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GoodsDetail implements Parcelable {

    public CoalMineBean coalMine;
    public String companyId;
    public String companyName;
    public String companyUserId;
    public String companyRelationshipId;
    public String contactNumber;
    public String contactPeople;
    public String createTime;
    public String deliveryType;
    public String deliveryTypeValue;
    public boolean focusFlag;
    public String goodsId;
    public String goodsName;
    public String goodsImgList;
    public List<GoodsNormKeyValue> goodsNormList;
    public List<GoodsPriceHistory> goodsPriceHistoryList;
    public List<GoodsPriceTaskBean> goodsPriceTaskList;
    public List<GoodsPlanBean> goodsPlanList;
    public List<AddressBean> goodsTargetAddressList;
    public String goodsSn;
    public String goodsType;
    public String goodsTypeValue;
    public double number;
    public String productImgList;
    public String remark;
    public String sellCount;
    public int state;
    public String tailScale;
    public String testingDate;
    public String testingOrganization;
    public String upTime;
    public String updateTime;
    /**
     * Kept as an int, so isSelf() reports true only when it equals 1; 0, 2 or any other value
     * reads as false, and a default-constructed object gives false.
     */
    public int isSelf;
    public String productImg;
    public String companyNameShowStatus;

    public boolean isSelf() {
        return isSelf == 1;
    }

    public GoodsDetail() {
    }

    /**
     * Writes every field once in declaration order, using a string, byte, double, int or
     * typed-list call for each; the Parcel constructor below must read the same kinds in the same
     * positions.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the object's class name before its data, and a null coalMine is
        // written as a null marker that reads back as null.
        dest.writeParcelable(this.coalMine, flags);
        dest.writeString(this.companyId);
        dest.writeString(this.companyName);
        dest.writeString(this.companyUserId);
        dest.writeString(this.companyRelationshipId);
        dest.writeString(this.contactNumber);
        dest.writeString(this.contactPeople);
        dest.writeString(this.createTime);
        dest.writeString(this.deliveryType);
        dest.writeString(this.deliveryTypeValue);
        // The boolean goes out as one byte, 1 for true and 0 for false.
        dest.writeByte(this.focusFlag ? (byte) 1 : (byte) 0);
        dest.writeString(this.goodsId);
        dest.writeString(this.goodsName);
        dest.writeString(this.goodsImgList);
        // writeTypedList writes the element count and then each element's own writeToParcel
        // output; a null list is written as -1 and comes back null, while an empty list comes back
        // as an empty ArrayList.
        dest.writeTypedList(this.goodsNormList);
        dest.writeTypedList(this.goodsPriceHistoryList);
        dest.writeTypedList(this.goodsPriceTaskList);
        dest.writeTypedList(this.goodsPlanList);
        dest.writeTypedList(this.goodsTargetAddressList);
        dest.writeString(this.goodsSn);
        dest.writeString(this.goodsType);
        dest.writeString(this.goodsTypeValue);
        dest.writeDouble(this.number);
        dest.writeString(this.productImgList);
        dest.writeString(this.remark);
        dest.writeString(this.sellCount);
        dest.writeInt(this.state);
        dest.writeString(this.tailScale);
        dest.writeString(this.testingDate);
        dest.writeString(this.testingOrganization);
        dest.writeString(this.upTime);
        dest.writeString(this.updateTime);
        dest.writeInt(this.isSelf);
        dest.writeString(this.productImg);
        dest.writeString(this.companyNameShowStatus);
    }

    protected GoodsDetail(Parcel in) {
        // The CoalMineBean class loader lets the class name stored by writeParcelable be resolved
        // when unparceling.
        this.coalMine = in.readParcelable(CoalMineBean.class.getClassLoader());
        this.companyId = in.readString();
        this.companyName = in.readString();
        this.companyUserId = in.readString();
        this.companyRelationshipId = in.readString();
        this.contactNumber = in.readString();
        this.contactPeople = in.readString();
        this.createTime = in.readString();
        this.deliveryType = in.readString();
        this.deliveryTypeValue = in.readString();
        // Any nonzero byte counts as true, matching the 1/0 written for focusFlag.
        this.focusFlag = in.readByte() != 0;
        this.goodsId = in.readString();
        this.goodsName = in.readString();
        this.goodsImgList = in.readString();
        // These five reads must match the order and element types of the five writeTypedList
        // calls.
        this.goodsNormList = in.createTypedArrayList(GoodsNormKeyValue.CREATOR);
        this.goodsPriceHistoryList = in.createTypedArrayList(GoodsPriceHistory.CREATOR);
        this.goodsPriceTaskList = in.createTypedArrayList(GoodsPriceTaskBean.CREATOR);
        this.goodsPlanList = in.createTypedArrayList(GoodsPlanBean.CREATOR);
        this.goodsTargetAddressList = in.createTypedArrayList(AddressBean.CREATOR);
        this.goodsSn = in.readString();
        this.goodsType = in.readString();
        this.goodsTypeValue = in.readString();
        this.number = in.readDouble();
        this.productImgList = in.readString();
        this.remark = in.readString();
        this.sellCount = in.readString();
        this.state = in.readInt();
        this.tailScale = in.readString();
        this.testingDate = in.readString();
        this.testingOrganization = in.readString();
        this.upTime = in.readString();
        this.updateTime = in.readString();
        this.isSelf = in.readInt();
        this.productImg = in.readString();
        this.companyNameShowStatus = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The framework finds this field by the name CREATOR; newArray returns an array whose slots
     * are all null.
     */
    public static final Creator<GoodsDetail> CREATOR = new Creator<GoodsDetail>() {
        @Override
        public GoodsDetail createFromParcel(Parcel source) {
            return new GoodsDetail(source);
        }

        @Override
        public GoodsDetail[] newArray(int size) {
            return new GoodsDetail[size];
        }
    };
}
