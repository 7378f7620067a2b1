/*
 * Holds one advance payment summary record and passes it across Android components as a
 * Parcelable. Amounts and most ids are strings, while advancePaymentId, isSelf, status and
 * waitBookingCount are ints. writeToParcel and the Parcel constructor move all twenty fields in
 * one fixed order that differs from the declaration order: advancePaymentId goes first and the
 * rest follow the declarations. CREATOR rebuilds instances from that stream.
 */
package com.norrera.coalunited.me.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AdvancePaymentListBean implements Parcelable {

    /**
     * advanceAmount, advanceAvailableAmount and advanceSurplusAmount are kept as strings, and the
     * class neither parses them nor checks any relation between them.
     */
    private String advanceAmount;
    private String advanceAvailableAmount;
    /**
     * advancePaymentId is the only numeric id; every other id field here is a String.
     */
    private int advancePaymentId;
    private String advanceSurplusAmount;
    private String coalMineId;
    private String coalMineName;
    private String createTime;
    private String createUserId;
    private String finCompanyId;
    private String finCompanyName;
    /**
     * isSelf is an int here, while the detail and recharge beans keep isSelf as a String, so
     * copying between them needs a conversion.
     */
    private int isSelf;
    private String orderCompanyId;
    private String orderCompanyName;
    private int status;
    private String supplierCompanyId;
    private String supplierCompanyName;
    private String updateTime;
    private String updateUserId;
    /**
     * waitBookingAmount is a string amount and waitBookingCount an int count, and no link between
     * them is enforced here.
     */
    private String waitBookingAmount;
    private int waitBookingCount;

    public String getAdvanceAmount() {
        return advanceAmount;
    }

    public void setAdvanceAmount(String advanceAmount) {
        this.advanceAmount = advanceAmount;
    }

    public String getAdvanceAvailableAmount() {
        return advanceAvailableAmount;
    }

    public void setAdvanceAvailableAmount(String advanceAvailableAmount) {
        this.advanceAvailableAmount = advanceAvailableAmount;
    }

    public int getAdvancePaymentId() {
        return advancePaymentId;
    }

    public void setAdvancePaymentId(int advancePaymentId) {
        this.advancePaymentId = advancePaymentId;
    }

    public String getAdvanceSurplusAmount() {
        return advanceSurplusAmount;
    }

    public void setAdvanceSurplusAmount(String advanceSurplusAmount) {
        this.advanceSurplusAmount = advanceSurplusAmount;
    }

    public String getCoalMineId() {
        return coalMineId;
    }

    public void setCoalMineId(String coalMineId) {
        this.coalMineId = coalMineId;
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

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public String getFinCompanyId() {
        return finCompanyId;
    }

    public void setFinCompanyId(String finCompanyId) {
        this.finCompanyId = finCompanyId;
    }

    public String getFinCompanyName() {
        return finCompanyName;
    }

    public void setFinCompanyName(String finCompanyName) {
        this.finCompanyName = finCompanyName;
    }

    public int getIsSelf() {
        return isSelf;
    }

    public void setIsSelf(int isSelf) {
        this.isSelf = isSelf;
    }

    public String getOrderCompanyId() {
        return orderCompanyId;
    }

    public void setOrderCompanyId(String orderCompanyId) {
        this.orderCompanyId = orderCompanyId;
    }

    public String getOrderCompanyName() {
        return orderCompanyName;
    }

    public void setOrderCompanyName(String orderCompanyName) {
        this.orderCompanyName = orderCompanyName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSupplierCompanyId() {
        return supplierCompanyId;
    }

    public void setSupplierCompanyId(String supplierCompanyId) {
        this.supplierCompanyId = supplierCompanyId;
    }

    public String getSupplierCompanyName() {
        return supplierCompanyName;
    }

    public void setSupplierCompanyName(String supplierCompanyName) {
        this.supplierCompanyName = supplierCompanyName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateUserId() {
        return updateUserId;
    }

    public void setUpdateUserId(String updateUserId) {
        this.updateUserId = updateUserId;
    }

    public String getWaitBookingAmount() {
        return waitBookingAmount;
    }

    public void setWaitBookingAmount(String waitBookingAmount) {
        this.waitBookingAmount = waitBookingAmount;
    }

    public int getWaitBookingCount() {
        return waitBookingCount;
    }

    public void setWaitBookingCount(int waitBookingCount) {
        this.waitBookingCount = waitBookingCount;
    }

    /**
     * Leaves the strings null and the four int fields at 0.
     */
    public AdvancePaymentListBean() {
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only this order defines the format, and the Parcel constructor must read the same types at
     * the same positions. advancePaymentId is written first although it is declared third. A new
     * field therefore has to sit at matching positions in both methods rather than follow the
     * declaration list.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.advancePaymentId);
        dest.writeString(this.advanceAmount);
        dest.writeString(this.advanceAvailableAmount);
        dest.writeString(this.advanceSurplusAmount);
        dest.writeString(this.coalMineId);
        dest.writeString(this.coalMineName);
        dest.writeString(this.createTime);
        dest.writeString(this.createUserId);
        dest.writeString(this.finCompanyId);
        dest.writeString(this.finCompanyName);
        // isSelf and status are ints at positions 11 and 14 of the stream, and reading either as a
        // string would misalign every later field.
        dest.writeInt(this.isSelf);
        dest.writeString(this.orderCompanyId);
        dest.writeString(this.orderCompanyName);
        dest.writeInt(this.status);
        dest.writeString(this.supplierCompanyId);
        dest.writeString(this.supplierCompanyName);
        dest.writeString(this.updateTime);
        dest.writeString(this.updateUserId);
        dest.writeString(this.waitBookingAmount);
        // waitBookingCount is the last value written, so the reader finishes with its fourth
        // readInt.
        dest.writeInt(this.waitBookingCount);
    }

    /**
     * Reads back in exactly the write order. The first readInt yields advancePaymentId, and the
     * second, at position 11, yields isSelf.
     */
    protected AdvancePaymentListBean(Parcel in) {
        this.advancePaymentId = in.readInt();
        this.advanceAmount = in.readString();
        this.advanceAvailableAmount = in.readString();
        this.advanceSurplusAmount = in.readString();
        this.coalMineId = in.readString();
        this.coalMineName = in.readString();
        this.createTime = in.readString();
        this.createUserId = in.readString();
        this.finCompanyId = in.readString();
        this.finCompanyName = in.readString();
        this.isSelf = in.readInt();
        this.orderCompanyId = in.readString();
        this.orderCompanyName = in.readString();
        this.status = in.readInt();
        this.supplierCompanyId = in.readString();
        this.supplierCompanyName = in.readString();
        this.updateTime = in.readString();
        this.updateUserId = in.readString();
        this.waitBookingAmount = in.readString();
        this.waitBookingCount = in.readInt();
    }

    /**
     * Entry point the platform uses to rebuild beans from a Parcel.
     */
    public static final Parcelable.Creator<AdvancePaymentListBean> CREATOR = new Parcelable.Creator<AdvancePaymentListBean>() {
        @Override
        public AdvancePaymentListBean createFromParcel(Parcel source) {
            return new AdvancePaymentListBean(source);
        }

        @Override
        public AdvancePaymentListBean[] newArray(int size) {
            // Allocates an array whose slots start null.
            return new AdvancePaymentListBean[size];
        }
    };
}
