/*
 * Carries the figures of one payment as display strings and passes them between Android components
 * as a Parcelable. Callers fill it through the setters. writeToParcel then flattens the ten
 * strings in a fixed sequence. The CREATOR rebuilds an instance by reading them back in that same
 * sequence through the protected Parcel constructor. No field is parsed or checked, so any value,
 * null included, survives the round trip unchanged.
 */
package com.norrera.coalunited.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PaymentDisplayBean implements Parcelable {
    /**
     * All ten fields are plain strings, even the prices and the count, so any arithmetic must
     * parse them first; each stays null until set.
     */
    private String balance;
    private String discountsPrice;
    private String freightPrice;
    private String number;
    private String payPrice;
    private String protocolId;
    private String protocolOrderId;
    private String protocolOrderSn;
    private String protocolSn;
    private String taxUnitPrice;

    /**
     * Empty constructor for filling through the setters; every field starts as null.
     */
    public PaymentDisplayBean() {
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getDiscountsPrice() {
        return discountsPrice;
    }

    public void setDiscountsPrice(String discountsPrice) {
        this.discountsPrice = discountsPrice;
    }

    public String getFreightPrice() {
        return freightPrice;
    }

    public void setFreightPrice(String freightPrice) {
        this.freightPrice = freightPrice;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(String payPrice) {
        this.payPrice = payPrice;
    }

    public String getProtocolId() {
        return protocolId;
    }

    public void setProtocolId(String protocolId) {
        this.protocolId = protocolId;
    }

    public String getProtocolOrderId() {
        return protocolOrderId;
    }

    public void setProtocolOrderId(String protocolOrderId) {
        this.protocolOrderId = protocolOrderId;
    }

    public String getProtocolOrderSn() {
        return protocolOrderSn;
    }

    public void setProtocolOrderSn(String protocolOrderSn) {
        this.protocolOrderSn = protocolOrderSn;
    }

    public String getProtocolSn() {
        return protocolSn;
    }

    public void setProtocolSn(String protocolSn) {
        this.protocolSn = protocolSn;
    }

    public String getTaxUnitPrice() {
        return taxUnitPrice;
    }

    public void setTaxUnitPrice(String taxUnitPrice) {
        this.taxUnitPrice = taxUnitPrice;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in one fixed, untagged sequence. The Parcel constructor must read them in
     * exactly this sequence, so adding, removing or reordering a field means changing both places
     * together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.balance);
        dest.writeString(this.discountsPrice);
        dest.writeString(this.freightPrice);
        dest.writeString(this.number);
        dest.writeString(this.payPrice);
        dest.writeString(this.protocolId);
        dest.writeString(this.protocolOrderId);
        dest.writeString(this.protocolOrderSn);
        dest.writeString(this.protocolSn);
        dest.writeString(this.taxUnitPrice);
    }

    /**
     * Reads the strings back in the sequence writeToParcel used. Reading one out of place would
     * shift every later value into the wrong field, for example the balance landing in
     * discountsPrice.
     */
    protected PaymentDisplayBean(Parcel in) {
        this.balance = in.readString();
        this.discountsPrice = in.readString();
        this.freightPrice = in.readString();
        this.number = in.readString();
        this.payPrice = in.readString();
        this.protocolId = in.readString();
        this.protocolOrderId = in.readString();
        this.protocolOrderSn = in.readString();
        this.protocolSn = in.readString();
        this.taxUnitPrice = in.readString();
    }

    /**
     * Hook the Android framework uses to recreate single instances and arrays from a Parcel;
     * single instances go through the Parcel constructor.
     */
    public static final Creator<PaymentDisplayBean> CREATOR = new Creator<PaymentDisplayBean>() {
        @Override
        public PaymentDisplayBean createFromParcel(Parcel source) {
            return new PaymentDisplayBean(source);
        }

        @Override
        public PaymentDisplayBean[] newArray(int size) {
            return new PaymentDisplayBean[size];
        }
    };
}
