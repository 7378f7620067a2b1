/*
 * Holds the receiving company's payment details and lets Android pass them as a Parcelable. The
 * details are the account holder, phone, account number, bank, receiver identifier and receiver
 * name. All six fields are Strings, which writeToParcel writes in declaration order and the
 * protected constructor behind CREATOR reads back in that order. A field that is never set goes
 * out and comes back as null. No formatting or validation of account or phone numbers happens
 * here.
 */
package com.norrera.coalunited.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *          *****************    收款公司信息  **********************
 */

public class ReceiveCompanyBean implements Parcelable {

    //  开户人
    private String accountPeople;
    //  电话
    private String accountPhone;
    //  账号
    private String receiverAccountNo;
    //  银行
    private String receiverBankName;
    //  收款方ID
    private String receiverId;
    //  收款方名字
    private String receiverName;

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


    /**
     * Android finds this field by name. createFromParcel hands the Parcel to the protected
     * constructor.
     */
    public static final Creator<ReceiveCompanyBean> CREATOR = new Creator<ReceiveCompanyBean>() {
        @Override
        public ReceiveCompanyBean createFromParcel(Parcel source) {
            return new ReceiveCompanyBean(source);
        }

        @Override
        public ReceiveCompanyBean[] newArray(int size) {
            return new ReceiveCompanyBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes six Strings in declaration order. Because every field has the same type, a
        // mismatched order on one side would not fail but would silently swap values, for example
        // the phone and the account number.
        dest.writeString(this.accountPeople);
        dest.writeString(this.accountPhone);
        dest.writeString(this.receiverAccountNo);
        dest.writeString(this.receiverBankName);
        dest.writeString(this.receiverId);
        dest.writeString(this.receiverName);
    }

    public ReceiveCompanyBean() {
    }

    /**
     * Reads the six Strings in the exact sequence they were written.
     */
    protected ReceiveCompanyBean(Parcel in) {
        this.accountPeople = in.readString();
        this.accountPhone = in.readString();
        this.receiverAccountNo = in.readString();
        this.receiverBankName = in.readString();
        this.receiverId = in.readString();
        this.receiverName = in.readString();
    }
}
