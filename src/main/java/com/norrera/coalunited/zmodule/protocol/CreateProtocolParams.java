/*
 * Holds eight values for creating a contract (begin and end time strings, several ID strings, a
 * double quantity) and carries them between Android components as a Parcelable. Callers fill it
 * through setters. writeToParcel and the Parcel constructor move the fields in one fixed order,
 * and CREATOR rebuilds an instance from a Parcel.
 */
package com.norrera.coalunited.zmodule.protocol;

import android.os.Parcel;
import android.os.Parcelable;

public class CreateProtocolParams implements Parcelable {

    private String beginTime;
    private String finCompanyId;
    private String coalMineId;
    private String endTime;
    private String goodsId;
    private String goodsPlanId;
    /**
     * The only primitive field: an unset value is 0.0, never null, and it travels through
     * writeDouble/readDouble.
     */
    private double number;
    private String targetAddressId;

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getFinCompanyId() {
        return finCompanyId;
    }

    public void setFinCompanyId(String finCompanyId) {
        this.finCompanyId = finCompanyId;
    }

    public String getCoalMineId() {
        return coalMineId;
    }

    public void setCoalMineId(String coalMineId) {
        this.coalMineId = coalMineId;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsPlanId() {
        return goodsPlanId;
    }

    public void setGoodsPlanId(String goodsPlanId) {
        this.goodsPlanId = goodsPlanId;
    }

    public double getNumber() {
        return number;
    }

    public void setNumber(double number) {
        this.number = number;
    }

    public String getTargetAddressId() {
        return targetAddressId;
    }

    public void setTargetAddressId(String targetAddressId) {
        this.targetAddressId = targetAddressId;
    }

    /**
     * Leaves every string null. Parcel.writeString accepts null and readString returns it, so
     * unset fields round-trip as null.
     */
    public CreateProtocolParams(){

    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.beginTime);
        dest.writeString(this.finCompanyId);
        dest.writeString(this.coalMineId);
        dest.writeString(this.endTime);
        dest.writeString(this.goodsId);
        dest.writeString(this.goodsPlanId);
        dest.writeDouble(this.number);
        dest.writeString(this.targetAddressId);
    }

    /**
     * Reads the fields in the same sequence writeToParcel wrote them. Instances are rebuilt
     * through CREATOR.
     */
    protected CreateProtocolParams(Parcel in) {
        this.beginTime = in.readString();
        this.finCompanyId = in.readString();
        this.coalMineId = in.readString();
        this.endTime = in.readString();
        this.goodsId = in.readString();
        this.goodsPlanId = in.readString();
        this.number = in.readDouble();
        this.targetAddressId = in.readString();
    }

    /**
     * Android looks up a public static field with exactly this name to unparcel the class;
     * createFromParcel delegates to the Parcel constructor.
     */
    public static final Creator<CreateProtocolParams> CREATOR = new Creator<CreateProtocolParams>() {
        @Override
        public CreateProtocolParams createFromParcel(Parcel source) {
            return new CreateProtocolParams(source);
        }

        @Override
        public CreateProtocolParams[] newArray(int size) {
            return new CreateProtocolParams[size];
        }
    };
}
