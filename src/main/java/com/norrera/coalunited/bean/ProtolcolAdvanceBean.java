/*
 * Reports whether advance payment applies and how much advance amount is available, packaged as a
 * Parcelable for Android components. writeToParcel and the Parcel constructor that CREATOR calls
 * both handle the double amount first and the flag byte second.
 */
package com.norrera.coalunited.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 判断是否是预收款
 */
public class ProtolcolAdvanceBean implements Parcelable {
    private boolean advanceFlag;
    private double advanceAvailableAmount;

    public boolean isAdvanceFlag() {
        return advanceFlag;
    }

    public void setAdvanceFlag(boolean advanceFlag) {
        this.advanceFlag = advanceFlag;
    }

    public double getAdvanceAvailableAmount() {
        return advanceAvailableAmount;
    }

    public void setAdvanceAvailableAmount(double advanceAvailableAmount) {
        this.advanceAvailableAmount = advanceAvailableAmount;
    }

    public static final Creator<ProtolcolAdvanceBean> CREATOR = new Creator<ProtolcolAdvanceBean>() {
        @Override
        public ProtolcolAdvanceBean createFromParcel(Parcel source) {
            return new ProtolcolAdvanceBean(source);
        }

        @Override
        public ProtolcolAdvanceBean[] newArray(int size) {
            return new ProtolcolAdvanceBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The amount is written before the flag, the reverse of declaration order. The constructor
        // also reads the double first, so the amount and the flag byte stay aligned.
        dest.writeDouble(this.advanceAvailableAmount);
        dest.writeByte(this.advanceFlag ? (byte) 1 : (byte) 0);
    }

    public ProtolcolAdvanceBean() {
    }

    protected ProtolcolAdvanceBean(Parcel in) {
        this.advanceAvailableAmount = in.readDouble();
        // Non-zero means true, matching the 1 or 0 byte written for advanceFlag.
        this.advanceFlag = in.readByte() != 0;
    }
}
