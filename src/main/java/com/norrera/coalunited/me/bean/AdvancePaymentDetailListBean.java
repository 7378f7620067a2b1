/*
 * Holds one advance payment detail record and carries it between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor move the same fourteen fields in the same
 * order, and status is the only int among them. CREATOR is how the platform rebuilds instances
 * from a Parcel.
 */
package com.norrera.coalunited.me.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AdvancePaymentDetailListBean implements Parcelable {

    private String advancePaymentDetailSn;
    private String coalMineName;
    private String createTime;
    private String finCompanyName;
    private String orderCompanyName;
    private String payType;
    /**
     * Amounts are stored as strings, so this class does no parsing or rounding of them.
     */
    private String paymentAmount;
    private String paymentStatus;
    private String serviceChargeAmount;
    /**
     * status is numeric while paymentStatus is a string; the two are separate fields and are
     * parceled separately.
     */
    private int status;
    private String supplierCompanyName;
    private String voucherReceiveUrl;
    private String voucherSendUrl;
    /**
     * isSelf is a String in this class, unlike the int isSelf of AdvancePaymentListBean.
     */
    private String isSelf;

    public String getIsSelf() {
        return isSelf;
    }

    public void setIsSelf(String isSelf) {
        this.isSelf = isSelf;
    }

    public String getAdvancePaymentDetailSn() {
        return advancePaymentDetailSn;
    }

    public void setAdvancePaymentDetailSn(String advancePaymentDetailSn) {
        this.advancePaymentDetailSn = advancePaymentDetailSn;
    }

    public String getCoalMineName() {
        return coalMineName;
    }

    public void setCoalMineName(String coalMineName) {
        this.coalMineName = coalMineName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getFinCompanyName() {
        return finCompanyName;
    }

    public void setFinCompanyName(String finCompanyName) {
        this.finCompanyName = finCompanyName;
    }

    public String getOrderCompanyName() {
        return orderCompanyName;
    }

    public void setOrderCompanyName(String orderCompanyName) {
        this.orderCompanyName = orderCompanyName;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(String paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public String getServiceChargeAmount() {
        return serviceChargeAmount;
    }

    public void setServiceChargeAmount(String serviceChargeAmount) {
        this.serviceChargeAmount = serviceChargeAmount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSupplierCompanyName() {
        return supplierCompanyName;
    }

    public void setSupplierCompanyName(String supplierCompanyName) {
        this.supplierCompanyName = supplierCompanyName;
    }

    public String getVoucherReceiveUrl() {
        return voucherReceiveUrl;
    }

    public void setVoucherReceiveUrl(String voucherReceiveUrl) {
        this.voucherReceiveUrl = voucherReceiveUrl;
    }

    public String getVoucherSendUrl() {
        return voucherSendUrl;
    }

    public void setVoucherSendUrl(String voucherSendUrl) {
        this.voucherSendUrl = voucherSendUrl;
    }

    /**
     * Leaves every String null and status at 0.
     */
    public AdvancePaymentDetailListBean() {
    }


    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is the whole format: each value must be read back at the same position in
     * the Parcel constructor, so a new field has to go in the same place in both methods, or every
     * later field shifts. Null strings pass through writeString and come back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.advancePaymentDetailSn);
        dest.writeString(this.coalMineName);
        dest.writeString(this.createTime);
        dest.writeString(this.finCompanyName);
        dest.writeString(this.orderCompanyName);
        dest.writeString(this.payType);
        dest.writeString(this.paymentAmount);
        dest.writeString(this.paymentStatus);
        dest.writeString(this.serviceChargeAmount);
        // status is written as an int between serviceChargeAmount and supplierCompanyName, so
        // reading it with readString would misalign the rest.
        dest.writeInt(this.status);
        dest.writeString(this.supplierCompanyName);
        dest.writeString(this.voucherReceiveUrl);
        dest.writeString(this.voucherSendUrl);
        dest.writeString(this.isSelf);
    }

    /**
     * Mirrors writeToParcel step by step; for example the tenth value read is the int status,
     * after nine strings.
     */
    protected AdvancePaymentDetailListBean(Parcel in) {
        this.advancePaymentDetailSn = in.readString();
        this.coalMineName = in.readString();
        this.createTime = in.readString();
        this.finCompanyName = in.readString();
        this.orderCompanyName = in.readString();
        this.payType = in.readString();
        this.paymentAmount = in.readString();
        this.paymentStatus = in.readString();
        this.serviceChargeAmount = in.readString();
        this.status = in.readInt();
        this.supplierCompanyName = in.readString();
        this.voucherReceiveUrl = in.readString();
        this.voucherSendUrl = in.readString();
        this.isSelf = in.readString();
    }

    /**
     * Used by the platform to rebuild beans from a Parcel and to allocate arrays for parceled
     * lists.
     */
    public static final Parcelable.Creator<AdvancePaymentDetailListBean> CREATOR = new Parcelable.Creator<AdvancePaymentDetailListBean>() {
        @Override
        public AdvancePaymentDetailListBean createFromParcel(Parcel source) {
            return new AdvancePaymentDetailListBean(source);
        }

        @Override
        public AdvancePaymentDetailListBean[] newArray(int size) {
            // Only allocates, so each slot starts null.
            return new AdvancePaymentDetailListBean[size];
        }
    };
}
