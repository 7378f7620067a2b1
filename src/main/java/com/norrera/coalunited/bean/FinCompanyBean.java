/*
 * Carries a company record: an id, a type code and its text, a contact address, number and person,
 * a full name, a goods count and an int fouseFlag. It moves the record through an Android Parcel.
 * writeToParcel writes the seven Strings and two ints in declaration order, and the Parcel
 * constructor, called by CREATOR, reads them back in that order. A new field must go into both
 * methods at matching positions, or every later value is misread.
 */
package com.norrera.coalunited.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FinCompanyBean implements Parcelable {

    private String companyId;
    private String companyType;
    private String companyTypeValue;
    private String contactAddress;
    private String contactNumber;
    private String contactPeople;
    /**
     * Stored and parcelled as a plain int with no range check. Its meaning is set by the code that
     * calls the setter.
     */
    private int fouseFlag;
    private String fullName;
    /**
     * A count kept as an int and passed through unchanged. Nothing here checks that it is
     * non-negative.
     */
    private int goodsCount;


    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyType() {
        return companyType;
    }

    public void setCompanyType(String companyType) {
        this.companyType = companyType;
    }

    public String getCompanyTypeValue() {
        return companyTypeValue;
    }

    public void setCompanyTypeValue(String companyTypeValue) {
        this.companyTypeValue = companyTypeValue;
    }

    public String getContactAddress() {
        return contactAddress;
    }

    public void setContactAddress(String contactAddress) {
        this.contactAddress = contactAddress;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public String getContactPeople() {
        return contactPeople;
    }

    public void setContactPeople(String contactPeople) {
        this.contactPeople = contactPeople;
    }

    public int getFouseFlag() {
        return fouseFlag;
    }

    public void setFouseFlag(int fouseFlag) {
        this.fouseFlag = fouseFlag;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public int getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(int goodsCount) {
        this.goodsCount = goodsCount;
    }

    @Override
    public int describeContents() {
        // Zero, because the bean holds no file descriptors.
        return 0;
    }

    /**
     * Any String field may be null. writeString records the null and readString returns null, so
     * empty values survive the round trip without a check.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.companyId);
        dest.writeString(this.companyType);
        dest.writeString(this.companyTypeValue);
        dest.writeString(this.contactAddress);
        dest.writeString(this.contactNumber);
        dest.writeString(this.contactPeople);
        // The first int sits between contactPeople and fullName. The constructor must call readInt
        // at the same spot, or the following strings are read from the wrong bytes.
        dest.writeInt(this.fouseFlag);
        dest.writeString(this.fullName);
        dest.writeInt(this.goodsCount);
    }

    /**
     * Leaves the Strings null and the ints at 0 until the setters fill them.
     */
    public FinCompanyBean() {
    }

    /**
     * Reads the nine values in exactly the order writeToParcel wrote them.
     */
    protected FinCompanyBean(Parcel in) {
        this.companyId = in.readString();
        this.companyType = in.readString();
        this.companyTypeValue = in.readString();
        this.contactAddress = in.readString();
        this.contactNumber = in.readString();
        this.contactPeople = in.readString();
        this.fouseFlag = in.readInt();
        this.fullName = in.readString();
        this.goodsCount = in.readInt();
    }

    /**
     * Android uses this to rebuild single beans and to size arrays when it unparcels them.
     */
    public static final Parcelable.Creator<FinCompanyBean> CREATOR = new Parcelable.Creator<FinCompanyBean>() {
        @Override
        public FinCompanyBean createFromParcel(Parcel source) {
            return new FinCompanyBean(source);
        }

        @Override
        public FinCompanyBean[] newArray(int size) {
            return new FinCompanyBean[size];
        }
    };
}
