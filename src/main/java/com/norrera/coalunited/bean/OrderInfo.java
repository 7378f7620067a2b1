/*
 * The full order record behind a detail view, covering prices and adjustments, coal, delivery and
 * payment terms, the supplier, the period and the goods targets. It is Parcelable by hand:
 * writeToParcel and the Parcel constructor handle the same fields in the same sequence.
 * adjustState and orderStatus are ints and goodsTarget is a typed list; everything else is a
 * String. getStartTime and getEndTime return a display form of the stored date text and leave the
 * fields unchanged.
 */
package com.norrera.coalunited.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

public class OrderInfo implements Parcelable {
    public String actTailPrice;
    /**
     * adjustState and orderStatus are the only int fields. Each is written with writeInt and must
     * be read with readInt at the same position, or the stream misaligns.
     */
    public int adjustState;
    public String adjustPriceId;
    public String adjustStartTime;
    public String adjustTaxUnitPrice;
    public String coalClass;
    public String coalClassValue;
    public String coalMine;
    public String coalName;
    public String contractUrl;
    public String createTime;
    public String deliveryAmount;
    public String deliveryPayType;
    public String deliveryPayTypeValue;
    public String deliveryType;
    public String deliveryTypeValue;
    public String demandNumber;
    /**
     * discountsSetting sits between demandNumber and demandUser in both parcel methods, so keep it
     * there if the fields are reordered.
     */
    public String discountsSetting;    //优惠方案
    public String demandUser;
    public String endTime;
    public String goodsId;
    public String mode;
    public String orderDemandId; // 采购需求id
    public String orderDetailStatus;
    public String orderHandleStatus;
    public String orderPurchaseId;
    public String orderPurchaseSn;
    public int orderStatus;
    public String orderStatusValue;
    public String preAmount;
    public String priceUpdateTime; // 最后一次修改价格时间
    public String produceCityText;
    public String protlPara;    //折扣
    public String startTime;
    public String supplierCompanyId;
    public String supplierCompanyName;
    public String supplierUserName;
    public String supplierUserPhone;
    public String tailAmount;   //尾款
    public String tailScale;
    public String targetAppend;
    public String taxCountPrice;
    public String taxUnitPrice;
    public String paymentDesc;
    public String paymentFile;
    /**
     * Written last with writeTypedList and rebuilt through GoodsNormKeyValue.CREATOR. A null list
     * comes back as null.
     */
    public List<GoodsNormKeyValue> goodsTarget;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the Parcel layout and must match the constructor one-for-one. The raw
        // startTime and endTime are written, not the reformatted getter output.
        dest.writeString(this.actTailPrice);
        dest.writeInt(this.adjustState);
        dest.writeString(this.adjustPriceId);
        dest.writeString(this.adjustStartTime);
        dest.writeString(this.adjustTaxUnitPrice);
        dest.writeString(this.coalClass);
        dest.writeString(this.coalClassValue);
        dest.writeString(this.coalMine);
        dest.writeString(this.coalName);
        dest.writeString(this.contractUrl);
        dest.writeString(this.createTime);
        dest.writeString(this.deliveryAmount);
        dest.writeString(this.deliveryPayType);
        dest.writeString(this.deliveryPayTypeValue);
        dest.writeString(this.deliveryType);
        dest.writeString(this.deliveryTypeValue);
        dest.writeString(this.demandNumber);
        dest.writeString(this.discountsSetting);
        dest.writeString(this.demandUser);
        dest.writeString(this.endTime);
        dest.writeString(this.goodsId);
        dest.writeString(this.mode);
        dest.writeString(this.orderDemandId);
        dest.writeString(this.orderDetailStatus);
        dest.writeString(this.orderHandleStatus);
        dest.writeString(this.orderPurchaseId);
        dest.writeString(this.orderPurchaseSn);
        dest.writeInt(this.orderStatus);
        dest.writeString(this.orderStatusValue);
        dest.writeString(this.preAmount);
        dest.writeString(this.priceUpdateTime);
        dest.writeString(this.produceCityText);
        dest.writeString(this.protlPara);
        dest.writeString(this.startTime);
        dest.writeString(this.supplierCompanyId);
        dest.writeString(this.supplierCompanyName);
        dest.writeString(this.supplierUserName);
        dest.writeString(this.supplierUserPhone);
        dest.writeString(this.tailAmount);
        dest.writeString(this.tailScale);
        dest.writeString(this.targetAppend);
        dest.writeString(this.taxCountPrice);
        dest.writeString(this.taxUnitPrice);
        dest.writeString(this.paymentDesc);
        dest.writeString(this.paymentFile);
        dest.writeTypedList(this.goodsTarget);
    }

    public OrderInfo() {
    }

    /**
     * Mirrors writeToParcel field by field. Changing the order or the type of one call here
     * without the matching change there corrupts every field after it.
     */
    protected OrderInfo(Parcel in) {
        this.actTailPrice = in.readString();
        this.adjustState = in.readInt();
        this.adjustPriceId = in.readString();
        this.adjustStartTime = in.readString();
        this.adjustTaxUnitPrice = in.readString();
        this.coalClass = in.readString();
        this.coalClassValue = in.readString();
        this.coalMine = in.readString();
        this.coalName = in.readString();
        this.contractUrl = in.readString();
        this.createTime = in.readString();
        this.deliveryAmount = in.readString();
        this.deliveryPayType = in.readString();
        this.deliveryPayTypeValue = in.readString();
        this.deliveryType = in.readString();
        this.deliveryTypeValue = in.readString();
        this.demandNumber = in.readString();
        this.discountsSetting = in.readString();
        this.demandUser = in.readString();
        this.endTime = in.readString();
        this.goodsId = in.readString();
        this.mode = in.readString();
        this.orderDemandId = in.readString();
        this.orderDetailStatus = in.readString();
        this.orderHandleStatus = in.readString();
        this.orderPurchaseId = in.readString();
        this.orderPurchaseSn = in.readString();
        this.orderStatus = in.readInt();
        this.orderStatusValue = in.readString();
        this.preAmount = in.readString();
        this.priceUpdateTime = in.readString();
        this.produceCityText = in.readString();
        this.protlPara = in.readString();
        this.startTime = in.readString();
        this.supplierCompanyId = in.readString();
        this.supplierCompanyName = in.readString();
        this.supplierUserName = in.readString();
        this.supplierUserPhone = in.readString();
        this.tailAmount = in.readString();
        this.tailScale = in.readString();
        this.targetAppend = in.readString();
        this.taxCountPrice = in.readString();
        this.taxUnitPrice = in.readString();
        this.paymentDesc = in.readString();
        this.paymentFile = in.readString();
        this.goodsTarget = in.createTypedArrayList(GoodsNormKeyValue.CREATOR);
    }

    public static final Creator<OrderInfo> CREATOR = new Creator<OrderInfo>() {
        @Override
        public OrderInfo createFromParcel(Parcel source) {
            return new OrderInfo(source);
        }

        @Override
        public OrderInfo[] newArray(int size) {
            return new OrderInfo[size];
        }
    };

    /**
     * Returns the raw value unchanged when it is null, empty, or shorter than 10 characters, and
     * the length check is what keeps substring from throwing. Otherwise it keeps the first 10
     * characters and turns every '-' among them into '/', so text shaped like "yyyy-MM-dd
     * HH:mm:ss" becomes "yyyy/MM/dd".
     */
    public String getStartTime() {
        if (TextUtils.isEmpty(startTime) || startTime.length() < 10) {
            return startTime;
        }
        return startTime.substring(0, 10).replace('-', '/');
    }

    /**
     * Same rule as getStartTime, applied to endTime: short, empty or null values pass through
     * unchanged.
     */
    public String getEndTime() {
        if (TextUtils.isEmpty(endTime) || endTime.length() < 10) {
            return endTime;
        }
        return endTime.substring(0, 10).replace('-', '/');
    }
}
