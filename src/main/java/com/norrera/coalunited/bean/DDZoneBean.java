/*
 * Holds one zone's address, company, region, coordinates, type codes and contact strings as public
 * fields, extends RopResult, and parcels the fields declared here. equals(Object) and hashCode
 * both go by zoneCode, so hash-based collections treat beans with the same zoneCode as one entry.
 * A separate equals(DDZoneBean) overload compares zoneName instead, and Java chooses it whenever
 * the argument's static type is DDZoneBean.
 */
package com.norrera.coalunited.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.telrazo.net.RopResult;

public class DDZoneBean extends RopResult implements Parcelable {
    public String address;          //所属园区的地址
    public String addressMapUrl;    //所属园区地址的地图路径
    public String companyCode;      //所属公司编码
    public String companyName;      //所属公司名称
    /**
     * Coordinates are doubles; a value of 0 in either one counts as unset in isNotNull.
     */
    public double lat;              //纬度
    public double lon;              //经度
    public String regionCode;       //地区编码
    public String regionName;       //地址名字
    public String zoneCode;         //园区编码
    public int zoneKind;            //园区类别
    public String zoneName;         //园区名字
    public String zoneMemo;
    public int zoneType;            //园区类型
    /**
     * Parceled as a single byte, 1 for true and 0 for false.
     */
    public boolean isCheck;         //编辑筛选，列表是否被选中
    public String contastName;
    public String contastTel;

    public DDZoneBean() {
    }

    /**
     * Compares zoneName, not zoneCode, so the two equals methods can disagree: two beans with the
     * same zoneCode but different names give false here and true in equals(Object).
     */
    public boolean equals(DDZoneBean bean) {
        return zoneName.equals(bean.zoneName);
    }

    public boolean isNotNull() {
        // False when either coordinate is exactly 0: lat 34.2 with lon 0 gives false, while lat
        // 34.2 with lon 108.9 gives true.
        return !(lon == 0 || lat == 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.address);
        dest.writeString(this.addressMapUrl);
        dest.writeString(this.companyCode);
        dest.writeString(this.companyName);
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lon);
        dest.writeString(this.regionCode);
        dest.writeString(this.regionName);
        dest.writeString(this.zoneCode);
        dest.writeInt(this.zoneKind);
        dest.writeString(this.zoneName);
        dest.writeString(this.zoneMemo);
        dest.writeInt(this.zoneType);
        dest.writeByte(this.isCheck ? (byte) 1 : (byte) 0);
        dest.writeString(this.contastName);
        dest.writeString(this.contastTel);
    }

    /**
     * Reads in writeToParcel's order: two doubles after companyName, two ints around zoneName and
     * zoneMemo, and one byte for isCheck.
     */
    protected DDZoneBean(Parcel in) {
        this.address = in.readString();
        this.addressMapUrl = in.readString();
        this.companyCode = in.readString();
        this.companyName = in.readString();
        this.lat = in.readDouble();
        this.lon = in.readDouble();
        this.regionCode = in.readString();
        this.regionName = in.readString();
        this.zoneCode = in.readString();
        this.zoneKind = in.readInt();
        this.zoneName = in.readString();
        this.zoneMemo = in.readString();
        this.zoneType = in.readInt();
        this.isCheck = in.readByte() != 0;
        this.contastName = in.readString();
        this.contastTel = in.readString();
    }

    public static final Parcelable.Creator<DDZoneBean> CREATOR = new Parcelable.Creator<DDZoneBean>() {
        @Override
        public DDZoneBean createFromParcel(Parcel source) {
            return new DDZoneBean(source);
        }

        @Override
        public DDZoneBean[] newArray(int size) {
            return new DDZoneBean[size];
        }
    };

    /**
     * 判断的标准是园区编码
     */
    @Override
    public boolean equals(Object o) {

        if (o==null){
            return false;
        }else if (this == o){
            return true;
        }else if( o instanceof DDZoneBean){
            DDZoneBean that = (DDZoneBean) o;
            // A bean whose zoneCode is null equals only itself. Two beans with the same zoneCode
            // are equal even if their names differ.
            return that.zoneCode != null && that.zoneCode.equals(this.zoneCode);

        }
        return false;

    }

    @Override
    public int hashCode() {
        // Matches equals(Object): equal zoneCodes give equal hashes, and a null zoneCode hashes to
        // 0.
        return zoneCode == null ? 0 : zoneCode.hashCode();
    }


}
