/*
 * Carries one audit record for a goods item: the audit reason, the auditing user's id and name, a
 * creation time, an audit id, a goods id, an int status and its text. writeToParcel writes these
 * eight values in declaration order. The Parcel constructor, reached through CREATOR, reads them
 * back in that same order, so both methods must change together.
 */
package com.norrera.coalunited.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GoodsAuditFailBean implements Parcelable {

    private String auditReason;
    private String auditUserId;
    private String auditUserName;
    private String createTime;
    private String goodsAuditId;
    private String goodsId;
    /**
     * The status int and statusValue String are stored and parcelled separately. Nothing here
     * keeps the text in step with the number.
     */
    private int status;
    private String statusValue;

    public String getAuditReason() {
        return auditReason;
    }

    public void setAuditReason(String auditReason) {
        this.auditReason = auditReason;
    }

    public String getAuditUserId() {
        return auditUserId;
    }

    public void setAuditUserId(String auditUserId) {
        this.auditUserId = auditUserId;
    }

    public String getAuditUserName() {
        return auditUserName;
    }

    public void setAuditUserName(String auditUserName) {
        this.auditUserName = auditUserName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getGoodsAuditId() {
        return goodsAuditId;
    }

    public void setGoodsAuditId(String goodsAuditId) {
        this.goodsAuditId = goodsAuditId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusValue() {
        return statusValue;
    }

    public void setStatusValue(String statusValue) {
        this.statusValue = statusValue;
    }

    @Override
    public int describeContents() {
        // Zero, because no file descriptors are involved.
        return 0;
    }

    /**
     * Writes six Strings, one int, then one String. Null Strings are allowed and come back as
     * null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.auditReason);
        dest.writeString(this.auditUserId);
        dest.writeString(this.auditUserName);
        dest.writeString(this.createTime);
        dest.writeString(this.goodsAuditId);
        dest.writeString(this.goodsId);
        // The only int sits between goodsId and statusValue. Reading that position with readString
        // would misalign the final field.
        dest.writeInt(this.status);
        dest.writeString(this.statusValue);
    }

    /**
     * Leaves all fields null or 0 for the setters.
     */
    public GoodsAuditFailBean() {
    }

    /**
     * Reads the values in write order. Each readString matches a writeString and the single
     * readInt matches writeInt.
     */
    protected GoodsAuditFailBean(Parcel in) {
        this.auditReason = in.readString();
        this.auditUserId = in.readString();
        this.auditUserName = in.readString();
        this.createTime = in.readString();
        this.goodsAuditId = in.readString();
        this.goodsId = in.readString();
        this.status = in.readInt();
        this.statusValue = in.readString();
    }

    /**
     * Android finds this field by name to recreate single beans or arrays of them from a Parcel.
     */
    public static final Parcelable.Creator<GoodsAuditFailBean> CREATOR = new Parcelable.Creator<GoodsAuditFailBean>() {
        @Override
        public GoodsAuditFailBean createFromParcel(Parcel source) {
            return new GoodsAuditFailBean(source);
        }

        @Override
        public GoodsAuditFailBean[] newArray(int size) {
            return new GoodsAuditFailBean[size];
        }
    };
}
