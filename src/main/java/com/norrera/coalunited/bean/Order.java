/*
 * A flat order summary made only of String fields, including counts and prices, made Parcelable by
 * hand. All 27 strings go out in writeToParcel and come back in the Parcel constructor in the same
 * sequence, and that sequence is the whole wire format. The only declared constructor reads from a
 * Parcel.
 */
package com.norrera.coalunited.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Order implements Parcelable {
    /**
     * Counts and prices such as receiverCount and taxUnitPrice are kept as text, so any arithmetic
     * on them requires parsing first.
     */
    public String carrierName;
    public String coalClass;
    public String coalClassValue;
    public String coalName;
    public String completeTime;
    public String createTime;
    public String deliveryType;
    public String deliveryTypeValue;
    public String demandNumber;
    public String demandUser;
    public String endTime;
    public String orderPurchaseId;
    public String orderPurchaseSn;
    public String orderStatus;
    public String orderStatusValue;
    public String paidGoods;
    public String receiverCount;
    public String sendOrderCount;
    public String sourceAppend;
    public String targetAppend;
    public String taxCountPrice;
    public String taxUnitPrice;
    public String unpaidGoods;

    /**
     * 其他order返回参数
     */
    public String supplierCompanyId;
    public String supplierCompanyName;
    public String orderCompanyId;
    public String orderCompanyName;

    /**
     * Reads the strings in exactly the order writeToParcel writes them. A new field has to be
     * added at the same position in both methods, otherwise every later string lands in the wrong
     * member.
     */
    protected Order(Parcel in) {
        carrierName = in.readString();
        coalClass = in.readString();
        coalClassValue = in.readString();
        coalName = in.readString();
        completeTime = in.readString();
        createTime = in.readString();
        deliveryType = in.readString();
        deliveryTypeValue = in.readString();
        demandNumber = in.readString();
        demandUser = in.readString();
        endTime = in.readString();
        orderPurchaseId = in.readString();
        orderPurchaseSn = in.readString();
        orderStatus = in.readString();
        orderStatusValue = in.readString();
        paidGoods = in.readString();
        receiverCount = in.readString();
        sendOrderCount = in.readString();
        sourceAppend = in.readString();
        targetAppend = in.readString();
        taxCountPrice = in.readString();
        taxUnitPrice = in.readString();
        unpaidGoods = in.readString();
        supplierCompanyId = in.readString();
        supplierCompanyName = in.readString();
        orderCompanyId = in.readString();
        orderCompanyName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the Parcel layout. It must stay in step with the constructor,
        // including the four company fields at the end.
        dest.writeString(carrierName);
        dest.writeString(coalClass);
        dest.writeString(coalClassValue);
        dest.writeString(coalName);
        dest.writeString(completeTime);
        dest.writeString(createTime);
        dest.writeString(deliveryType);
        dest.writeString(deliveryTypeValue);
        dest.writeString(demandNumber);
        dest.writeString(demandUser);
        dest.writeString(endTime);
        dest.writeString(orderPurchaseId);
        dest.writeString(orderPurchaseSn);
        dest.writeString(orderStatus);
        dest.writeString(orderStatusValue);
        dest.writeString(paidGoods);
        dest.writeString(receiverCount);
        dest.writeString(sendOrderCount);
        dest.writeString(sourceAppend);
        dest.writeString(targetAppend);
        dest.writeString(taxCountPrice);
        dest.writeString(taxUnitPrice);
        dest.writeString(unpaidGoods);
        dest.writeString(supplierCompanyId);
        dest.writeString(supplierCompanyName);
        dest.writeString(orderCompanyId);
        dest.writeString(orderCompanyName);
    }

    /**
     * Android finds this field by the name CREATOR to rebuild Order objects. newArray supplies
     * correctly typed arrays when arrays of orders are parceled.
     */
    public static final Creator<Order> CREATOR = new Creator<Order>() {
        @Override
        public Order createFromParcel(Parcel in) {
            return new Order(in);
        }

        @Override
        public Order[] newArray(int size) {
            return new Order[size];
        }
    };
}
