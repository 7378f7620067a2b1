/*
 * Carries the login response (token, credit flag, contract-signed flag, company type and
 * permission menu list) and makes it Parcelable so it can be handed between Android components.
 * writeToParcel and the Parcel constructor must handle the five fields in the same order, and
 * CREATOR hands that constructor to the framework.
 */
package com.norrera.coalunited.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class LoginResult implements Parcelable {
    private String token;
    private int isCredit; // 1是，0否
    private boolean contractSign;
    private String companyType;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getIsCredit() {
        return isCredit;
    }

    public void setIsCredit(int isCredit) {
        this.isCredit = isCredit;
    }

    /**
     * True only when isCredit is exactly 1. A value of 0, or any other number, counts as not a
     * credit user.
     */
    public boolean isCreditUser() {
        return isCredit == 1;
    }

    public String getCompanyType() {
        return companyType;
    }

    public void setCompanyType(String companyType) {
        this.companyType = companyType;
    }

    public List<UserPermissionBean> getMenuList() {
        return menuList;
    }

    public void setMenuList(List<UserPermissionBean> menuList) {
        this.menuList = menuList;
    }

    public boolean isContractSign() {
        return contractSign;
    }

    public void setContractSign(boolean contractSign) {
        this.contractSign = contractSign;
    }

    /**
     * Declared after the accessors, but it is still written to and read from the Parcel last,
     * after companyType.
     */
    private List<UserPermissionBean> menuList;

    public LoginResult() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.token);
        dest.writeInt(this.isCredit);
        // The flag is stored as a single byte, 1 or 0, and the constructor reads any non-zero byte
        // back as true.
        dest.writeByte(this.contractSign ? (byte) 1 : (byte) 0);
        dest.writeString(this.companyType);
        // writeTypedList writes a marker for a null list, and createTypedArrayList returns null
        // for that marker, so a null menuList round-trips as null.
        dest.writeTypedList(this.menuList);
    }

    protected LoginResult(Parcel in) {
        this.token = in.readString();
        this.isCredit = in.readInt();
        this.contractSign = in.readByte() != 0;
        this.companyType = in.readString();
        this.menuList = in.createTypedArrayList(UserPermissionBean.CREATOR);
    }

    public static final Parcelable.Creator<LoginResult> CREATOR = new Parcelable.Creator<LoginResult>() {
        @Override
        public LoginResult createFromParcel(Parcel source) {
            return new LoginResult(source);
        }

        @Override
        public LoginResult[] newArray(int size) {
            return new LoginResult[size];
        }
    };
}
