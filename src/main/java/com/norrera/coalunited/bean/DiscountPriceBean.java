/*
 * Holds a tax rate, a start price, an end price and a sort number, and flattens them into an
 * Android Parcel so an instance can travel in an Intent or Bundle. writeToParcel and the Parcel
 * constructor must handle the fields in the same order and with the same primitive types, because
 * a Parcel stores no field names.
 */
package com.norrera.coalunited.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DiscountPriceBean implements Parcelable {

    private double taxRate;
    private float endPrice;
    private int sort;
    private float startPrice;

    public double getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(double taxRate) {
        this.taxRate = taxRate;
    }

    public float getEndPrice() {
        return endPrice;
    }

    public void setEndPrice(float endPrice) {
        this.endPrice = endPrice;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public float getStartPrice() {
        return startPrice;
    }

    public void setStartPrice(float startPrice) {
        this.startPrice = startPrice;
    }

    public DiscountPriceBean() {
    }

    @Override
    public int describeContents() {
        // Zero, because none of the fields is a file descriptor.
        return 0;
    }

    /**
     * Writes a double, then a float, an int and a float. Reading one of them with a different
     * type, or swapping two lines, shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.taxRate);
        dest.writeFloat(this.endPrice);
        dest.writeInt(this.sort);
        dest.writeFloat(this.startPrice);
    }

    /**
     * Reads the values back in write order. Android reaches this constructor only through CREATOR.
     */
    protected DiscountPriceBean(Parcel in) {
        this.taxRate = in.readDouble();
        this.endPrice = in.readFloat();
        this.sort = in.readInt();
        this.startPrice = in.readFloat();
    }

    /**
     * Android finds this static field by the name CREATOR when it rebuilds the bean from a Parcel.
     */
    public static final Parcelable.Creator<DiscountPriceBean> CREATOR = new Parcelable.Creator<DiscountPriceBean>() {
        @Override
        public DiscountPriceBean createFromParcel(Parcel source) {
            return new DiscountPriceBean(source);
        }

        @Override
        public DiscountPriceBean[] newArray(int size) {
            return new DiscountPriceBean[size];
        }
    };
}
