/*
 * Holds a page of row records together with a summary block, and makes the whole tree Android
 * Parcelable. The outer object writes its two nested beans with writeParcelable and reads them
 * back with readParcelable. The page bean writes its rows as a typed list that is rebuilt through
 * ListBean.CREATOR. Every class here keeps one rule: its Parcel constructor must read fields in
 * exactly the order, and with exactly the types, that its writeToParcel wrote them. A Parcel
 * carries no field names, so any mismatch shifts every value after it.
 */
package com.norrera.coalunited.taizhang;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Top-level result with two independent parts; the setters do not depend on each other, so either
 * part may be left null.
 */
public class TZListModel implements Parcelable {

    private PageResponseBean pageResponse;
    private StatisticsResponseBean statisticsResponse;

    public PageResponseBean getPageResponse() {
        return pageResponse;
    }

    public void setPageResponse(PageResponseBean pageResponse) {
        this.pageResponse = pageResponse;
    }

    public StatisticsResponseBean getStatisticsResponse() {
        return statisticsResponse;
    }

    public void setStatisticsResponse(StatisticsResponseBean statisticsResponse) {
        this.statisticsResponse = statisticsResponse;
    }

    /**
     * getCount and getList are its IListModel overrides. count is set separately from list, so it
     * need not equal list.size(), and nothing here keeps the two in step.
     */
    public static class PageResponseBean implements IListModel, Parcelable{

        private int count;
        private List<ListBean> list;

        @Override
        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        @Override
        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One row record. Its Parcel form is 22 values in a fixed sequence: 2 doubles, 19 strings
         * and one Integer list. Only the order inside writeToParcel and ListBean(Parcel) matters,
         * not the order in which fields are declared in the class.
         */
        public static class ListBean implements Parcelable{

            /**
             * Quantities are doubles here, while StatisticsResponseBean keeps its sendCount as a
             * String, so values copied between the two need a conversion.
             */
            private double coalMineCount;
            private String driverCode;
            private String driverName;
            private String goodsName;
            private String protocolOrderSn;
            private String protocolSn;
            private double sendCount;
            private String sourceAddress;
            private String sourceSignTime;
            private String status;
            private String targetAddress;
            private String targetSignTime;
            private String verifyCompanyId;
            private String verifyCompanyName;
            private String verifyId;
            private String verifyStatus;
            private String waybillNo;

            public double getCoalMineCount() {
                return coalMineCount;
            }

            public void setCoalMineCount(double coalMineCount) {
                this.coalMineCount = coalMineCount;
            }

            /**
             * Returns the stored list itself, not a copy, so changes the caller makes to it show
             * up in this row.
             */
            public List<Integer> getServiceTypeList() {
                return serviceTypeList;
            }

            /**
             * Unlike the other setters, this one returns the same ListBean, so calls can be
             * chained, for example new ListBean().setServiceTypeList(types).
             */
            public ListBean setServiceTypeList(List<Integer> serviceTypeList) {
                this.serviceTypeList = serviceTypeList;
                return this;
            }

            /**
             * Declared among the accessors, but the Parcel still carries it after waybillNo and
             * before serviceCharge, as fixed by writeToParcel.
             */
            private List<Integer> serviceTypeList;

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

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public String getProtocolOrderSn() {
                return protocolOrderSn;
            }

            public void setProtocolOrderSn(String protocolOrderSn) {
                this.protocolOrderSn = protocolOrderSn;
            }

            public String getProtocolPrice() {
                return protocolPrice;
            }

            public void setProtocolPrice(String protocolPrice) {
                this.protocolPrice = protocolPrice;
            }

            public String getProtocolSn() {
                return protocolSn;
            }

            public void setProtocolSn(String protocolSn) {
                this.protocolSn = protocolSn;
            }

            public double getSendCount() {
                return sendCount;
            }

            public void setSendCount(double sendCount) {
                this.sendCount = sendCount;
            }

            public String getSourceAddress() {
                return sourceAddress;
            }

            public void setSourceAddress(String sourceAddress) {
                this.sourceAddress = sourceAddress;
            }

            public String getSourceSignTime() {
                return sourceSignTime;
            }

