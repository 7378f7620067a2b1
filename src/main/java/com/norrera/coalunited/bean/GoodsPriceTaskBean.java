/*
 * Describes one pricing task for a goods listing: a payment type and its value, a price, an id, a
 * start time, a numeric state with a state value string, and an update time, all behind getters
 * and setters. It is flattened to an Android Parcel field by field, and GoodsDetail carries a list
 * of these through its typed-list parcel calls. getPrice is the only accessor that alters what it
 * returns, running the stored price through FormatUtil.format.
 */
package com.norrera.coalunited.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.norrera.coalunited.util.FormatUtil;

@SuppressWarnings("ALL")
public class GoodsPriceTaskBean implements Parcelable {
    private String deliveryPayType;// 发货付款方式
    private String deliveryPayTypeValue;// 发货付款方式值
    private String price;// 结算价格
    private String priceTaskId;// 计价ID
    private String startTime;
    /**
     * state and stateValue are set by separate setters, and nothing in this class keeps the two
     * consistent.
     */
    private int state;
    private String stateValue;// 计价状态值
    private String updateTime;// 操作时间

    public GoodsPriceTaskBean() {
    }

    public String getDeliveryPayType() {
        return deliveryPayType;
    }

    public void setDeliveryPayType(String deliveryPayType) {
        this.deliveryPayType = deliveryPayType;
    }

    public String getDeliveryPayTypeValue() {
        return deliveryPayTypeValue;
    }

    public void setDeliveryPayTypeValue(String deliveryPayTypeValue) {
        this.deliveryPayTypeValue = deliveryPayTypeValue;
    }

    /**
     * Formats on every call and leaves the field unchanged, so the Parcel still receives the raw
     * string passed to setPrice.
     */
    public String getPrice() {
        return FormatUtil.format(price);
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPriceTaskId() {
        return priceTaskId;
    }

    public void setPriceTaskId(String priceTaskId) {
        this.priceTaskId = priceTaskId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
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

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * The order here is the contract with the Parcel constructor: seven strings and one int, with
     * state written sixth; reading that slot as a string would corrupt every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.deliveryPayType);
        dest.writeString(this.deliveryPayTypeValue);
        dest.writeString(this.price);
        dest.writeString(this.priceTaskId);
        dest.writeString(this.startTime);
        dest.writeInt(this.state);
        dest.writeString(this.stateValue);
        dest.writeString(this.updateTime);
    }

    /**
     * Mirrors writeToParcel exactly; any field added must be written and read at the same position
     * on both sides.
     */
    protected GoodsPriceTaskBean(Parcel in) {
        this.deliveryPayType = in.readString();
        this.deliveryPayTypeValue = in.readString();
        this.price = in.readString();
        this.priceTaskId = in.readString();
        this.startTime = in.readString();
        this.state = in.readInt();
        this.stateValue = in.readString();
        this.updateTime = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GoodsPriceTaskBean> CREATOR = new Creator<GoodsPriceTaskBean>() {
        @Override
        public GoodsPriceTaskBean createFromParcel(Parcel source) {
            return new GoodsPriceTaskBean(source);
        }

        @Override
        public GoodsPriceTaskBean[] newArray(int size) {
            return new GoodsPriceTaskBean[size];
        }
    };
}
