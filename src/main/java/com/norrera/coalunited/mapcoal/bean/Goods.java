/*
 * Carries one goods listing: ids, names, delivery and goods types, prices, counts, status ints,
 * times, a nested GoodsNorm, an imported CoalMineBean and a list of labels. Prices are kept as the
 * raw strings given to the setters, and only getPrice and getPlatPrice pass them through
 * FormatUtil.format, so the parcel always carries the unformatted values. writeToParcel and the
 * Parcel constructor walk all thirty-two fields in one shared order, writing the two nested
 * objects as Parcelables and the labels as a string list. Some setters return this so calls can be
 * chained; the rest return void.
 */
package com.norrera.coalunited.mapcoal.bean;

import com.norrera.coalunited.bean.CoalMineBean;

import android.os.Parcel;
import android.os.Parcelable;

import com.norrera.coalunited.util.FormatUtil;

import java.util.List;

public class Goods implements Parcelable {

    private String productImg;
    private String coalMineName;
    private String coalMineNickName;
    private String sysConfigName;
    private String companyId;
    private String companyName;
    private String createTime;
    private String deliveryType;
    private String deliveryTypeValue;
    private String goodsId;
    private String goodsName;
    /**
     * Nested value written through GoodsNorm's own writeToParcel; a null here is written as a null
     * marker and read back as null.
     */
    private GoodsNorm goodsNormJson;
    private String goodsSn;
    private String goodsType;
    private String goodsTypeValue;
    private String number;
    private String offRemainTime;
    private String orderCount;
    /**
     * Stored raw; getPrice formats it on each read while writeToParcel sends this stored string.
     */
    private String price;// C端
    /**
     * Has no raw getter; getPlatPrice is its only reader and formats it on the way out.
     */
    private String platformPrice;// 大数端用的
    private String priceFluctuation;
    private int prodStatus;// 商品状态 (1:上架   4:供货下架  5:下架)
    private String sellCount;
    private int state;// 1:上架 0:下架
    private String upTime;
    private String updateTime;
    /**
     * Typed with the CoalMineBean imported from com.norrera.coalunited.bean, not the mapcoal.bean
     * class of the same name, and parcelled as a nested Parcelable.
     */
    private CoalMineBean coalMine;
    private String auditFailReason; // 审核失败原因
    /**
     * isSelf, todayUpdate and offType start at 0 on a new Goods and travel as plain ints in the
     * parcel.
     */
    private int isSelf;
    private int todayUpdate;
    private int offType;
    /**
     * Written with writeStringList and restored with createStringArrayList, so the list read back
     * is an ArrayList.
     */
    private List<String> goodsLabelList;


    public String getProductImg() {
        return productImg;
    }

    /**
     * Returns this so it chains with the other fluent setters such as setSysConfigName and
     * setCoalMineName; the void setters further down cannot join such a chain.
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
     * Formats on every read through FormatUtil.format; the field itself keeps the string given to
     * setPrice.
     */
    public String getPrice() {
        return FormatUtil.format(price);
    }

