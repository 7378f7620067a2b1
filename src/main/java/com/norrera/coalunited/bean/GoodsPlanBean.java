/*
 * Describes one plan attached to a goods listing: its id, payment type and value, a price task id,
 * a delivery type and a price, all strings behind getters and setters. The raw strings are what
 * travel through an Android Parcel; only getPrice changes anything on the way out, by passing the
 * stored price through FormatUtil.format. GoodsDetail carries a list of these through its own
 * parcel code.
 */
package com.norrera.coalunited.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.norrera.coalunited.util.FormatUtil;

@SuppressWarnings("ALL")
public class GoodsPlanBean implements Parcelable {

    private String goodsPlanId;// 物品结算方式id
    private String deliveryPayType;// 发货付款方式
    private String deliveryPayTypeValue;// 发货付款方式值
    private String priceTaskId;// 计价机制ID
    private String deliveryType;// 结算方式
    private String price;

    public String getGoodsPlanId() {
        return goodsPlanId;
    }

    public void setGoodsPlanId(String goodsPlanId) {
        this.goodsPlanId = goodsPlanId;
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

    public String getPriceTaskId() {
        return priceTaskId;
    }

    public void setPriceTaskId(String priceTaskId) {
        this.priceTaskId = priceTaskId;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    /**
     * Returns the stored value after FormatUtil.format rather than the stored string, so what
     * callers see may differ from what setPrice stored.
     */
    public String getPrice() {
        return FormatUtil.format(price);
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public GoodsPlanBean() {
    }

    /**
     * Writes the six fields in declaration order with the price unformatted, so a round trip
     * through a Parcel keeps the exact string given to setPrice.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.goodsPlanId);
        dest.writeString(this.deliveryPayType);
        dest.writeString(this.deliveryPayTypeValue);
        dest.writeString(this.priceTaskId);
        dest.writeString(this.deliveryType);
        dest.writeString(this.price);
    }

    /**
     * Reads back in the same order as writeToParcel; reordering either side would shift each later
     * value into the wrong field.
     */
    protected GoodsPlanBean(Parcel in) {
        this.goodsPlanId = in.readString();
        this.deliveryPayType = in.readString();
        this.deliveryPayTypeValue = in.readString();
        this.priceTaskId = in.readString();
        this.deliveryType = in.readString();
        this.price = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GoodsPlanBean> CREATOR = new Creator<GoodsPlanBean>() {
        @Override
        public GoodsPlanBean createFromParcel(Parcel source) {
            return new GoodsPlanBean(source);
        }

        @Override
        public GoodsPlanBean[] newArray(int size) {
            return new GoodsPlanBean[size];
        }
    };
}
