/*
 * Holds every attribute of one protocol, such as parties, contacts, goods, delivery, destination
 * region, price and status, and passes them between Android components as a Parcelable. Values are
 * set one at a time through the setters. Only getBeginTime and getEndTime reshape what they
 * return: they cut the stored text to ten characters and turn dashes into slashes, while the field
 * itself stays untouched. writeToParcel and the Parcel constructor must walk the same field
 * sequence, which differs from the declaration sequence, and the CREATOR relies on that match to
 * rebuild an instance.
 */
package com.norrera.coalunited.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

/**
 * 协议实体
 */
public class ProtocolContentBean implements Parcelable {
    /**
     * 最后一次单价修改时间
     */
    private String priceUpdateTime;
    /**
     * 签订时间
     */
    private String beginTime;
    /**
     * 完成时间
     */
    private String completeTime;
    /**
     * 合同路径
     */
    private String contractUrl;
    /**
     * 创建时间
     */
    private String createTime;
    /**
     * 交货方式
     */
    private String deliveryPayType;
    /**
     * 交货方式名称
     */
    private String deliveryPayTypeValue;
    /**
     * 运输方式
     */
    private String deliveryType;
    /**
     * 运输方式名称
     */
    private String deliveryTypeValue;
    /**
     * 协议枚举ID
     */
    private int detailStatus;
    /**
     * 协议完成时间
     */
    private String endTime;
    /**
     * 商品id
     */
    private String goodsId;
    /**
     * 商品名称
     */
    private String goodsName;
    /**
     * 执行标准
     */
    private List<GoodsNormKeyValue> goodsTarget;
    /**
     * 商品分类id
     */
    private String goodsType;
    /**
     * 商品分类
     */
    private String goodsTypeValue;
    /**
     * 数量
     */
    private String number;
    /**
     * 采购商公司id
     */
    private String orderCompanyId;
    /**
     * 采购公司名称
     */
    private String orderCompanyName;
    /**
     * 采购商联系人id
     */
    private String orderUserId;
    /**
     * 采购商联系人
     */
    private String orderUserName;
    /**
     * 采购商联系人手机号
     */
    private String orderUserPhone;
    /**
     * 供货协议id
     */
    private String protocolId;
    /**
     * 协议序号
     */
    private String protocolSn;
    /**
     * 协议状态
     */
    private int status;
    /**
     * 是否签署经办人签字
     */
    private boolean statusFlag;
    /**
     * 状态值
     */
    private String statusValue;
    /**
     * 供应商公司id
     */
    private String supplierCompanyId;
    /**
     * 供应商名称
     */
    private String supplierCompanyName;
    /**
     * 供应商联系人id
     */
    private String supplierUserId;
    /**
     * 供应商联系人
     */
    private String supplierUserName;
    /**
     * 供应商联系人手机号
     */
    private String supplierUserPhone;
    /**
     * 收货地区
     */
    private String targetAddress;
    /**
     * 收货县代码
     */
    private String targetArea;
    /**
     * 收货县名称
     */
    private String targetAreaName;
    /**
     * 收货市代码
     */
    private String targetCity;
    /**
     * 收货市名称
     */
    private String targetCityName;
    /**
     * 收货省份代码
     */
    private String targetProvince;
    /**
     * 收货省份名称
     */
    private String targetProvinceName;
    /**
     * 协议单价（供货协议制定合作双方共同约定的煤炭不含税单价，主要用于对未指定价格的商品分类进行默认{工具}）
     */
    private String taxUnitPrice;
    /**
     * 协议版本
     */
    private int version;

    /**
     * 增值税率
     */
    private double taxRate;

    /**
     * Returned as stored; unlike the begin and end times, this value is not trimmed or
     * reformatted.
     */
    public String getPriceUpdateTime() {
        return priceUpdateTime;
    }

    /**
     * Stores the value as given. writeToParcel sends it between orderUserPhone and protocolId
     * rather than first, even though the field is declared first.
     */
    public void setPriceUpdateTime(String priceUpdateTime) {
        this.priceUpdateTime = priceUpdateTime;
    }

