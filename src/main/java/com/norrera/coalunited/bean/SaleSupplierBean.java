/*
 * Holds six string fields describing a sale supplier and lets Android pass it between components
 * as a Parcelable. writeToParcel flattens the fields in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order, so the two must stay in step.
 * Setters fill fields one by one after the no-argument constructor, and any field may be null.
 */
package com.norrera.coalunited.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SaleSupplierBean implements Parcelable {

    private String saleSupplierCode;
    private String saleSupplierId;
    private String saleSupplierName;
    private String saleSupplierPhone;
    private String saleSupplierRemark;
    private String saleSupplierUser;

    /**
     * Leaves every field null; callers fill them through the setters.
     */
    public SaleSupplierBean() {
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
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeString accepts null and records it, so readString returns null again; the order here,
     * code first and user last, is the layout the constructor below depends on.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.saleSupplierCode);
        dest.writeString(this.saleSupplierId);
        dest.writeString(this.saleSupplierName);
        dest.writeString(this.saleSupplierPhone);
        dest.writeString(this.saleSupplierRemark);
        dest.writeString(this.saleSupplierUser);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; swapping two reads would put,
     * say, the id into the code field without any error.
     */
    protected SaleSupplierBean(Parcel in) {
        this.saleSupplierCode = in.readString();
        this.saleSupplierId = in.readString();
        this.saleSupplierName = in.readString();
        this.saleSupplierPhone = in.readString();
        this.saleSupplierRemark = in.readString();
        this.saleSupplierUser = in.readString();
    }

    /**
     * Parcelable requires this exact name; Android looks it up to rebuild instances from a parcel
     * and to allocate arrays of them.
     */
    public static final Parcelable.Creator<SaleSupplierBean> CREATOR = new Parcelable.Creator<SaleSupplierBean>() {
        @Override
        public SaleSupplierBean createFromParcel(Parcel source) {
            return new SaleSupplierBean(source);
        }

        @Override
        public SaleSupplierBean[] newArray(int size) {
            return new SaleSupplierBean[size];
        }
    };
}
