/*
 * Holds three amount strings, surplus, frozen and unpaid, and passes them through a Parcel. The
 * class declares only the Parcel constructor, so instances come from CREATOR or from code with
 * protected access, and the setters then adjust the values.
 */
package com.norrera.coalunited.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ProtocolDataSurvey implements Parcelable {
    private String surplus;
    // 冻结金
    private String frozen;
    // 未分配
    private String unpaid;

    public String getSurplus() {
        return surplus;
    }

    public void setSurplus(String surplus) {
        this.surplus = surplus;
    }

    public String getFrozen() {
        return frozen;
    }

    public void setFrozen(String frozen) {
        this.frozen = frozen;
    }

    public String getUnpaid() {
        return unpaid;
    }

    public void setUnpaid(String unpaid) {
        this.unpaid = unpaid;
    }

    /**
     * Reads frozen, then surplus, then unpaid, the same sequence writeToParcel uses; it differs
     * from the declaration sequence, so both methods must change together.
     */
    protected ProtocolDataSurvey(Parcel in) {
        frozen = in.readString();
        surplus = in.readString();
        unpaid = in.readString();
    }

    public static final Creator<ProtocolDataSurvey> CREATOR = new Creator<ProtocolDataSurvey>() {
        @Override
        public ProtocolDataSurvey createFromParcel(Parcel in) {
            return new ProtocolDataSurvey(in);
        }

        @Override
        public ProtocolDataSurvey[] newArray(int size) {
            return new ProtocolDataSurvey[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // frozen goes first, to match the constructor's read.
        dest.writeString(frozen);
        dest.writeString(surplus);
        dest.writeString(unpaid);
    }
}
