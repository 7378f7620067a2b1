/*
 * Holds one record's times, goods, parties, origin and target locations, price, statuses and
 * totals behind getters and setters, and serializes every field through Parcel. Most values are
 * strings; detailStatus, nowSendOrderCount and status are ints and the three totals are floats,
 * each written and read with the matching Parcel call. getPrice is the only accessor that does not
 * return its field directly, since it runs price through FormatUtil.format, while the parcel
 * carries the raw string. The writer and the Parcel constructor handle all forty-two fields in one
 * fixed order that both must keep.
 */
package com.norrera.coalunited.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.norrera.coalunited.util.FormatUtil;

public class ContractBean implements Parcelable {
	/**
	 * Time values are kept as plain strings; nothing in this class parses or compares them.
	 */
	private String beginTime;
	private String completeTime;
	private String createTime;
	private String deliveryType;
	private String deliveryTypeValue;
	/**
	 * Kept as an int, so a bean built with the no-arg constructor reports 0 rather than null, and
	 * the parcel passes that 0 along unchanged.
	 */
	private int detailStatus;
	private String endTime;
	private String goodsCoalMineId;
	private String goodsCoalMineName;
	private String goodsId;
	private String goodsName;
	/**
	 * Int count that stays 0 until set.
	 */
	private int nowSendOrderCount;
	private String orderCompanyId;
	private String orderCompanyName;
	private String orderUserId;
	private String orderUserName;
	/**
	 * The origin is split into an address plus area, city and province strings, each with a
	 * matching ...Name field; the target group below repeats the same six-field layout.
	 */
	private String originAddress;
	private String originArea;
	private String originAreaName;
	private String originCity;
	private String originCityName;
	private String originProvince;
	private String originProvinceName;
	/**
	 * Stored exactly as it was set; only getPrice reformats it, and writeToParcel sends this raw
	 * value.
	 */
	private String price;
	private String protocolId;
	private String protocolSn;
	/**
	 * Int status paired with the string statusValue; separate setters assign them, and neither one
	 * updates the other.
	 */
	private int status;
	private String statusValue;
	private String supplierCompanyId;
	private String supplierCompanyName;
	private String supplierUserId;
	private String supplierUserName;
	/**
	 * Target location, laid out the same way as the origin group above.
	 */
	private String targetAddress;
	private String targetArea;
	private String targetAreaName;
	private String targetCity;
	private String targetCityName;
	private String targetProvince;
	private String targetProvinceName;
	/**
	 * Float totals start at 0.0f; a float keeps about seven significant digits, so setting
	 * 12345678.9 gives back 12345679.0 from the getter.
	 */
	private float totalPaymentCount;
	private float totalSignGoods;
	private float totalSignSendGoods;

	/**
	 * Accessors store and return their fields as they are, with no checks; null is accepted for
	 * every String field.
	 */
	public String getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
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

	public int getDetailStatus() {
		return detailStatus;
	}

