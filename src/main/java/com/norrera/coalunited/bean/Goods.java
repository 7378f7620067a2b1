/*
 * Holds one goods listing: company, delivery and goods type codes with their text, counts, price
 * and price change, image, state, isSelf, times, nested GoodsNorm and CoalMineBean objects, and
 * mine names. Accessors pass values straight through except getPrice, which returns the stored
 * price run through FormatUtil.format. writeToParcel and the Parcel constructor move the raw
 * stored string instead. Four setters return this so they can be chained; the rest return void.
 * All 26 fields are parcelled in one fixed sequence that both methods must share.
 */
package com.norrera.coalunited.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.norrera.coalunited.util.FormatUtil;

public class Goods implements Parcelable {

    private String companyId;
    private String companyName;
    private String createTime;
    private String deliveryType;
    private String deliveryTypeValue;
    private String goodsId;
    private String goodsName;
    /**
     * Parcelled as a nested object with writeParcelable, which records the class name so the
     * reader can locate its CREATOR.
     */
    private GoodsNorm goodsNormJson;
    private String goodsSn;
    private String goodsType;
    private String goodsTypeValue;
    /**
     * The number, order count and sell count are kept as Strings as received. No arithmetic is
     * done on them here.
     */
    private String number;
    private String orderCount;
    /**
     * The raw price as set. Only getPrice applies formatting.
     */
    private String price;
    private String priceFluctuation;
    private String productImg;
    private String sellCount;
    /**
     * state and isSelf are plain ints with no range checks. They are parcelled with writeInt and
     * readInt.
     */
    private int state;
    private int isSelf;
    private String upTime;
    private String updateTime;
    /**
     * A second nested Parcelable, handled the same way as goodsNormJson.
     */
    private CoalMineBean coalMine;
    private String auditFailReason;
    private String sysConfigName;
    private String coalMineName;
    private String coalMineNickName;

    public String getProductImg() {
        return productImg;
    }

    /**
     * Returns this so calls can chain, as in new Goods().setProductImg(a).setCoalMineName(b). Only
     * the setters for productImg, sysConfigName, coalMineName and coalMineNickName do this.
     */
    public Goods setProductImg(String productImg) {
        this.productImg = productImg;
        return this;
    }

    public String getSysConfigName() {
        return sysConfigName;
    }

    public Goods setSysConfigName(String sysConfigName) {
        this.sysConfigName = sysConfigName;
        return this;
    }

    public String getCoalMineName() {
        return coalMineName;
    }

    public Goods setCoalMineName(String coalMineName) {
        this.coalMineName = coalMineName;
        return this;
    }

    public String getCoalMineNickName() {
        return coalMineNickName;
    }

