/*
 * The delivery and payment plan of an order, covering frozen and paid amounts, sent and received
 * counts, the plan window, unit and freight prices, discounts, delivery terms and the contract
 * link. It is Parcelable by hand: the constructor and writeToParcel list the same 39 fields in the
 * same order, state is the only int, and every other field is a String. getStartTime and
 * getEndTime shorten the plan dates for display, and getReceivedCount turns receiverCount into a
 * number.
 */
package com.norrera.coalunited.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class OrderPlan implements Parcelable {
    public String deliveryFlag;
    public String alreadyFrzPrice;
    public String alreadyPayPrice;
    public String contractId;
    public String demandNumber;
    public String discountPrice;
    public String discountTotal;
    public String discountTotalPrice;
    public String frzPrice;
    public String orderPlanId;
    public String orderPlanSn;
    public String payState;
    public String paymentCountPrice;
    public String planEndTime;
    public String planStartTime;
    public String receiverInCount;
    public String receiverOrderCount;
    public String receiverOutCount;
    public String receiverPayPrice;
    public String sendOrderCount;
    public String signGoods;
    public String signOrder;
    public String signSendGoods;
    /**
     * state is the only primitive field and is parceled with writeInt at the 24th position. Its
     * neighbours on both sides are strings, so this slot has to be kept aligned in both methods.
     */
    public int state;
    public String taxFreightPrice;
    public String taxUnitPrice;
    public String taxUnitPriceTotal;
    public String waitFrzPrice;
    public String waitSignCount;
    public String zfTaxUnitPrice;
    public String receiverCount;
    public String receiverGoods;
    public String payPrice;
    public String surplusPrice;
    public String deliveryTypeValue;
    public String deliveryType;
    public String deliveryPayTypeValue;
    public String deliveryPayType;
    public String contractUrl;

    /**
     * The only declared constructor, and it reads from a Parcel. Its read sequence must match
     * writeToParcel exactly.
     */
    protected OrderPlan(Parcel in) {
        deliveryFlag = in.readString();
        alreadyFrzPrice = in.readString();
        alreadyPayPrice = in.readString();
        contractId = in.readString();
        demandNumber = in.readString();
        discountPrice = in.readString();
        discountTotal = in.readString();
        discountTotalPrice = in.readString();
        frzPrice = in.readString();
        orderPlanId = in.readString();
        orderPlanSn = in.readString();
        payState = in.readString();
        paymentCountPrice = in.readString();
        planEndTime = in.readString();
        planStartTime = in.readString();
        receiverInCount = in.readString();
        receiverOrderCount = in.readString();
        receiverOutCount = in.readString();
        receiverPayPrice = in.readString();
        sendOrderCount = in.readString();
        signGoods = in.readString();
        signOrder = in.readString();
        signSendGoods = in.readString();
        state = in.readInt();
        taxFreightPrice = in.readString();
        taxUnitPrice = in.readString();
        taxUnitPriceTotal = in.readString();
        waitFrzPrice = in.readString();
        waitSignCount = in.readString();
        zfTaxUnitPrice = in.readString();
        receiverCount = in.readString();
        receiverGoods = in.readString();
        payPrice = in.readString();
        surplusPrice = in.readString();
        deliveryTypeValue = in.readString();
        deliveryType = in.readString();
        deliveryPayTypeValue = in.readString();
        deliveryPayType = in.readString();
        contractUrl = in.readString();
    }

    /**
     * This order is the Parcel layout. A field added here must be added at the same position in
     * the constructor, otherwise the later strings shift into the wrong members.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deliveryFlag);
        dest.writeString(alreadyFrzPrice);
        dest.writeString(alreadyPayPrice);
        dest.writeString(contractId);
        dest.writeString(demandNumber);
        dest.writeString(discountPrice);
        dest.writeString(discountTotal);
        dest.writeString(discountTotalPrice);
        dest.writeString(frzPrice);
        dest.writeString(orderPlanId);
        dest.writeString(orderPlanSn);
        dest.writeString(payState);
        dest.writeString(paymentCountPrice);
        dest.writeString(planEndTime);
        dest.writeString(planStartTime);
        dest.writeString(receiverInCount);
        dest.writeString(receiverOrderCount);
        dest.writeString(receiverOutCount);
        dest.writeString(receiverPayPrice);
        dest.writeString(sendOrderCount);
        dest.writeString(signGoods);
        dest.writeString(signOrder);
        dest.writeString(signSendGoods);
        dest.writeInt(state);
        dest.writeString(taxFreightPrice);
        dest.writeString(taxUnitPrice);
        dest.writeString(taxUnitPriceTotal);
        dest.writeString(waitFrzPrice);
        dest.writeString(waitSignCount);
        dest.writeString(zfTaxUnitPrice);
        dest.writeString(receiverCount);
        dest.writeString(receiverGoods);
        dest.writeString(payPrice);
        dest.writeString(surplusPrice);
        dest.writeString(deliveryTypeValue);
        dest.writeString(deliveryType);
        dest.writeString(deliveryPayTypeValue);
        dest.writeString(deliveryPayType);
        dest.writeString(contractUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OrderPlan> CREATOR = new Creator<OrderPlan>() {
        @Override
        public OrderPlan createFromParcel(Parcel in) {
            return new OrderPlan(in);
        }

        @Override
        public OrderPlan[] newArray(int size) {
            return new OrderPlan[size];
        }
    };

    /**
     * Returns planStartTime unchanged when it is null, empty or shorter than 10 characters.
     * Otherwise it returns the first 10 characters with '-' replaced by '/', so "yyyy-MM-dd
     * HH:mm:ss" becomes "yyyy/MM/dd". The field itself is not modified.
     */
    public String getStartTime() {
        if (TextUtils.isEmpty(planStartTime) || planStartTime.length() < 10) {
            return planStartTime;
        }
        return planStartTime.substring(0, 10).replace('-', '/');
    }

    /**
     * Same formatting rule as getStartTime, applied to planEndTime.
     */
    public String getEndTime() {
        if (TextUtils.isEmpty(planEndTime) || planEndTime.length() < 10) {
            return planEndTime;
        }
        return planEndTime.substring(0, 10).replace('-', '/');
    }

    /**
     * Returns 0 when receiverCount is null or empty. Otherwise Integer.valueOf parses the text and
     * the result is unboxed, so "12" gives 12. Text that is not a plain integer, such as "12.5" or
     * " 3", makes valueOf throw NumberFormatException.
     */
    public int getReceivedCount() {
        if (TextUtils.isEmpty(receiverCount)) {
            return 0;
        }
        return Integer.valueOf(this.receiverCount);
    }
}
