/*
 * Bundles an order's info, statistics, plan and discount-price configuration list into one
 * Parcelable. Each nested object is written with writeParcelable, which also records its class.
 * The constructor reads the objects back in the same order, using the matching class loader, and
 * then rebuilds the list through DiscountPriceBean.CREATOR.
 */
package com.norrera.coalunited.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class OrderDetail implements Parcelable {
    public OrderInfo detailInfo;
    public OrderStatic detailsStatis;
    public OrderPlan planDetail;
    public List<DiscountPriceBean> orderPlanConfigList;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable accepts null and readParcelable returns null for it, so any of the three
        // nested objects may be absent after a round trip.
        dest.writeParcelable(this.detailInfo, flags);
        dest.writeParcelable(this.detailsStatis, flags);
        dest.writeParcelable(this.planDetail, flags);
        dest.writeTypedList(this.orderPlanConfigList);
    }

    public OrderDetail() {
    }

    protected OrderDetail(Parcel in) {
        // The class loader lets readParcelable resolve the class name that writeParcelable stored.
        this.detailInfo = in.readParcelable(OrderInfo.class.getClassLoader());
        this.detailsStatis = in.readParcelable(OrderStatic.class.getClassLoader());
        this.planDetail = in.readParcelable(OrderPlan.class.getClassLoader());
        this.orderPlanConfigList = in.createTypedArrayList(DiscountPriceBean.CREATOR);
    }

    public static final Creator<OrderDetail> CREATOR = new Creator<OrderDetail>() {
        @Override
        public OrderDetail createFromParcel(Parcel source) {
            return new OrderDetail(source);
        }

        @Override
        public OrderDetail[] newArray(int size) {
            return new OrderDetail[size];
        }
    };
}