            public void setSourceSignTime(String sourceSignTime) {
                this.sourceSignTime = sourceSignTime;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getTargetAddress() {
                return targetAddress;
            }

            public void setTargetAddress(String targetAddress) {
                this.targetAddress = targetAddress;
            }

            public String getTargetSignTime() {
                return targetSignTime;
            }

            public void setTargetSignTime(String targetSignTime) {
                this.targetSignTime = targetSignTime;
            }

            public String getVerifyCompanyId() {
                return verifyCompanyId;
            }

            public void setVerifyCompanyId(String verifyCompanyId) {
                this.verifyCompanyId = verifyCompanyId;
            }

            public String getVerifyCompanyName() {
                return verifyCompanyName;
            }

            public void setVerifyCompanyName(String verifyCompanyName) {
                this.verifyCompanyName = verifyCompanyName;
            }

            public String getVerifyId() {
                return verifyId;
            }

            public void setVerifyId(String verifyId) {
                this.verifyId = verifyId;
            }

            public String getVerifyStatus() {
                return verifyStatus;
            }

            public void setVerifyStatus(String verifyStatus) {
                this.verifyStatus = verifyStatus;
            }

            public String getWaybillNo() {
                return waybillNo;
            }

            public void setWaybillNo(String waybillNo) {
                this.waybillNo = waybillNo;
            }

            /**
             * Leaves both doubles at 0.0 and every reference field null, including
             * serviceTypeList.
             */
            public ListBean() {
            }

            public String getServiceCharge() {
                return serviceCharge;
            }

            public void setServiceCharge(String serviceCharge) {
                this.serviceCharge = serviceCharge;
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

            // 服务费
            private String serviceCharge;
            // 平台价
            private String platformPrice;

            /**
             * Prices are held as text, so any parsing or number formatting happens outside this
             * bean, and a Parcel round trip returns the exact characters.
             */
            private String protocolPrice;

            private String deliveryPayType;

            /**
             * 0 means the written contents hold no file descriptors; each class in this file
             * returns the same.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes fields in a fixed sequence that ListBean(Parcel) mirrors line for line.
             * Inserting a field here without inserting its read at the same position shifts every
             * later read; for example, an extra string written after driverName would be read into
             * goodsName.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeDouble(this.coalMineCount);
                dest.writeString(this.driverCode);
                dest.writeString(this.driverName);
                dest.writeString(this.goodsName);
                dest.writeString(this.protocolOrderSn);
                dest.writeString(this.protocolSn);
                dest.writeDouble(this.sendCount);
                dest.writeString(this.sourceAddress);
                dest.writeString(this.sourceSignTime);
                dest.writeString(this.status);
                dest.writeString(this.targetAddress);
                dest.writeString(this.targetSignTime);
                dest.writeString(this.verifyCompanyId);
                dest.writeString(this.verifyCompanyName);
                dest.writeString(this.verifyId);
                dest.writeString(this.verifyStatus);
                dest.writeString(this.waybillNo);
                // writeList stores each Integer with a type tag, which readList in the Parcel
                // constructor decodes using the Integer class loader.
                dest.writeList(this.serviceTypeList);
                dest.writeString(this.serviceCharge);
                dest.writeString(this.platformPrice);
                dest.writeString(this.protocolPrice);
                dest.writeString(this.deliveryPayType);
            }

            /**
             * Consumes values in the same order writeToParcel produced them: double, five strings,
             * double, ten strings, the list, then four strings.
             */
            protected ListBean(Parcel in) {
                this.coalMineCount = in.readDouble();
                this.driverCode = in.readString();
                this.driverName = in.readString();
                this.goodsName = in.readString();
                this.protocolOrderSn = in.readString();
                this.protocolSn = in.readString();
                this.sendCount = in.readDouble();
                this.sourceAddress = in.readString();
                this.sourceSignTime = in.readString();
                this.status = in.readString();
                this.targetAddress = in.readString();
                this.targetSignTime = in.readString();
                this.verifyCompanyId = in.readString();
                this.verifyCompanyName = in.readString();
                this.verifyId = in.readString();
                this.verifyStatus = in.readString();
                this.waybillNo = in.readString();
                // A fresh ArrayList is assigned before readList fills it, so after reading, this
                // field always refers to a list object.
                this.serviceTypeList = new ArrayList<Integer>();
                in.readList(this.serviceTypeList, Integer.class.getClassLoader());
                this.serviceCharge = in.readString();
                this.platformPrice = in.readString();
                this.protocolPrice = in.readString();
                this.deliveryPayType = in.readString();
            }

            /**
             * Factory the platform uses to rebuild rows; PageResponseBean hands it to
             * createTypedArrayList when it reads its rows.
             */
            public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
                @Override
                public ListBean createFromParcel(Parcel source) {
                    return new ListBean(source);
                }

                @Override
                public ListBean[] newArray(int size) {
                    return new ListBean[size];
                }
            };
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * writeTypedList writes each row's fields inline without its class name, so the reading
         * side has to supply ListBean.CREATOR itself.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.count);
            dest.writeTypedList(this.list);
        }

