/*
 * Parcelable holder for seven public carrier strings that callers read and assign directly. Its
 * only constructor takes a Parcel and is protected, so instances come from CREATOR or from code in
 * this package or subclasses; writeToParcel writes the fields in the same order that constructor
 * reads them.
 */
package com.norrera.coalunited.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Wuliu implements Parcelable {
    public String sjbCarrierAddress;
    public String sjbCarrierCode;
    public String sjbCarrierContact;
    public String sjbCarrierId;
    public String sjbCarrierName;
    public String sjbCarrierPhone;
    /**
     * Written last and read last, after the six sjb-prefixed fields.
     */
    public String companyCarrierId;

    protected Wuliu(Parcel in) {
        sjbCarrierAddress = in.readString();
        sjbCarrierCode = in.readString();
        sjbCarrierContact = in.readString();
        sjbCarrierId = in.readString();
        sjbCarrierName = in.readString();
        sjbCarrierPhone = in.readString();
        companyCarrierId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sjbCarrierAddress);
        dest.writeString(sjbCarrierCode);
        dest.writeString(sjbCarrierContact);
        dest.writeString(sjbCarrierId);
        dest.writeString(sjbCarrierName);
        dest.writeString(sjbCarrierPhone);
        dest.writeString(companyCarrierId);
    }

    /**
     * Rebuilds a Wuliu from a parcel through the protected constructor.
     */
    public static final Creator<Wuliu> CREATOR = new Creator<Wuliu>() {
        @Override
        public Wuliu createFromParcel(Parcel in) {
            return new Wuliu(in);
        }

        @Override
        public Wuliu[] newArray(int size) {
            return new Wuliu[size];
        }
    };
}
