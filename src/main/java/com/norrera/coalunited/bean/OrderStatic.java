/*
 * Order statistics (frozen and paid amounts, sent, received and signed counts) held as 15 String
 * fields and made Parcelable by hand. CREATOR is declared before the parcel methods, which has no
 * effect. What matters is that the constructor reads the strings in the same order that
 * writeToParcel writes them. The only declared constructor takes a Parcel.
 */
package com.norrera.coalunited.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderStatic implements Parcelable {
    public String frozenPrice;
    public String paidGoods;
    public String receiverCount;
    public String receiverDayPay;
    public String receiverInCount;
    public String receiverOrderCount;
    public String receiverOutCount;
    public String sendGoodsCount;
    public String sendOrderCount;
    public String sendOverCount;
    public String sendWaitpayCount;
    public String signOrder;
    public String signSendGoods;
    public String signGoods;
    public String unpaidGoods;

    /**
     * Reads the 15 strings in writeToParcel's order. Moving one read without moving the matching
     * write assigns the wrong values to every field that follows.
     */
    protected OrderStatic(Parcel in) {
        frozenPrice = in.readString();
        paidGoods = in.readString();
        receiverCount = in.readString();
        receiverDayPay = in.readString();
        receiverInCount = in.readString();
        receiverOrderCount = in.readString();
        receiverOutCount = in.readString();
        sendGoodsCount = in.readString();
        sendOrderCount = in.readString();
        sendOverCount = in.readString();
        sendWaitpayCount = in.readString();
        signOrder = in.readString();
        signSendGoods = in.readString();
        signGoods = in.readString();
        unpaidGoods = in.readString();
    }

    /**
     * Android looks up this field by name to recreate OrderStatic from a Parcel, and newArray
     * supplies typed arrays.
     */
    public static final Creator<OrderStatic> CREATOR = new Creator<OrderStatic>() {
        @Override
        public OrderStatic createFromParcel(Parcel in) {
            return new OrderStatic(in);
        }

        @Override
        public OrderStatic[] newArray(int size) {
            return new OrderStatic[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence defines the Parcel layout and must stay identical to the constructor's
        // read order, ending with unpaidGoods.
        dest.writeString(frozenPrice);
        dest.writeString(paidGoods);
        dest.writeString(receiverCount);
        dest.writeString(receiverDayPay);
        dest.writeString(receiverInCount);
        dest.writeString(receiverOrderCount);
        dest.writeString(receiverOutCount);
        dest.writeString(sendGoodsCount);
        dest.writeString(sendOrderCount);
        dest.writeString(sendOverCount);
        dest.writeString(sendWaitpayCount);
        dest.writeString(signOrder);
        dest.writeString(signSendGoods);
        dest.writeString(signGoods);
        dest.writeString(unpaidGoods);
    }
}