    /**
     * Trims to a date-only display form. When the stored text has at least ten characters, it
     * keeps the first ten and replaces every '-' with '/', so text shaped like "yyyy-MM-dd
     * HH:mm:ss" comes back as "yyyy/MM/dd". Null, empty or shorter text is returned unchanged, so
     * callers may still get null.
     */
    public String getBeginTime() {
        if (!TextUtils.isEmpty(beginTime) && beginTime.length() >= 10)
            return beginTime.substring(0, 10).replace('-', '/');
        return beginTime;
    }

    /**
     * Keeps the full original text. Trimming happens only on read, and writeToParcel sends this
     * untrimmed value, so a parceled copy still holds the time part.
     */
    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    /**
     * Returned raw with no trimming, so for input of the same shape its format differs from what
     * getBeginTime and getEndTime give.
     */
    public String getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(String completeTime) {
        this.completeTime = completeTime;
    }

    public String getContractUrl() {
        return contractUrl;
    }

    public void setContractUrl(String contractUrl) {
        this.contractUrl = contractUrl;
    }

    /**
     * Like completeTime, this value is returned untrimmed.
     */
    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * deliveryPayType holds a code and deliveryPayTypeValue its display name. The two are set
     * separately, and this class does nothing to keep them in step.
     */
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

    /**
     * Same code and display-name pairing as deliveryPayType, again with no link enforced between
     * deliveryType and deliveryTypeValue.
     */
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

    /**
     * detailStatus is an int, so an instance built with the empty constructor and never set
     * reports 0. It is parceled with writeInt right after deliveryTypeValue.
     */
    public int getDetailStatus() {
        return detailStatus;
    }

    public void setDetailStatus(int detailStatus) {
        this.detailStatus = detailStatus;
    }

    /**
     * Same trimming rule as getBeginTime: text of ten or more characters gives its first ten with
     * dashes turned to slashes, while null, empty or shorter text passes through.
     */
    public String getEndTime() {
        if (!TextUtils.isEmpty(endTime) && endTime.length() >= 10)
            return endTime.substring(0, 10).replace('-', '/');
        return endTime;
    }

