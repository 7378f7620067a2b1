/*
 * Holds one invoice record tied to protocol ids: a bill count and totals, a bill status with its
 * value string, timestamps, goods and supplier names, and a delivery target split into address,
 * area, city and province. Every field sits behind a plain getter and setter with no checks or
 * conversion, so the object only carries data. writeToParcel and the Parcel constructor move the
 * fields through an Android Parcel in one fixed order, which differs from the order of the
 * accessors, and CREATOR exposes that constructor to the framework.
 */
package com.norrera.coalunited.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class InvoiceBean implements Parcelable {

    /**
     * billCount is an int and the three totals are floats, so an unset value reads as 0 rather
     * than null, unlike the string fields.
     */
    private int billCount;
    private String billCreateTime;
    private String billStatus;
    private String billStatusValue;
    private String completeTime;
    private String createTime;
    private String goodsName;
    private String protocolBillId;
    private String protocolId;
    private String protocolSn;
    private String supplierCompanyName;
    /**
     * Each target level, area, city and province, is stored twice, as a plain field and a matching
     * Name field; the setters are independent, so changing one does not update the other.
     */
    private String targetAddress;
    private String targetArea;
    private String targetAreaName;
    private String targetCity;
    private String targetCityName;
    private String targetProvince;
    private String targetProvinceName;
    /**
     * The totals are floats, holding about seven significant decimal digits; a value such as
     * 12345678.9 is rounded to 12345679 when set and travels through the Parcel in that rounded
     * form.
     */
    private float totalPaymentCount;
    private float totalSignGoods;
    private float totalSignSendGoods;

    /**
     * protocolBillId's accessors come first here, but in the Parcel it is the seventh string,
     * written after billCount.
     */
    public String getProtocolBillId() {
        return protocolBillId;
    }

    public void setProtocolBillId(String protocolBillId) {
        this.protocolBillId = protocolBillId;
    }

    public int getBillCount() {
        return billCount;
    }

    public void setBillCount(int billCount) {
        this.billCount = billCount;
    }

    public String getBillCreateTime() {
        return billCreateTime;
    }

    public void setBillCreateTime(String billCreateTime) {
        this.billCreateTime = billCreateTime;
    }

    public String getBillStatus() {
        return billStatus;
    }

    public void setBillStatus(String billStatus) {
        this.billStatus = billStatus;
    }

    public String getBillStatusValue() {
        return billStatusValue;
    }

    public void setBillStatusValue(String billStatusValue) {
        this.billStatusValue = billStatusValue;
    }

    public String getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(String completeTime) {
        this.completeTime = completeTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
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

    public String getSupplierCompanyName() {
        return supplierCompanyName;
    }

    public void setSupplierCompanyName(String supplierCompanyName) {
        this.supplierCompanyName = supplierCompanyName;
    }

    public String getTargetAddress() {
        return targetAddress;
    }

    public void setTargetAddress(String targetAddress) {
        this.targetAddress = targetAddress;
    }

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

    public float getTotalPaymentCount() {
        return totalPaymentCount;
    }

    public void setTotalPaymentCount(float totalPaymentCount) {
        this.totalPaymentCount = totalPaymentCount;
    }

    public float getTotalSignGoods() {
        return totalSignGoods;
    }

    public void setTotalSignGoods(float totalSignGoods) {
        this.totalSignGoods = totalSignGoods;
    }

    public float getTotalSignSendGoods() {
        return totalSignSendGoods;
    }

    public void setTotalSignSendGoods(float totalSignSendGoods) {
        this.totalSignSendGoods = totalSignSendGoods;
    }

    /**
     * Writes one int, seventeen strings, then three floats; the Parcel constructor must read the
     * same kinds in the same positions.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.billCount);
        dest.writeString(this.billCreateTime);
        dest.writeString(this.billStatus);
        dest.writeString(this.billStatusValue);
        dest.writeString(this.completeTime);
        dest.writeString(this.createTime);
        dest.writeString(this.goodsName);
        dest.writeString(this.protocolBillId);
        dest.writeString(this.protocolId);
        dest.writeString(this.protocolSn);
        dest.writeString(this.supplierCompanyName);
        dest.writeString(this.targetAddress);
        dest.writeString(this.targetArea);
        dest.writeString(this.targetAreaName);
        dest.writeString(this.targetCity);
        dest.writeString(this.targetCityName);
        dest.writeString(this.targetProvince);
        dest.writeString(this.targetProvinceName);
        dest.writeFloat(this.totalPaymentCount);
        dest.writeFloat(this.totalSignGoods);
        dest.writeFloat(this.totalSignSendGoods);
    }

    /**
     * Gives an empty instance with every string null and every number 0, to be filled through the
     * setters.
     */
    public InvoiceBean() {
    }

    /**
     * Reads billCount first and the three totals last, exactly as written; swapping readFloat for
     * readInt or moving a read would misassign every later value.
     */
    protected InvoiceBean(Parcel in) {
        this.billCount = in.readInt();
        this.billCreateTime = in.readString();
        this.billStatus = in.readString();
        this.billStatusValue = in.readString();
        this.completeTime = in.readString();
        this.createTime = in.readString();
        this.goodsName = in.readString();
        this.protocolBillId = in.readString();
        this.protocolId = in.readString();
        this.protocolSn = in.readString();
        this.supplierCompanyName = in.readString();
        this.targetAddress = in.readString();
        this.targetArea = in.readString();
        this.targetAreaName = in.readString();
        this.targetCity = in.readString();
        this.targetCityName = in.readString();
        this.targetProvince = in.readString();
        this.targetProvinceName = in.readString();
        this.totalPaymentCount = in.readFloat();
        this.totalSignGoods = in.readFloat();
        this.totalSignSendGoods = in.readFloat();
    }

    /**
     * 0 signals that nothing written holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The framework looks this field up by the name CREATOR when unparceling; newArray gives an
     * array of nulls for the caller to fill.
     */
    public static final Creator<InvoiceBean> CREATOR = new Creator<InvoiceBean>() {
        @Override
        public InvoiceBean createFromParcel(Parcel source) {
            return new InvoiceBean(source);
        }

        @Override
        public InvoiceBean[] newArray(int size) {
            return new InvoiceBean[size];
        }
    };
}
