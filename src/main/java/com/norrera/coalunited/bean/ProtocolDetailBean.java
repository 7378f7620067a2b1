/*
 * Bundles the parts of one protocol detail, a ProtocolContentBean plus eight other nested beans
 * and lists, into a single Parcelable. Single nested objects travel through writeParcelable and
 * readParcelable, which record the concrete class so the reader can rebuild it with the given
 * class loader. Lists travel through writeTypedList and createTypedArrayList with each element
 * type's CREATOR. Both methods must visit the nine fields in the same sequence.
 */
package com.norrera.coalunited.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ProtocolDetailBean implements Parcelable {
    /**
     * Fields are package-private, so classes in this package can read and assign them directly,
     * bypassing the setters.
     */
    ProtolcolAdvanceBean detailAdvanceInfo;
    CoalMineBean detailCoalMine;
    ProtocolFlowBean detailFlow;
    List<ProtocolPriceBean> detailGoodPrice;
    List<SaleSupplierBean> detailSaleSupplierList;
    ProtocolOrderStaticBean detailsStatis;
    List<DiscountPriceBean> protocolOrderConfigList;
    ProtocolContentBean detailInfo;
    /**
     * Holds a single ProtocolSupplyPriceBean, not a list, and is parceled as one object with
     * writeParcelable.
     */
    ProtocolSupplyPriceBean protocolDetailSupplyPriceList;

    /**
     * Returns the nested ProtocolContentBean reference as stored; it is null when the detail was
     * built without one.
     */
    public ProtocolContentBean getDetailInfo() {
        return detailInfo;
    }

    public void setDetailInfo(ProtocolContentBean detailInfo) {
        this.detailInfo = detailInfo;
    }

    public CoalMineBean getDetailCoalMine() {
        return detailCoalMine;
    }

    public void setDetailCoalMine(CoalMineBean detailCoalMine) {
        this.detailCoalMine = detailCoalMine;
    }

    public ProtocolFlowBean getDetailFlow() {
        return detailFlow;
    }

    public void setDetailFlow(ProtocolFlowBean detailFlow) {
        this.detailFlow = detailFlow;
    }

    public List<ProtocolPriceBean> getDetailGoodPrice() {
        return detailGoodPrice;
    }

    public void setDetailGoodPrice(List<ProtocolPriceBean> detailGoodPrice) {
        this.detailGoodPrice = detailGoodPrice;
    }

    public List<SaleSupplierBean> getDetailSaleSupplierList() {
        return detailSaleSupplierList;
    }

    public void setDetailSaleSupplierList(List<SaleSupplierBean> detailSaleSupplierList) {
        this.detailSaleSupplierList = detailSaleSupplierList;
    }

    public ProtocolOrderStaticBean getDetailsStatis() {
        return detailsStatis;
    }

    public void setDetailsStatis(ProtocolOrderStaticBean detailsStatis) {
        this.detailsStatis = detailsStatis;
    }

    public List<DiscountPriceBean> getProtocolOrderConfigList() {
        return protocolOrderConfigList;
    }

    public void setProtocolOrderConfigList(List<DiscountPriceBean> protocolOrderConfigList) {
        this.protocolOrderConfigList = protocolOrderConfigList;
    }

    public ProtocolSupplyPriceBean getProtocolDetailSupplyPriceList() {
        return protocolDetailSupplyPriceList;
    }

    public void setProtocolDetailSupplyPriceList(ProtocolSupplyPriceBean protocolDetailSupplyPriceList) {
        this.protocolDetailSupplyPriceList = protocolDetailSupplyPriceList;
    }

    public ProtolcolAdvanceBean getDetailAdvanceInfo() {
        return detailAdvanceInfo;
    }

    public void setDetailAdvanceInfo(ProtolcolAdvanceBean detailAdvanceInfo) {
        this.detailAdvanceInfo = detailAdvanceInfo;
    }

    /**
     * Empty constructor; every field starts null until set.
     */
    public ProtocolDetailBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nested objects with writeParcelable and lists with writeTypedList, in declaration
     * order. The Parcel constructor reads the same nine items in the same order with the matching
     * methods. Reordering them, or switching an item between the two methods, breaks decoding of
     * everything after it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Passes the incoming flags down, so nested beans are written under the same flags.
        dest.writeParcelable(this.detailAdvanceInfo, flags);
        dest.writeParcelable(this.detailCoalMine, flags);
        dest.writeParcelable(this.detailFlow, flags);
        dest.writeTypedList(this.detailGoodPrice);
        dest.writeTypedList(this.detailSaleSupplierList);
        dest.writeParcelable(this.detailsStatis, flags);
        dest.writeTypedList(this.protocolOrderConfigList);
        dest.writeParcelable(this.detailInfo, flags);
        dest.writeParcelable(this.protocolDetailSupplyPriceList, flags);
    }

    /**
     * readParcelable uses the named class loader to find the class recorded by writeParcelable; a
     * null written there comes back as null.
     */
    protected ProtocolDetailBean(Parcel in) {
        this.detailAdvanceInfo = in.readParcelable(ProtolcolAdvanceBean.class.getClassLoader());
        this.detailCoalMine = in.readParcelable(CoalMineBean.class.getClassLoader());
        this.detailFlow = in.readParcelable(ProtocolFlowBean.class.getClassLoader());
        // Each list read needs the element type's CREATOR and yields a new ArrayList, or null if a
        // null list was written.
        this.detailGoodPrice = in.createTypedArrayList(ProtocolPriceBean.CREATOR);
        this.detailSaleSupplierList = in.createTypedArrayList(SaleSupplierBean.CREATOR);
        this.detailsStatis = in.readParcelable(ProtocolOrderStaticBean.class.getClassLoader());
        this.protocolOrderConfigList = in.createTypedArrayList(DiscountPriceBean.CREATOR);
        this.detailInfo = in.readParcelable(ProtocolContentBean.class.getClassLoader());
        this.protocolDetailSupplyPriceList = in.readParcelable(ProtocolSupplyPriceBean.class.getClassLoader());
    }

    /**
     * Framework entry point that rebuilds a detail, and through it every nested bean, from a
     * Parcel.
     */
    public static final Creator<ProtocolDetailBean> CREATOR = new Creator<ProtocolDetailBean>() {
        @Override
        public ProtocolDetailBean createFromParcel(Parcel source) {
            return new ProtocolDetailBean(source);
        }

        @Override
        public ProtocolDetailBean[] newArray(int size) {
            return new ProtocolDetailBean[size];
        }
    };
}
