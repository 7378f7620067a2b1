/*
 * Holds one operator record as public fields and makes it Parcelable. writeToParcel stores the two
 * booleans as single bytes, and the Parcel constructor reads everything back in the same order.
 */
package com.norrera.coalunited.me.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <p>Project: CoalUnited<p>
 * <p>Package: com.norrera.coalunited.me.bean<p>
 * <p>Description:操作员信息<p>
 */
public class Traders implements Parcelable {

    public String companyId;
    public String companyUserId;
    // 是否停用
    public boolean isDisable;
    // 公司 or 主账户
    public boolean isCompany;

    public String loginName;
    public String nameCn;
    // 角色名称
    public String roleName;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.companyId);
        dest.writeString(this.companyUserId);
        // Each boolean becomes one byte, 1 for true and 0 for false. On the way back any nonzero
        // byte means true. Both bytes must stay between companyUserId and loginName in both
        // methods.
        dest.writeByte(this.isDisable ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isCompany ? (byte) 1 : (byte) 0);
        dest.writeString(this.loginName);
        dest.writeString(this.nameCn);
        dest.writeString(this.roleName);
    }

    /**
     * The only declared constructor, so no implicit no-argument constructor exists. Its read order
     * must match writeToParcel field for field.
     */
    protected Traders(Parcel in) {
        this.companyId = in.readString();
        this.companyUserId = in.readString();
        this.isDisable = in.readByte() != 0;
        this.isCompany = in.readByte() != 0;
        this.loginName = in.readString();
        this.nameCn = in.readString();
        this.roleName = in.readString();
    }

    /**
     * Android finds this public static CREATOR field when unparceling. newArray only allocates a
     * null-filled array.
     */
    public static final Parcelable.Creator<Traders> CREATOR = new Parcelable.Creator<Traders>() {
        @Override
        public Traders createFromParcel(Parcel source) {
            return new Traders(source);
        }

        @Override
        public Traders[] newArray(int size) {
            return new Traders[size];
        }
    };
}
