/*
 * Supplier record carrying the same six sale-supplier strings as SaleSupplierBean plus
 * coalMineIds, made Parcelable so it can travel in Intents and Bundles. writeToParcel writes seven
 * strings in declaration order, and the protected Parcel constructor, reached through CREATOR,
 * reads them back in the same order. Every field is a nullable String with a plain getter and
 * setter.
 */
package com.norrera.coalunited.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Desc 供应商
 * ====================
 */

public class SupplierBean implements Parcelable {

    /**
     * Held as a single String; any splitting into separate ids is left to callers.
     */
    private String coalMineIds;

    private String saleSupplierCode;

    private String saleSupplierId;

    private String saleSupplierName;

    private String saleSupplierPhone;

    private String saleSupplierRemark;

    private String saleSupplierUser;

    public String getCoalMineIds() {
        return coalMineIds;
    }

    public void setCoalMineIds(String coalMineIds) {
        this.coalMineIds = coalMineIds;
    }

    public String getSaleSupplierCode() {
        return saleSupplierCode;
    }

    public void setSaleSupplierCode(String saleSupplierCode) {
        this.saleSupplierCode = saleSupplierCode;
    }

    public String getSaleSupplierId() {
        return saleSupplierId;
    }

    public void setSaleSupplierId(String saleSupplierId) {
        this.saleSupplierId = saleSupplierId;
    }

    public String getSaleSupplierName() {
        return saleSupplierName;
    }

    public void setSaleSupplierName(String saleSupplierName) {
        this.saleSupplierName = saleSupplierName;
    }

    public String getSaleSupplierPhone() {
        return saleSupplierPhone;
    }

    public void setSaleSupplierPhone(String saleSupplierPhone) {
        this.saleSupplierPhone = saleSupplierPhone;
    }

    public String getSaleSupplierRemark() {
        return saleSupplierRemark;
    }

    public void setSaleSupplierRemark(String saleSupplierRemark) {
        this.saleSupplierRemark = saleSupplierRemark;
    }

    public String getSaleSupplierUser() {
        return saleSupplierUser;
    }

    public void setSaleSupplierUser(String saleSupplierUser) {
        this.saleSupplierUser = saleSupplierUser;
    }



    /**
     * All seven fields start null until set.
     */
    public SupplierBean() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * coalMineIds goes first, so a parcel written here cannot be read as a SaleSupplierBean: that
     * reader would take coalMineIds as its code, every later field would shift by one, and the
     * last string would be left unread.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.coalMineIds);
        dest.writeString(this.saleSupplierCode);
        dest.writeString(this.saleSupplierId);
        dest.writeString(this.saleSupplierName);
        dest.writeString(this.saleSupplierPhone);
        dest.writeString(this.saleSupplierRemark);
        dest.writeString(this.saleSupplierUser);
    }

    /**
     * Mirrors writeToParcel one for one; a field added to one method and not the other misaligns
     * every read after it.
     */
    protected SupplierBean(Parcel in) {
        this.coalMineIds = in.readString();
        this.saleSupplierCode = in.readString();
        this.saleSupplierId = in.readString();
        this.saleSupplierName = in.readString();
        this.saleSupplierPhone = in.readString();
        this.saleSupplierRemark = in.readString();
        this.saleSupplierUser = in.readString();
    }

    /**
     * Looked up by name when a SupplierBean is unparceled; newArray gives Parcel a correctly typed
     * array for array reads.
     */
    public static final Parcelable.Creator<SupplierBean> CREATOR = new Parcelable.Creator<SupplierBean>() {
        @Override
        public SupplierBean createFromParcel(Parcel source) {
            return new SupplierBean(source);
        }

        @Override
        public SupplierBean[] newArray(int size) {
            return new SupplierBean[size];
        }
    };
}