	public void setDetailStatus(int detailStatus) {
		this.detailStatus = detailStatus;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getGoodsCoalMineId() {
		return goodsCoalMineId;
	}

	public void setGoodsCoalMineId(String goodsCoalMineId) {
		this.goodsCoalMineId = goodsCoalMineId;
	}

	public String getGoodsCoalMineName() {
		return goodsCoalMineName;
	}

	public void setGoodsCoalMineName(String goodsCoalMineName) {
		this.goodsCoalMineName = goodsCoalMineName;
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

	public int getNowSendOrderCount() {
		return nowSendOrderCount;
	}

	public void setNowSendOrderCount(int nowSendOrderCount) {
		this.nowSendOrderCount = nowSendOrderCount;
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

	public String getOriginAddress() {
		return originAddress;
	}

	public void setOriginAddress(String originAddress) {
		this.originAddress = originAddress;
	}

	public String getOriginArea() {
		return originArea;
	}

	public void setOriginArea(String originArea) {
		this.originArea = originArea;
	}

	public String getOriginAreaName() {
		return originAreaName;
	}

	public void setOriginAreaName(String originAreaName) {
		this.originAreaName = originAreaName;
	}

	public String getOriginCity() {
		return originCity;
	}

	public void setOriginCity(String originCity) {
		this.originCity = originCity;
	}

	public String getOriginCityName() {
		return originCityName;
	}

	public void setOriginCityName(String originCityName) {
		this.originCityName = originCityName;
	}

	public String getOriginProvince() {
		return originProvince;
	}

	public void setOriginProvince(String originProvince) {
		this.originProvince = originProvince;
	}

	public String getOriginProvinceName() {
		return originProvinceName;
	}

	public void setOriginProvinceName(String originProvinceName) {
		this.originProvinceName = originProvinceName;
	}

	public String getPrice() {
		// Returns FormatUtil.format(price) rather than the field, so the value shown here and the
		// raw price held in the field and the parcel can differ; the field itself is never changed
		// by this call.
		return FormatUtil.format(price);
	}

	/**
	 * Stores the value unformatted; formatting happens again on each call to getPrice.
	 */
	public void setPrice(String price) {
		this.price = price;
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
	 * Returns the int status, with no tie to statusValue.
	 */
	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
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
        // Float accessors pass values through untouched; any rounding comes from the float type
        // alone.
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

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags are zero.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the wire format: the Parcel constructor must read the same types in the
        // same order.
        dest.writeString(this.beginTime);
        dest.writeString(this.completeTime);
        dest.writeString(this.createTime);
        dest.writeString(this.deliveryType);
        dest.writeString(this.deliveryTypeValue);
        // writeInt for the int fields; reading these slots with readString would take the int as a
        // string length and scramble every later field.
        dest.writeInt(this.detailStatus);
        dest.writeString(this.endTime);
        dest.writeString(this.goodsCoalMineId);
        dest.writeString(this.goodsCoalMineName);
        dest.writeString(this.goodsId);
        dest.writeString(this.goodsName);
        dest.writeInt(this.nowSendOrderCount);
        dest.writeString(this.orderCompanyId);
        dest.writeString(this.orderCompanyName);
        dest.writeString(this.orderUserId);
        dest.writeString(this.orderUserName);
        dest.writeString(this.originAddress);
        dest.writeString(this.originArea);
        dest.writeString(this.originAreaName);
        dest.writeString(this.originCity);
        dest.writeString(this.originCityName);
        dest.writeString(this.originProvince);
        dest.writeString(this.originProvinceName);
        // The raw field goes out here, not getPrice(), so the receiving bean holds the unformatted
        // string and formats it only when its own getPrice is called.
        dest.writeString(this.price);
        dest.writeString(this.protocolId);
        dest.writeString(this.protocolSn);
        dest.writeInt(this.status);
        dest.writeString(this.statusValue);
        dest.writeString(this.supplierCompanyId);
        dest.writeString(this.supplierCompanyName);
        dest.writeString(this.supplierUserId);
        dest.writeString(this.supplierUserName);
        dest.writeString(this.targetAddress);
        dest.writeString(this.targetArea);
        dest.writeString(this.targetAreaName);
        dest.writeString(this.targetCity);
        dest.writeString(this.targetCityName);
        dest.writeString(this.targetProvince);
        dest.writeString(this.targetProvinceName);
        // The three totals go last as floats; readFloat must match writeFloat because float and
        // int share four bytes but decode differently, e.g. 1.0f read as an int gives 1065353216.
        dest.writeFloat(this.totalPaymentCount);
        dest.writeFloat(this.totalSignGoods);
        dest.writeFloat(this.totalSignSendGoods);
    }

    /**
     * Leaves strings null, ints 0 and floats 0.0f.
     */
    public ContractBean() {
    }

    /**
     * Mirrors writeToParcel field for field; a field added to one side and not the other shifts
     * every read after it.
     */
    protected ContractBean(Parcel in) {
        this.beginTime = in.readString();
        this.completeTime = in.readString();
        this.createTime = in.readString();
        this.deliveryType = in.readString();
        this.deliveryTypeValue = in.readString();
        // readInt here pairs with writeInt(detailStatus), the sixth value written.
        this.detailStatus = in.readInt();
        this.endTime = in.readString();
        this.goodsCoalMineId = in.readString();
        this.goodsCoalMineName = in.readString();
        this.goodsId = in.readString();
        this.goodsName = in.readString();
        this.nowSendOrderCount = in.readInt();
        this.orderCompanyId = in.readString();
        this.orderCompanyName = in.readString();
        this.orderUserId = in.readString();
        this.orderUserName = in.readString();
        this.originAddress = in.readString();
        this.originArea = in.readString();
        this.originAreaName = in.readString();
        this.originCity = in.readString();
        this.originCityName = in.readString();
        this.originProvince = in.readString();
        this.originProvinceName = in.readString();
        // Reads back the raw price, which has not been through FormatUtil.
        this.price = in.readString();
        this.protocolId = in.readString();
        this.protocolSn = in.readString();
        // Int read for status, between protocolSn and statusValue, matching the writer.
        this.status = in.readInt();
        this.statusValue = in.readString();
        this.supplierCompanyId = in.readString();
        this.supplierCompanyName = in.readString();
        this.supplierUserId = in.readString();
        this.supplierUserName = in.readString();
        this.targetAddress = in.readString();
        this.targetArea = in.readString();
        this.targetAreaName = in.readString();
        this.targetCity = in.readString();
        this.targetCityName = in.readString();
        this.targetProvince = in.readString();
        this.targetProvinceName = in.readString();
        // Floats are read last, in the order totalPaymentCount, totalSignGoods,
        // totalSignSendGoods.
        this.totalPaymentCount = in.readFloat();
        this.totalSignGoods = in.readFloat();
        this.totalSignSendGoods = in.readFloat();
    }

    /**
     * Creator the framework uses to rebuild a ContractBean from a parcel and to allocate typed
     * arrays.
     */
    public static final Parcelable.Creator<ContractBean> CREATOR = new Parcelable.Creator<ContractBean>() {
        @Override
        public ContractBean createFromParcel(Parcel source) {
            return new ContractBean(source);
        }

        @Override
        public ContractBean[] newArray(int size) {
            return new ContractBean[size];
        }
    };
}
