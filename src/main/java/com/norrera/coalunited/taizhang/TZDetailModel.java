/*
 * Carries the details of one verification record: company, driver, order and waybill identifiers,
 * sign times, image lists, tool number, remark and price strings. It can be passed between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must handle the fields in
 * exactly the same sequence, which differs from declaration order because serviceTypeList comes
 * after toolImgs. A new field must be added at the same spot in both. Prices are kept as strings
 * and converted to numbers on demand by the ...D helpers.
 */
package com.norrera.coalunited.taizhang;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class TZDetailModel implements Parcelable {

    private String companyId;
    private String companyName;
    private String driverCode;
    private String driverName;
    private String protocolOrderSn;
    /**
     * Read back into a freshly created ArrayList, so after unparceling it is never null even if it
     * was null when written.
     */
    private List<Integer> serviceTypeList; // 核验类型
    private String protocolSn;
    /**
     * Written with writeDouble and read with readDouble; the pair must stay matched.
     */
    private double realSendNum;
    private String sourceSignTime;
    private String targetSignTime;
    /**
     * Stored as an int in the parcel, so the reader must use readInt at the same point.
     */
    private int verifyId;
    private String waybillNo;
    private List<String> coalTicketImgs;
    private List<String> poundImgs;
    private List<String> receiveCoalImgs;
    private List<String> sampleImgs;
    private List<String> toolImgs; // 工具照片
    private String toolNumber;
    private String remark;

    /**
     * Price fields are strings. Only goodsPrice and protocolPrice have numeric helpers; the charge
     * and platform fields have string accessors only.
     */
    private String goodsPrice; // 货物价格
    private String protocolPrice; // 交易价格
    private String serviceCharge; // 服务费
    private String verifyServiceCharge; // 核验服务费
    private String platformPrice;
    private String deliveryPayType;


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

    public String getDriverCode() {
        return driverCode;
    }

    public void setDriverCode(String driverCode) {
        this.driverCode = driverCode;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getProtocolOrderSn() {
        return protocolOrderSn;
    }

    public void setProtocolOrderSn(String protocolOrderSn) {
        this.protocolOrderSn = protocolOrderSn;
    }

    public List<Integer> getServiceTypeList() {
        return serviceTypeList;
    }

    /**
     * Setters that return this can be chained, while the others return void.
     */
    public TZDetailModel setServiceTypeList(List<Integer> serviceTypeList) {
        this.serviceTypeList = serviceTypeList;
        return this;
    }

    public String getProtocolSn() {
        return protocolSn;
    }

    public void setProtocolSn(String protocolSn) {
        this.protocolSn = protocolSn;
    }

    public double getRealSendNum() {
        return realSendNum;
    }

    public void setRealSendNum(double realSendNum) {
        this.realSendNum = realSendNum;
    }

    public String getSourceSignTime() {
        return sourceSignTime;
    }

    public void setSourceSignTime(String sourceSignTime) {
        this.sourceSignTime = sourceSignTime;
    }

    public String getTargetSignTime() {
        return targetSignTime;
    }

    public void setTargetSignTime(String targetSignTime) {
        this.targetSignTime = targetSignTime;
    }

    public int getVerifyId() {
        return verifyId;
    }

    public void setVerifyId(int verifyId) {
        this.verifyId = verifyId;
    }

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public List<String> getCoalTicketImgs() {
        return coalTicketImgs;
    }

    public void setCoalTicketImgs(List<String> coalTicketImgs) {
        this.coalTicketImgs = coalTicketImgs;
    }

    public List<String> getPoundImgs() {
        return poundImgs;
    }

    public void setPoundImgs(List<String> poundImgs) {
        this.poundImgs = poundImgs;
    }

    public List<String> getReceiveCoalImgs() {
        return receiveCoalImgs;
    }

    public void setReceiveCoalImgs(List<String> receiveCoalImgs) {
        this.receiveCoalImgs = receiveCoalImgs;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public double getGoodsPriceD(){
        // Null or empty gives 0; any other text is parsed with Double.valueOf, so a non-numeric
        // string throws NumberFormatException. Example: "12.5" gives 12.5.
        if(TextUtils.isEmpty(goodsPrice)){
            return 0;
        }else{
            return Double.valueOf(goodsPrice);
        }
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getProtocolPrice() {
        return protocolPrice;
    }

    public double getProtocolPriceD(){
        // Same rule as getGoodsPriceD: null or empty gives 0, and otherwise the text is parsed as
        // a double.
        if(TextUtils.isEmpty(protocolPrice)){
            return 0;
        }else{
            return Double.valueOf(protocolPrice);
        }
    }

    public void setProtocolPrice(String protocolPrice) {
        this.protocolPrice = protocolPrice;
    }

    public String getServiceCharge() {
        return serviceCharge;
    }

    public void setServiceCharge(String serviceCharge) {
        this.serviceCharge = serviceCharge;
    }

    public List<String> getSampleImgs() {
        return sampleImgs;
    }

    public TZDetailModel setSampleImgs(List<String> sampleImgs) {
        this.sampleImgs = sampleImgs;
        return this;
    }

    public List<String> getToolImgs() {
        return toolImgs;
    }

    public TZDetailModel setToolImgs(List<String> toolImgs) {
        this.toolImgs = toolImgs;
        return this;
    }

    public String getToolNumber() {
        return toolNumber;
    }

    public TZDetailModel setToolNumber(String toolNumber) {
        this.toolNumber = toolNumber;
        return this;
    }

    public String getRemark() {
        return remark;
    }

    public TZDetailModel setRemark(String remark) {
        this.remark = remark;
        return this;
    }

    public String getVerifyServiceCharge() {
        return verifyServiceCharge;
    }

    public void setVerifyServiceCharge(String verifyServiceCharge) {
        this.verifyServiceCharge = verifyServiceCharge;
    }

    public String getPlatformPrice() {
        return platformPrice;
    }

    public void setPlatformPrice(String platformPrice) {
        this.platformPrice = platformPrice;
    }

    public String getDeliveryPayType() {
        return deliveryPayType;
    }

    public void setDeliveryPayType(String deliveryPayType) {
        this.deliveryPayType = deliveryPayType;
    }

    public TZDetailModel() {
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the parcel layout. The Parcel constructor reads it back in the same
        // order, and any mismatch shifts every later field.
        dest.writeString(this.companyId);
        dest.writeString(this.companyName);
        dest.writeString(this.driverCode);
        dest.writeString(this.driverName);
        dest.writeString(this.protocolOrderSn);
        dest.writeString(this.protocolSn);
        dest.writeDouble(this.realSendNum);
        dest.writeString(this.sourceSignTime);
        dest.writeString(this.targetSignTime);
        dest.writeInt(this.verifyId);
        dest.writeString(this.waybillNo);
        // String lists may be null, and createStringArrayList on the reading side returns null for
        // them.
        dest.writeStringList(this.coalTicketImgs);
        dest.writeStringList(this.poundImgs);
        dest.writeStringList(this.receiveCoalImgs);
        dest.writeStringList(this.sampleImgs);
        dest.writeStringList(this.toolImgs);
        // writeList tags each element with its type, so the reader needs a class loader to restore
        // the Integer values.
        dest.writeList(this.serviceTypeList);
        dest.writeString(this.toolNumber);
        dest.writeString(this.remark);
        dest.writeString(this.goodsPrice);
        dest.writeString(this.protocolPrice);
        dest.writeString(this.serviceCharge);
        dest.writeString(this.verifyServiceCharge);
        dest.writeString(this.platformPrice);
        dest.writeString(this.deliveryPayType);
    }

    /**
     * Used only through CREATOR and reads fields in the order writeToParcel wrote them.
     */
    protected TZDetailModel(Parcel in) {
        this.companyId = in.readString();
        this.companyName = in.readString();
        this.driverCode = in.readString();
        this.driverName = in.readString();
        this.protocolOrderSn = in.readString();
        this.protocolSn = in.readString();
        this.realSendNum = in.readDouble();
        this.sourceSignTime = in.readString();
        this.targetSignTime = in.readString();
        this.verifyId = in.readInt();
        this.waybillNo = in.readString();
        this.coalTicketImgs = in.createStringArrayList();
        this.poundImgs = in.createStringArrayList();
        this.receiveCoalImgs = in.createStringArrayList();
        this.sampleImgs = in.createStringArrayList();
        this.toolImgs = in.createStringArrayList();
        // A list is created first because readList fills an existing list rather than returning a
        // new one.
        this.serviceTypeList = new ArrayList<>();
        in.readList(this.serviceTypeList, Integer.class.getClassLoader());
        this.toolNumber = in.readString();
        this.remark = in.readString();
        this.goodsPrice = in.readString();
        this.protocolPrice = in.readString();
        this.serviceCharge = in.readString();
        this.verifyServiceCharge = in.readString();
        this.platformPrice = in.readString();
        this.deliveryPayType = in.readString();
    }

    /**
     * Required by Parcelable: Android calls createFromParcel to rebuild an instance and newArray
     * to allocate arrays of them.
     */
    public static final Creator<TZDetailModel> CREATOR = new Creator<TZDetailModel>() {
        @Override
        public TZDetailModel createFromParcel(Parcel source) {
            return new TZDetailModel(source);
        }

        @Override
        public TZDetailModel[] newArray(int size) {
            return new TZDetailModel[size];
        }
    };
}
