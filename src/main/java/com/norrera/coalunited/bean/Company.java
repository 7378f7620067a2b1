/*
 * Carries one record's account, bank, contact and identity strings, two flags and a count as
 * public fields, and serializes them through Parcel. The Parcel constructor and writeToParcel
 * mirror each other field by field: strings go as strings, goodsCount as an int and each boolean
 * as a single byte. A mismatch in type or order between the two sides shifts every later field on
 * the reading side.
 */
package com.norrera.coalunited.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Company implements Parcelable {
    public String acctName;
    public String bankCardNumber;
    public String bankName;
    public String companyId;
    public String companyType;
    public String companyTypeValue;
    public String contactAddress;
    public String contactNumber;
    public String eAcctNo;
    public String email;
    public String filePath;
    /**
     * Both booleans travel through the parcel as one byte each: true is written as 1 and false as
     * 0.
     */
    public boolean focusFlag;
    public String fullName;
    /**
     * Written with writeInt between fullName and isAdmin, so the reader must call readInt at that
     * exact spot; a readString there would take the int as a string length and misread the rest.
     */
    public int goodsCount;
    public boolean isAdmin;
    public String legalPersionIdentity;
    public String legalPersonName;
    public String loginName;
    public String payBankName;
    public String recommed;
    public String socialCreditCode;
    public String nameCn;

    /**
     * Leaves every string null, both booleans false and goodsCount 0.
     */
    public Company() {
    }

    protected Company(Parcel in) {
        this.acctName = in.readString();
        this.bankCardNumber = in.readString();
        this.bankName = in.readString();
        this.companyId = in.readString();
        this.companyType = in.readString();
        this.companyTypeValue = in.readString();
        this.contactAddress = in.readString();
        this.contactNumber = in.readString();
        this.eAcctNo = in.readString();
        this.email = in.readString();
        this.filePath = in.readString();
        // Any nonzero byte reads as true; since the writer emits only 1 or 0, a true flag comes
        // back as 1 != 0, which is true.
        this.focusFlag = in.readByte() != 0;
        this.fullName = in.readString();
        this.goodsCount = in.readInt();
        this.isAdmin = in.readByte() != 0;
        this.legalPersionIdentity = in.readString();
        this.legalPersonName = in.readString();
        this.loginName = in.readString();
        this.payBankName = in.readString();
        this.recommed = in.readString();
        this.socialCreditCode = in.readString();
        // nameCn is last on both sides; a new field needs a matching write at the end of
        // writeToParcel and a read here, or the two sides fall out of step.
        this.nameCn  = in.readString();

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.acctName);
        dest.writeString(this.bankCardNumber);
        dest.writeString(this.bankName);
        dest.writeString(this.companyId);
        dest.writeString(this.companyType);
        dest.writeString(this.companyTypeValue);
        dest.writeString(this.contactAddress);
        dest.writeString(this.contactNumber);
        dest.writeString(this.eAcctNo);
        dest.writeString(this.email);
        dest.writeString(this.filePath);
        dest.writeByte(this.focusFlag ? (byte) 1 : (byte) 0);
        dest.writeString(this.fullName);
        dest.writeInt(this.goodsCount);
        dest.writeByte(this.isAdmin ? (byte) 1 : (byte) 0);
        dest.writeString(this.legalPersionIdentity);
        dest.writeString(this.legalPersonName);
        dest.writeString(this.loginName);
        dest.writeString(this.payBankName);
        dest.writeString(this.recommed);
        dest.writeString(this.socialCreditCode);
        dest.writeString(this.nameCn);

    }

    /**
     * Framework entry point for rebuilding a Company from a parcel or allocating an empty typed
     * array.
     */
    public static final Parcelable.Creator<Company> CREATOR = new Parcelable.Creator<Company>() {
        @Override
        public Company createFromParcel(Parcel source) {
            return new Company(source);
        }

        @Override
        public Company[] newArray(int size) {
            return new Company[size];
        }
    };
}