    public Goods setCoalMineNickName(String coalMineNickName) {
        this.coalMineNickName = coalMineNickName;
        return this;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public String getDeliveryTypeValue() {
        return deliveryTypeValue;
    }

    public void setDeliveryTypeValue(String deliveryTypeValue) {
        this.deliveryTypeValue = deliveryTypeValue;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public GoodsNorm getGoodsNormJson() {
        return goodsNormJson;
    }

    public void setGoodsNormJson(GoodsNorm goodsNormJson) {
        this.goodsNormJson = goodsNormJson;
    }

    public String getGoodsSn() {
        return goodsSn;
    }

    public void setGoodsSn(String goodsSn) {
        this.goodsSn = goodsSn;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public String getGoodsTypeValue() {
        return goodsTypeValue;
    }

    public void setGoodsTypeValue(String goodsTypeValue) {
        this.goodsTypeValue = goodsTypeValue;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(String orderCount) {
        this.orderCount = orderCount;
    }

    /**
     * Formats on every call rather than when the price is set. The field and the parcel therefore
     * keep the unformatted string, and each call runs the formatter again.
     */
    public String getPrice() {
        return FormatUtil.format(price);
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPriceFluctuation() {
        return priceFluctuation;
    }

    public void setPriceFluctuation(String priceFluctuation) {
        this.priceFluctuation = priceFluctuation;
    }

    public String getSellCount() {
        return sellCount;
    }

    public void setSellCount(String sellCount) {
        this.sellCount = sellCount;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getIsSelf() {
        return isSelf;
    }

    public void setIsSelf(int isSelf) {
        this.isSelf = isSelf;
    }

    public String getUpTime() {
        return upTime;
    }

    public void setUpTime(String upTime) {
        this.upTime = upTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public CoalMineBean getCoalMine() {
        return coalMine;
    }

    public void setCoalMine(CoalMineBean coalMine) {
        this.coalMine = coalMine;
    }

    public String getAuditFailReason() {
        return auditFailReason;
    }

    public void setAuditFailReason(String auditFailReason) {
        this.auditFailReason = auditFailReason;
    }

    @Override
    public int describeContents() {
        // Zero, because no field is a file descriptor.
        return 0;
    }

    /**
     * The order here is the wire layout. The Parcel constructor reads the same 26 values in the
     * same sequence, so adding a field to one method and not the other misreads every value after
     * it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.companyId);
        dest.writeString(this.companyName);
        dest.writeString(this.createTime);
        dest.writeString(this.deliveryType);
        dest.writeString(this.deliveryTypeValue);
        dest.writeString(this.goodsId);
        dest.writeString(this.goodsName);
        // Passes the caller's flags on to the nested writer. A null goodsNormJson is written as a
        // null marker and read back as null.
        dest.writeParcelable(this.goodsNormJson, flags);
        dest.writeString(this.goodsSn);
        dest.writeString(this.goodsType);
        dest.writeString(this.goodsTypeValue);
        dest.writeString(this.number);
        dest.writeString(this.orderCount);
        // Writes the stored price, not getPrice, so the formatted value never enters the parcel.
        dest.writeString(this.price);
        dest.writeString(this.priceFluctuation);
        dest.writeString(this.productImg);
        dest.writeString(this.sellCount);
        dest.writeInt(this.state);
        dest.writeInt(this.isSelf);
        dest.writeString(this.upTime);
        dest.writeString(this.updateTime);
        // Nested like goodsNormJson. A null coalMine also round-trips as null.
        dest.writeParcelable(this.coalMine, flags);
        dest.writeString(this.auditFailReason);
        dest.writeString(this.sysConfigName);
        dest.writeString(this.coalMineName);
        dest.writeString(this.coalMineNickName);
    }

    /**
     * Leaves every field null or 0 for the setters to fill.
     */
    public Goods() {
    }

    /**
     * Mirrors writeToParcel value by value. The two ints are read between sellCount and upTime.
     */
    protected Goods(Parcel in) {
        this.companyId = in.readString();
        this.companyName = in.readString();
        this.createTime = in.readString();
        this.deliveryType = in.readString();
        this.deliveryTypeValue = in.readString();
        this.goodsId = in.readString();
        this.goodsName = in.readString();
        // GoodsNorm's class loader is passed so that readParcelable can resolve the class name
        // that writeParcelable recorded to the app's own class and its CREATOR.
        this.goodsNormJson = in.readParcelable(GoodsNorm.class.getClassLoader());
        this.goodsSn = in.readString();
        this.goodsType = in.readString();
        this.goodsTypeValue = in.readString();
        this.number = in.readString();
        this.orderCount = in.readString();
        this.price = in.readString();
        this.priceFluctuation = in.readString();
        this.productImg = in.readString();
        this.sellCount = in.readString();
        this.state = in.readInt();
        this.isSelf = in.readInt();
        this.upTime = in.readString();
        this.updateTime = in.readString();
        // Uses CoalMineBean's class loader for the same reason as goodsNormJson.
        this.coalMine = in.readParcelable(CoalMineBean.class.getClassLoader());
        this.auditFailReason = in.readString();
        this.sysConfigName = in.readString();
        this.coalMineName = in.readString();
        this.coalMineNickName = in.readString();
    }

    /**
     * Android looks up this field by name to rebuild Goods objects and arrays of them.
     */
    public static final Parcelable.Creator<Goods> CREATOR = new Parcelable.Creator<Goods>() {
        @Override
        public Goods createFromParcel(Parcel source) {
            return new Goods(source);
        }

        @Override
        public Goods[] newArray(int size) {
            return new Goods[size];
        }
    };
}
