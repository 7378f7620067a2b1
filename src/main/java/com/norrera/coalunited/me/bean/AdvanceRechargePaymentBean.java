/*
 * Holds account details for a payer, a receiver and a relevance party, plus three contact fields
 * and an isSelf string, and passes them between Android components as a Parcelable. All sixteen
 * fields are Strings. writeToParcel and the Parcel constructor handle them in declaration order,
 * which is also alphabetical. CREATOR rebuilds instances from that stream.
 */
package com.norrera.coalunited.me.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AdvanceRechargePaymentBean implements Parcelable {

    /**
     * accountCity, accountPeople and accountPhone are plain strings, with no format checks in this
     * class.
     */
    private String accountCity;
    private String accountPeople;
    private String accountPhone;
    /**
     * isSelf is a String here, matching AdvancePaymentDetailListBean and AdvancePayParams but not
     * the int field in AdvancePaymentListBean.
     */
    private String isSelf;
    /**
     * Each party has an id, name, account number and bank name. AdvancePayParams has fields with
     * the same names for the ids and account numbers, but none for names or bank names.
     */
    private String payerAccountNo;
    private String payerBankName;
    private String payerId;
    private String payerName;
    private String receiverAccountNo;
    private String receiverBankName;
    private String receiverId;
    private String receiverName;
    private String relevanceAccountNo;
    private String relevanceBankName;
    private String relevanceId;
    private String relevanceName;

    public String getAccountCity() {
        return accountCity;
    }

    public void setAccountCity(String accountCity) {
        this.accountCity = accountCity;
    }

    public String getAccountPeople() {
        return accountPeople;
    }

    public void setAccountPeople(String accountPeople) {
        this.accountPeople = accountPeople;
    }

    public String getAccountPhone() {
        return accountPhone;
    }

    public void setAccountPhone(String accountPhone) {
        this.accountPhone = accountPhone;
    }

    public String getIsSelf() {
        return isSelf;
    }

    public void setIsSelf(String isSelf) {
        this.isSelf = isSelf;
    }

    public String getPayerAccountNo() {
        return payerAccountNo;
    }

    public void setPayerAccountNo(String payerAccountNo) {
        this.payerAccountNo = payerAccountNo;
    }

    public String getPayerBankName() {
        return payerBankName;
    }

    public void setPayerBankName(String payerBankName) {
        this.payerBankName = payerBankName;
    }

    public String getPayerId() {
        return payerId;
    }

    public void setPayerId(String payerId) {
        this.payerId = payerId;
    }

    public String getPayerName() {
        return payerName;
    }

    public void setPayerName(String payerName) {
        this.payerName = payerName;
    }

    public String getReceiverAccountNo() {
        return receiverAccountNo;
    }

    public void setReceiverAccountNo(String receiverAccountNo) {
        this.receiverAccountNo = receiverAccountNo;
    }

    public String getReceiverBankName() {
        return receiverBankName;
    }

    public void setReceiverBankName(String receiverBankName) {
        this.receiverBankName = receiverBankName;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getRelevanceAccountNo() {
        return relevanceAccountNo;
    }

    public void setRelevanceAccountNo(String relevanceAccountNo) {
        this.relevanceAccountNo = relevanceAccountNo;
    }

    public String getRelevanceBankName() {
        return relevanceBankName;
    }

    public void setRelevanceBankName(String relevanceBankName) {
        this.relevanceBankName = relevanceBankName;
    }

    public String getRelevanceId() {
        return relevanceId;
    }

    public void setRelevanceId(String relevanceId) {
        this.relevanceId = relevanceId;
    }

    public String getRelevanceName() {
        return relevanceName;
    }

    public void setRelevanceName(String relevanceName) {
        this.relevanceName = relevanceName;
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * All fields are strings, so only position matters: a value must be read where it was written.
     * For example, payerBankName is the sixth value written and must be the sixth read. Null
     * strings survive the round trip as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.accountCity);
        dest.writeString(this.accountPeople);
        dest.writeString(this.accountPhone);
        dest.writeString(this.isSelf);
        dest.writeString(this.payerAccountNo);
        dest.writeString(this.payerBankName);
        dest.writeString(this.payerId);
        dest.writeString(this.payerName);
        dest.writeString(this.receiverAccountNo);
        dest.writeString(this.receiverBankName);
        dest.writeString(this.receiverId);
        dest.writeString(this.receiverName);
        dest.writeString(this.relevanceAccountNo);
        dest.writeString(this.relevanceBankName);
        dest.writeString(this.relevanceId);
        dest.writeString(this.relevanceName);
    }

    /**
     * Leaves all sixteen fields null.
     */
    public AdvanceRechargePaymentBean() {
    }

    /**
     * Reads back in write order. A field added to writeToParcel without a matching read at the
     * same position here would shift every later value.
     */
    protected AdvanceRechargePaymentBean(Parcel in) {
        this.accountCity = in.readString();
        this.accountPeople = in.readString();
        this.accountPhone = in.readString();
        this.isSelf = in.readString();
        this.payerAccountNo = in.readString();
        this.payerBankName = in.readString();
        this.payerId = in.readString();
        this.payerName = in.readString();
        this.receiverAccountNo = in.readString();
        this.receiverBankName = in.readString();
        this.receiverId = in.readString();
        this.receiverName = in.readString();
        this.relevanceAccountNo = in.readString();
        this.relevanceBankName = in.readString();
        this.relevanceId = in.readString();
        this.relevanceName = in.readString();
    }

    /**
     * Entry point the platform uses to rebuild beans from a Parcel.
     */
    public static final Parcelable.Creator<AdvanceRechargePaymentBean> CREATOR = new Parcelable.Creator<AdvanceRechargePaymentBean>() {
        @Override
        public AdvanceRechargePaymentBean createFromParcel(Parcel source) {
            return new AdvanceRechargePaymentBean(source);
        }

        @Override
        public AdvanceRechargePaymentBean[] newArray(int size) {
            // Only allocates, so each slot starts null.
            return new AdvanceRechargePaymentBean[size];
        }
    };
}