    /**
     * Reads platformPrice despite the shorter name and formats it the same way as getPrice.
     */
    public String getPlatPrice() {
        return FormatUtil.format(platformPrice);
    }


    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Stores the raw string; getPlatPrice is the matching reader.
     */
    public void setPlatformPrice(String platformPrice) {
        this.platformPrice = platformPrice;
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

    public String getOffRemainTime() {
        return offRemainTime;
    }

    /**
     * Fluent like the other setters that return Goods.
     */
    public Goods setOffRemainTime(String offRemainTime) {
        this.offRemainTime = offRemainTime;
        return this;
    }

    public int getProdStatus() {
        return prodStatus;
    }

    public Goods setProdStatus(int prodStatus) {
        this.prodStatus = prodStatus;
        return this;
    }

    public List<String> getGoodsLabelList() {
        return goodsLabelList;
    }

    public Goods setGoodsLabelList(List<String> goodsLabelList) {
        this.goodsLabelList = goodsLabelList;
        return this;
    }

    public int getTodayUpdate() {
        return todayUpdate;
    }

    public Goods setTodayUpdate(int todayUpdate) {
        this.todayUpdate = todayUpdate;
        return this;
    }

    public int getOffType() {
        return offType;
    }

    public Goods setOffType(int offType) {
        this.offType = offType;
        return this;
    }



    /**
     * Needed as an explicit no-argument constructor because declaring the protected Parcel
     * constructor removes the implicit default one; every field starts null or 0.
     */
    public Goods() {
        super();
    }

    /**
     * createFromParcel hands the Parcel to the protected constructor; newArray returns an array of
     * nulls of the given length.
     */
    public static final Creator<Goods> CREATOR = new Creator<Goods>() {
        @Override
        public Goods createFromParcel(Parcel in) {
            return new Goods(in);
        }

        @Override
        public Goods[] newArray(int size) {
            return new Goods[size];
        }
    };

    /**
     * Writes the fields in a fixed order that the Parcel constructor repeats exactly. A field
     * added to one method must go at the same position in the other, or every later read picks up
     * the wrong value or type. flags is passed on to the two nested Parcelables.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(this.companyId);
        dest.writeString(this.companyName);
        dest.writeString(this.coalMineName);
        dest.writeString(this.coalMineNickName);
        dest.writeString(this.createTime);
        dest.writeString(this.deliveryType);
        dest.writeString(this.deliveryTypeValue);
        dest.writeString(this.goodsId);
        dest.writeString(this.goodsName);
        // Writes the class name and then GoodsNorm's own fields, or a null marker when
        // goodsNormJson is null.
        dest.writeParcelable(this.goodsNormJson, flags);
        dest.writeString(this.goodsSn);
        dest.writeString(this.goodsType);
        dest.writeString(this.goodsTypeValue);
        dest.writeString(this.number);
        dest.writeString(this.offRemainTime);
        dest.writeString(this.orderCount);
        dest.writeString(this.price);
        dest.writeString(this.platformPrice);
        dest.writeString(this.priceFluctuation);
        dest.writeString(this.productImg);
        // prodStatus and state sit as ints between strings, so the reader must call readInt at
        // these same positions.
        dest.writeInt(this.prodStatus);
        dest.writeString(this.sellCount);
        dest.writeInt(this.state);

        dest.writeInt(this.isSelf);
        dest.writeString(this.upTime);
        dest.writeString(this.updateTime);
        dest.writeString(this.sysConfigName);
        // Labels go between sysConfigName and coalMine; the reader calls createStringArrayList at
        // the same spot.
        dest.writeStringList(this.goodsLabelList);
        dest.writeParcelable(this.coalMine, flags);
        dest.writeString(this.auditFailReason);
        dest.writeInt(this.todayUpdate);
        dest.writeInt(this.offType);
    }

    /**
     * Rebuilds a Goods by reading every field in write order.
     */
    protected Goods(Parcel in) {


        this.companyId = in.readString();
        this.companyName = in.readString();
        this.coalMineName = in.readString();
        this.coalMineNickName = in.readString();
        this.createTime = in.readString();
        this.deliveryType = in.readString();
        this.deliveryTypeValue = in.readString();
        this.goodsId = in.readString();
        this.goodsName = in.readString();
        // The GoodsNorm class loader lets readParcelable resolve the class name written to the
        // parcel and find its CREATOR.
        this.goodsNormJson = in.readParcelable(GoodsNorm.class.getClassLoader());
        this.goodsSn = in.readString();
        this.goodsType = in.readString();
        this.goodsTypeValue = in.readString();
        this.number = in.readString();
        this.offRemainTime = in.readString();
        this.orderCount = in.readString();
        this.price = in.readString();
        this.platformPrice = in.readString();
        this.priceFluctuation = in.readString();
        this.productImg = in.readString();
        this.prodStatus = in.readInt();
        this.sellCount = in.readString();
        this.state = in.readInt();
        this.isSelf = in.readInt();
        this.upTime = in.readString();
        this.updateTime = in.readString();
        this.sysConfigName = in.readString();
        this.goodsLabelList = in.createStringArrayList();
        // Uses the class loader of the imported CoalMineBean, the same type writeToParcel wrote.
        this.coalMine = in.readParcelable(CoalMineBean.class.getClassLoader());
        this.auditFailReason = in.readString();
        this.todayUpdate = in.readInt();
        this.offType = in.readInt();
    }

    /**
     * Returns 0, declaring no special contents such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