    /**
     * Stores the untrimmed text, which is also what writeToParcel sends.
     */
    public void setEndTime(String endTime) {
        this.endTime = endTime;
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

    /**
     * Returns the stored list reference itself, not a copy. Changes made through it alter this
     * bean and what it parcels, and it is null until set.
     */
    public List<GoodsNormKeyValue> getGoodsTarget() {
        return goodsTarget;
    }

    /**
     * Keeps the caller's list reference. Elements must be GoodsNormKeyValue, because the Parcel
     * constructor rebuilds them with that type's CREATOR.
     */
    public void setGoodsTarget(List<GoodsNormKeyValue> goodsTarget) {
        this.goodsTarget = goodsTarget;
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

    /**
     * The quantity is kept as a string, like taxUnitPrice, so callers must parse it before doing
     * arithmetic.
     */
    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getOrderCompanyId() {
        return orderCompanyId;
    }

    public void setOrderCompanyId(String orderCompanyId) {
        this.orderCompanyId = orderCompanyId;
    }

    public String getOrderCompanyName() {
        return orderCompanyName;
    }

    public void setOrderCompanyName(String orderCompanyName) {
        this.orderCompanyName = orderCompanyName;
    }

    public String getOrderUserId() {
        return orderUserId;
    }

    public void setOrderUserId(String orderUserId) {
        this.orderUserId = orderUserId;
    }

    public String getOrderUserName() {
        return orderUserName;
    }

    public void setOrderUserName(String orderUserName) {
        this.orderUserName = orderUserName;
    }

    public String getOrderUserPhone() {
        return orderUserPhone;
    }

    public void setOrderUserPhone(String orderUserPhone) {
        this.orderUserPhone = orderUserPhone;
    }

    public String getProtocolId() {
        return protocolId;
    }

    public void setProtocolId(String protocolId) {
        this.protocolId = protocolId;
    }

    public String getProtocolSn() {
        return protocolSn;
    }

    public void setProtocolSn(String protocolSn) {
        this.protocolSn = protocolSn;
    }

    /**
     * status defaults to 0 and sits alongside statusValue. The setters do not tie the number to
     * its text, so each must be set on its own.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Parceled as one byte, 1 for true and 0 for false; on reading, any nonzero byte counts as
     * true.
     */
    public boolean isStatusFlag() {
        return statusFlag;
    }

    public void setStatusFlag(boolean statusFlag) {
        this.statusFlag = statusFlag;
    }

    public String getStatusValue() {
        return statusValue;
    }

    public void setStatusValue(String statusValue) {
        this.statusValue = statusValue;
    }

    public String getSupplierCompanyId() {
        return supplierCompanyId;
    }

    public void setSupplierCompanyId(String supplierCompanyId) {
        this.supplierCompanyId = supplierCompanyId;
    }

    public String getSupplierCompanyName() {
        return supplierCompanyName;
    }

    public void setSupplierCompanyName(String supplierCompanyName) {
        this.supplierCompanyName = supplierCompanyName;
    }

    public String getSupplierUserId() {
        return supplierUserId;
    }

    public void setSupplierUserId(String supplierUserId) {
        this.supplierUserId = supplierUserId;
    }

    public String getSupplierUserName() {
        return supplierUserName;
    }

    public void setSupplierUserName(String supplierUserName) {
        this.supplierUserName = supplierUserName;
    }

    public String getSupplierUserPhone() {
        return supplierUserPhone;
    }

    public void setSupplierUserPhone(String supplierUserPhone) {
        this.supplierUserPhone = supplierUserPhone;
    }

    public String getTargetAddress() {
        return targetAddress;
    }

    public void setTargetAddress(String targetAddress) {
        this.targetAddress = targetAddress;
    }

    /**
     * The destination fields come in code and name pairs for county, city and province; each half
     * is set on its own, with no lookup between them.
     */
    public String getTargetArea() {
        return targetArea;
    }

    public void setTargetArea(String targetArea) {
        this.targetArea = targetArea;
    }

    public String getTargetAreaName() {
        return targetAreaName;
    }

    public void setTargetAreaName(String targetAreaName) {
        this.targetAreaName = targetAreaName;
    }

    public String getTargetCity() {
        return targetCity;
    }

    public void setTargetCity(String targetCity) {
        this.targetCity = targetCity;
    }

    public String getTargetCityName() {
        return targetCityName;
    }

    public void setTargetCityName(String targetCityName) {
        this.targetCityName = targetCityName;
    }

    public String getTargetProvince() {
        return targetProvince;
    }

    public void setTargetProvince(String targetProvince) {
        this.targetProvince = targetProvince;
    }

    public String getTargetProvinceName() {
        return targetProvinceName;
    }

    public void setTargetProvinceName(String targetProvinceName) {
        this.targetProvinceName = targetProvinceName;
    }

    /**
     * Held as a string while taxRate is a double, so combining the two requires parsing this value
     * first.
     */
    public String getTaxUnitPrice() {
        return taxUnitPrice;
    }

    public void setTaxUnitPrice(String taxUnitPrice) {
        this.taxUnitPrice = taxUnitPrice;
    }

    /**
     * Defaults to 0 when never set, and is parceled as an int right after taxUnitPrice.
     */
    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * A double, written last in the parcel with writeDouble; an unset value reads back as 0.0.
     */
    public double getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(double taxRate) {
        this.taxRate = taxRate;
    }

    /**
     * Empty constructor for setter-based filling: object fields start null, numbers at 0 and
     * statusFlag at false.
     */
    public ProtocolContentBean() {
    }

    /**
     * Returns 0 since no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field in a fixed, untagged sequence. It starts with beginTime and places
     * priceUpdateTime after orderUserPhone, so this list, not the declaration list, is the one the
     * Parcel constructor must mirror. Any added field must go into both methods at the same
     * position and with the same value type.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.beginTime);
        dest.writeString(this.completeTime);
        dest.writeString(this.contractUrl);
        dest.writeString(this.createTime);
        dest.writeString(this.deliveryPayType);
        dest.writeString(this.deliveryPayTypeValue);
        dest.writeString(this.deliveryType);
        dest.writeString(this.deliveryTypeValue);
        dest.writeInt(this.detailStatus);
        dest.writeString(this.endTime);
        dest.writeString(this.goodsId);
        dest.writeString(this.goodsName);
        // writeTypedList marks a null list so that it reads back as null; otherwise it writes the
        // size followed by each element.
        dest.writeTypedList(this.goodsTarget);
        dest.writeString(this.goodsType);
        dest.writeString(this.goodsTypeValue);
        dest.writeString(this.number);
        dest.writeString(this.orderCompanyId);
        dest.writeString(this.orderCompanyName);
        dest.writeString(this.orderUserId);
        dest.writeString(this.orderUserName);
        dest.writeString(this.orderUserPhone);
        dest.writeString(this.priceUpdateTime);
        dest.writeString(this.protocolId);
        dest.writeString(this.protocolSn);
        dest.writeInt(this.status);
        // The flag goes out as a single byte, 1 or 0, matched by readByte on the reading side.
        dest.writeByte(this.statusFlag ? (byte) 1 : (byte) 0);
        dest.writeString(this.statusValue);
        dest.writeString(this.supplierCompanyId);
        dest.writeString(this.supplierCompanyName);
        dest.writeString(this.supplierUserId);
        dest.writeString(this.supplierUserName);
        dest.writeString(this.supplierUserPhone);
        dest.writeString(this.targetAddress);
        dest.writeString(this.targetArea);
        dest.writeString(this.targetAreaName);
        dest.writeString(this.targetCity);
        dest.writeString(this.targetCityName);
        dest.writeString(this.targetProvince);
        dest.writeString(this.targetProvinceName);
        dest.writeString(this.taxUnitPrice);
        dest.writeInt(this.version);
        dest.writeDouble(this.taxRate);
    }

    /**
     * Reads values in exactly the writeToParcel sequence, and the types must line up too: reading
     * a string where an int was written shifts every later field.
     */
    protected ProtocolContentBean(Parcel in) {
        this.beginTime = in.readString();
        this.completeTime = in.readString();
        this.contractUrl = in.readString();
        this.createTime = in.readString();
        this.deliveryPayType = in.readString();
        this.deliveryPayTypeValue = in.readString();
        this.deliveryType = in.readString();
        this.deliveryTypeValue = in.readString();
        this.detailStatus = in.readInt();
        this.endTime = in.readString();
        this.goodsId = in.readString();
        this.goodsName = in.readString();
        // Rebuilds the list with GoodsNormKeyValue.CREATOR, producing a new ArrayList, or null
        // when a null list was written.
        this.goodsTarget = in.createTypedArrayList(GoodsNormKeyValue.CREATOR);
        this.goodsType = in.readString();
        this.goodsTypeValue = in.readString();
        this.number = in.readString();
        this.orderCompanyId = in.readString();
        this.orderCompanyName = in.readString();
        this.orderUserId = in.readString();
        this.orderUserName = in.readString();
        this.orderUserPhone = in.readString();
        this.priceUpdateTime = in.readString();
        this.protocolId = in.readString();
        this.protocolSn = in.readString();
        this.status = in.readInt();
        // Any nonzero byte counts as true, mirroring the 1-or-0 write.
        this.statusFlag = in.readByte() != 0;
        this.statusValue = in.readString();
        this.supplierCompanyId = in.readString();
        this.supplierCompanyName = in.readString();
        this.supplierUserId = in.readString();
        this.supplierUserName = in.readString();
        this.supplierUserPhone = in.readString();
        this.targetAddress = in.readString();
        this.targetArea = in.readString();
        this.targetAreaName = in.readString();
        this.targetCity = in.readString();
        this.targetCityName = in.readString();
        this.targetProvince = in.readString();
        this.targetProvinceName = in.readString();
        this.taxUnitPrice = in.readString();
        this.version = in.readInt();
        // Read last, to match the final writeDouble.
        this.taxRate = in.readDouble();
    }

    /**
     * Framework hook that recreates single instances from a Parcel through the protected
     * constructor, and sizes arrays for typed-array reads.
     */
    public static final Creator<ProtocolContentBean> CREATOR = new Creator<ProtocolContentBean>() {
        @Override
        public ProtocolContentBean createFromParcel(Parcel source) {
            return new ProtocolContentBean(source);
        }

        @Override
        public ProtocolContentBean[] newArray(int size) {
            return new ProtocolContentBean[size];
        }
    };
}
