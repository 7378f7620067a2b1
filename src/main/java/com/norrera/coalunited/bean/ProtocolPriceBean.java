/*
 * Carries one price-adjustment record as a Parcelable for passing between Android components. The
 * record holds the previous and adjusted price, its identifier, a remark, a creation time, a
 * validity window, and an adjustment state as both a code and a display value. writeToParcel and
 * the protected Parcel constructor process the nine fields in the same sequence, which lets
 * CREATOR rebuild an equal object. Every value except state is a String held as given, with no
 * parsing or validation of times or prices.
 */
package com.norrera.coalunited.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ProtocolPriceBean implements Parcelable {


    private String createTime;
    private String modifyPrice;
    private String modifyPriceId;
    private String prePrice;
    private String remark;

    //有效期
    private String startTime;
    private String endTime;
    //调价状态
    private int state;
    //调价状态值
    private String stateValue;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getModifyPrice() {
        return modifyPrice;
    }

    public void setModifyPrice(String modifyPrice) {
        this.modifyPrice = modifyPrice;
    }

    public String getModifyPriceId() {
        return modifyPriceId;
    }

    public void setModifyPriceId(String modifyPriceId) {
        this.modifyPriceId = modifyPriceId;
    }

    public String getPrePrice() {
        return prePrice;
    }

    public void setPrePrice(String prePrice) {
        this.prePrice = prePrice;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getStateValue() {
        return stateValue;
    }

    public void setStateValue(String stateValue) {
        this.stateValue = stateValue;
    }

    /**
     * Required by the Parcelable contract under this exact name. Each element of the array from
     * newArray starts as null.
     */
    public static final Creator<ProtocolPriceBean> CREATOR = new Creator<ProtocolPriceBean>() {
        @Override
        public ProtocolPriceBean createFromParcel(Parcel source) {
            return new ProtocolPriceBean(source);
        }

        @Override
        public ProtocolPriceBean[] newArray(int size) {
            return new ProtocolPriceBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes eight Strings and one int in declaration order. The Parcel constructor must read
        // state as an int at the same eighth position.
        dest.writeString(this.createTime);
        dest.writeString(this.modifyPrice);
        dest.writeString(this.modifyPriceId);
        dest.writeString(this.prePrice);
        dest.writeString(this.remark);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeInt(this.state);
        dest.writeString(this.stateValue);
    }

    public ProtocolPriceBean() {
    }

    /**
     * Mirrors writeToParcel read for read. Inserting a field here without the matching write
     * misaligns every later value.
     */
    protected ProtocolPriceBean(Parcel in) {
        this.createTime = in.readString();
        this.modifyPrice = in.readString();
        this.modifyPriceId = in.readString();
        this.prePrice = in.readString();
        this.remark = in.readString();
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.state = in.readInt();
        this.stateValue = in.readString();
    }
}
