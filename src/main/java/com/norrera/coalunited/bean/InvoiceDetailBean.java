/*
 * Holds the detail of one invoice: a count and status as strings, a logistics company name and
 * number, and a list of bill entries. The outer class is Parcelable, but the nested
 * BillContentBean entries are only Serializable, so the list crosses the Parcel through writeList
 * and readList, which fall back to Java serialization for each element. Both sides handle the four
 * strings first and then the list.
 */
package com.norrera.coalunited.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InvoiceDetailBean implements Parcelable {

    private String billCount;
    private String billStatus;
    private String logisticsCompanyName;
    private String logisticsNumber;
    private List<BillContentBean> billContentList;

    public String getBillCount() {
        return billCount;
    }

    public void setBillCount(String billCount) {
        this.billCount = billCount;
    }

    public String getBillStatus() {
        return billStatus;
    }

    public void setBillStatus(String billStatus) {
        this.billStatus = billStatus;
    }

    public String getLogisticsCompanyName() {
        return logisticsCompanyName;
    }

    public void setLogisticsCompanyName(String logisticsCompanyName) {
        this.logisticsCompanyName = logisticsCompanyName;
    }

    public String getLogisticsNumber() {
        return logisticsNumber;
    }

    public void setLogisticsNumber(String logisticsNumber) {
        this.logisticsNumber = logisticsNumber;
    }

    public List<BillContentBean> getBillContentList() {
        return billContentList;
    }

    public void setBillContentList(List<BillContentBean> billContentList) {
        this.billContentList = billContentList;
    }

    /**
     * Every field, including the amount and date, is a plain string with no parsing or checks.
     */
    public static class BillContentBean implements Serializable {

        private String billAmount;
        private String billDate;
        private String billFile;
        private String billNo;

        public String getBillAmount() {
            return billAmount;
        }

        public void setBillAmount(String billAmount) {
            this.billAmount = billAmount;
        }

        public String getBillDate() {
            return billDate;
        }

        public void setBillDate(String billDate) {
            this.billDate = billDate;
        }

        public String getBillFile() {
            return billFile;
        }

        public void setBillFile(String billFile) {
            this.billFile = billFile;
        }

        public String getBillNo() {
            return billNo;
        }

        public void setBillNo(String billNo) {
            this.billNo = billNo;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.billCount);
        dest.writeString(this.billStatus);
        dest.writeString(this.logisticsCompanyName);
        dest.writeString(this.logisticsNumber);
        // writeList tags each element with its kind; for these elements that is the Serializable
        // path, so each entry's whole object graph is serialized.
        dest.writeList(this.billContentList);
    }

    public InvoiceDetailBean() {
    }

    protected InvoiceDetailBean(Parcel in) {
        this.billCount = in.readString();
        this.billStatus = in.readString();
        this.logisticsCompanyName = in.readString();
        this.logisticsNumber = in.readString();
        // A new ArrayList is assigned before readList fills it, so after unparceling
        // billContentList is never null, even if the writer's list was null.
        this.billContentList = new ArrayList<BillContentBean>();
        // The BillContentBean class loader is passed for resolving the classes of the values read
        // back.
        in.readList(this.billContentList, BillContentBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR delegates to the Parcel constructor; newArray returns an array of nulls.
     */
    public static final Creator<InvoiceDetailBean> CREATOR = new Creator<InvoiceDetailBean>() {
        @Override
        public InvoiceDetailBean createFromParcel(Parcel source) {
            return new InvoiceDetailBean(source);
        }

        @Override
        public InvoiceDetailBean[] newArray(int size) {
            return new InvoiceDetailBean[size];
        }
    };
}
