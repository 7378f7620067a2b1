/*
 * Holds the same advance-payment amounts and payer, receiver and relevance account details as
 * AdvanceRefundBean, with the same field order and the same parcel layout, as a separate
 * Parcelable type. Every getter and setter reads or writes its field directly with no conversion.
 * writeToParcel defines the parcel layout, and CREATOR rebuilds an instance through the protected
 * Parcel constructor, which must read the values in that same order.
 */
package com.norrera.coalunited.me.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AdvanceRefundPaymentBean implements Parcelable{

    /**
     * Amounts are plain strings here, so no numeric parsing or rounding happens and null or empty
     * values are kept as they are.
     */
    private String advanceAmount;
    private String advanceAvailableAmount;
    /**
     * The only int field, so it defaults to 0 until set. It is the single value written with
     * writeInt, and the parcel layout depends on that.
     */
    private int advancePaymentId;
    private String advanceSurplusAmount;
    private String coalMineId;
    private String coalMineName;
    /**
     * Kept as a String, not a boolean, and the class attaches no meaning to its content.
     */
    private String isSelf;
    private String payerEAcctName;
    private String payerEAcctNo;
    private String payerId;
    private String payerPayBankName;
    private String receiverEAcctName;
    private String receiverEAcctNo;
    private String receiverId;
    private String receiverPayBankName;
    private String relevanceEAcctName;
    private String relevanceEAcctNo;
    private String relevanceId;
    private String relevancePayBankName;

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

    /**
     * Returns 0 for a bean whose id was never set, and this cannot be told apart from a real 0.
     */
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

    public String getIsSelf() {
        return isSelf;
    }

    public void setIsSelf(String isSelf) {
        this.isSelf = isSelf;
    }

    public String getPayerEAcctName() {
        return payerEAcctName;
    }

    public void setPayerEAcctName(String payerEAcctName) {
        this.payerEAcctName = payerEAcctName;
    }

    public String getPayerEAcctNo() {
        return payerEAcctNo;
    }

    public void setPayerEAcctNo(String payerEAcctNo) {
        this.payerEAcctNo = payerEAcctNo;
    }

    public String getPayerId() {
        return payerId;
    }

    public void setPayerId(String payerId) {
        this.payerId = payerId;
    }

    public String getPayerPayBankName() {
        return payerPayBankName;
    }

    public void setPayerPayBankName(String payerPayBankName) {
        this.payerPayBankName = payerPayBankName;
    }

    public String getReceiverEAcctName() {
        return receiverEAcctName;
    }

    public void setReceiverEAcctName(String receiverEAcctName) {
        this.receiverEAcctName = receiverEAcctName;
    }

    public String getReceiverEAcctNo() {
        return receiverEAcctNo;
    }

    public void setReceiverEAcctNo(String receiverEAcctNo) {
        this.receiverEAcctNo = receiverEAcctNo;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public String getReceiverPayBankName() {
        return receiverPayBankName;
    }

    public void setReceiverPayBankName(String receiverPayBankName) {
        this.receiverPayBankName = receiverPayBankName;
    }

    public String getRelevanceEAcctName() {
        return relevanceEAcctName;
    }

    public void setRelevanceEAcctName(String relevanceEAcctName) {
        this.relevanceEAcctName = relevanceEAcctName;
    }

    public String getRelevanceEAcctNo() {
        return relevanceEAcctNo;
    }

    public void setRelevanceEAcctNo(String relevanceEAcctNo) {
        this.relevanceEAcctNo = relevanceEAcctNo;
    }

    public String getRelevanceId() {
        return relevanceId;
    }

    public void setRelevanceId(String relevanceId) {
        this.relevanceId = relevanceId;
    }

    public String getRelevancePayBankName() {
        return relevancePayBankName;
    }

    public void setRelevancePayBankName(String relevancePayBankName) {
        this.relevancePayBankName = relevancePayBankName;
    }

    /**
     * Returns 0 since no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sequence here must match the Parcel constructor one-for-one. If a field is inserted
        // or moved in only one of the two methods, every later value is read into the wrong field.
        // Null strings are allowed by writeString and are read back as null.
        dest.writeString(this.advanceAmount);
        dest.writeString(this.advanceAvailableAmount);
        dest.writeInt(this.advancePaymentId);
        dest.writeString(this.advanceSurplusAmount);
        dest.writeString(this.coalMineId);
        dest.writeString(this.coalMineName);
        dest.writeString(this.isSelf);
        dest.writeString(this.payerEAcctName);
        dest.writeString(this.payerEAcctNo);
        dest.writeString(this.payerId);
        dest.writeString(this.payerPayBankName);
        dest.writeString(this.receiverEAcctName);
        dest.writeString(this.receiverEAcctNo);
        dest.writeString(this.receiverId);
        dest.writeString(this.receiverPayBankName);
        dest.writeString(this.relevanceEAcctName);
        dest.writeString(this.relevanceEAcctNo);
        dest.writeString(this.relevanceId);
        dest.writeString(this.relevancePayBankName);
    }

    /**
     * Creates an empty bean to be filled through the setters. It has to be declared because the
     * Parcel constructor would otherwise suppress the implicit default constructor.
     */
    public AdvanceRefundPaymentBean() {
    }

    /**
     * Reads each value back in the exact order writeToParcel wrote it, with readInt for the third
     * value and readString for the rest.
     */
    protected AdvanceRefundPaymentBean(Parcel in) {
        this.advanceAmount = in.readString();
        this.advanceAvailableAmount = in.readString();
        this.advancePaymentId = in.readInt();
        this.advanceSurplusAmount = in.readString();
        this.coalMineId = in.readString();
        this.coalMineName = in.readString();
        this.isSelf = in.readString();
        this.payerEAcctName = in.readString();
        this.payerEAcctNo = in.readString();
        this.payerId = in.readString();
        this.payerPayBankName = in.readString();
        this.receiverEAcctName = in.readString();
        this.receiverEAcctNo = in.readString();
        this.receiverId = in.readString();
        this.receiverPayBankName = in.readString();
        this.relevanceEAcctName = in.readString();
        this.relevanceEAcctNo = in.readString();
        this.relevanceId = in.readString();
        this.relevancePayBankName = in.readString();
    }

    /**
     * The unqualified Creator resolves to Parcelable.Creator because nested types of an
     * implemented interface are inherited. Android requires this public static CREATOR field to
     * unparcel the class, and newArray returns an array of nulls of the given size.
     */
    public static final Creator<AdvanceRefundPaymentBean> CREATOR = new Creator<AdvanceRefundPaymentBean>() {
        @Override
        public AdvanceRefundPaymentBean createFromParcel(Parcel source) {
            return new AdvanceRefundPaymentBean(source);
        }

        @Override
        public AdvanceRefundPaymentBean[] newArray(int size) {
            return new AdvanceRefundPaymentBean[size];
        }
    };
}