        public PageResponseBean() {
        }

        /**
         * Reads count first and then the rows, matching writeToParcel. createTypedArrayList builds
         * a new ArrayList of rows, or gives null when a null list was written.
         */
        protected PageResponseBean(Parcel in) {
            this.count = in.readInt();
            this.list = in.createTypedArrayList(ListBean.CREATOR);
        }

        /**
         * Found by readParcelable in TZListModel(Parcel) through the class loader passed there,
         * when the page bean is restored.
         */
        public static final Creator<PageResponseBean> CREATOR = new Creator<PageResponseBean>() {
            @Override
            public PageResponseBean createFromParcel(Parcel source) {
                return new PageResponseBean(source);
            }

            @Override
            public PageResponseBean[] newArray(int size) {
                return new PageResponseBean[size];
            }
        };
    }

    /**
     * Summary counts block. Some counts are int and others String, for example totalCount is int
     * but unVerifyCount is String, so the Parcel sequence String, String, int, String, int must
     * stay identical in writeToParcel and the Parcel constructor.
     */
    public static class StatisticsResponseBean implements Parcelable{
        /**
         * receiveMoney :
         * sendCount :
         * totalCount : 0
         * unVerifyCount :
         * verifyCount : 0
         */

        private String receiveMoney;
        private String sendCount;
        private int totalCount;
        private String unVerifyCount;
        private int verifyCount;

        public String getReceiveMoney() {
            return receiveMoney;
        }

        public void setReceiveMoney(String receiveMoney) {
            this.receiveMoney = receiveMoney;
        }

        public String getSendCount() {
            return sendCount;
        }

        public void setSendCount(String sendCount) {
            this.sendCount = sendCount;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public String getUnVerifyCount() {
            return unVerifyCount;
        }

        public void setUnVerifyCount(String unVerifyCount) {
            this.unVerifyCount = unVerifyCount;
        }

        public int getVerifyCount() {
            return verifyCount;
        }

        public void setVerifyCount(int verifyCount) {
            this.verifyCount = verifyCount;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The order here fixes the wire layout; changing a field between int and String changes
         * which Parcel call is used, and the constructor below must change with it.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.receiveMoney);
            dest.writeString(this.sendCount);
            dest.writeInt(this.totalCount);
            dest.writeString(this.unVerifyCount);
            dest.writeInt(this.verifyCount);
        }

        public StatisticsResponseBean() {
        }

        /**
         * Reading an int where a String was written would misalign every later value, so this
         * order must mirror writeToParcel exactly.
         */
        protected StatisticsResponseBean(Parcel in) {
            this.receiveMoney = in.readString();
            this.sendCount = in.readString();
            this.totalCount = in.readInt();
            this.unVerifyCount = in.readString();
            this.verifyCount = in.readInt();
        }

        /**
         * Found by readParcelable in TZListModel(Parcel) when the statistics bean is restored.
         */
        public static final Creator<StatisticsResponseBean> CREATOR = new Creator<StatisticsResponseBean>() {
            @Override
            public StatisticsResponseBean createFromParcel(Parcel source) {
                return new StatisticsResponseBean(source);
            }

            @Override
            public StatisticsResponseBean[] newArray(int size) {
                return new StatisticsResponseBean[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeParcelable stores each bean's class name before its fields, which is why the reader
     * passes a class loader that can resolve it. A null bean is written as a null marker and comes
     * back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.pageResponse, flags);
        dest.writeParcelable(this.statisticsResponse, flags);
    }

    public TZListModel() {
    }

    /**
     * Reads pageResponse before statisticsResponse, the same order writeToParcel used; swapping
     * either side alone would try to rebuild the wrong class.
     */
    protected TZListModel(Parcel in) {
        this.pageResponse = in.readParcelable(PageResponseBean.class.getClassLoader());
        this.statisticsResponse = in.readParcelable(StatisticsResponseBean.class.getClassLoader());
    }

    /**
     * Entry point the platform uses to rebuild a TZListModel, for example when one is read back
     * with readParcelable.
     */
    public static final Creator<TZListModel> CREATOR = new Creator<TZListModel>() {
        @Override
        public TZListModel createFromParcel(Parcel source) {
            return new TZListModel(source);
        }

        @Override
        public TZListModel[] newArray(int size) {
            return new TZListModel[size];
        }
    };
}
