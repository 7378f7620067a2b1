/*
 * Holds the fields of a goods publish request, which can be passed between Android components as a
 * Parcelable or turned into a JSON body by revise(). writeToParcel and the Parcel constructor
 * follow one fixed field order, so a new field must go in at the same position in both.
 */
package com.norrera.coalunited.mall.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.norrera.coalunited.bean.GoodsBaseBean;
import com.norrera.coalunited.bean.GoodsPlanBean;
import com.google.gson.Gson;

import java.util.List;

public class PublishParams implements Parcelable {

    public String deliveryType;//交货方式

    public int goodsBaseId;

    public String remark;//备注

    public String number;
    public List<GoodsPlanBean> goodsPlanList;//价格方案


    public GoodsBaseBean goodsBaseBean;

    public String goodsType;


    public PublishParams() {
    }

    /**
     * Nulls goodsBaseBean and each plan's deliveryPayTypeValue before Gson serializes the object,
     * and Gson omits null fields by default, so those values stay out of the JSON. This changes
     * the object itself and needs goodsPlanList to be non-null.
     */
    public String revise() {
        goodsBaseBean = null;
        for (GoodsPlanBean bean : goodsPlanList) {
            bean.setDeliveryPayTypeValue(null);
        }
        String json = new Gson().toJson(this);
        return json;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.deliveryType);
        dest.writeInt(this.goodsBaseId);
        dest.writeString(this.remark);
        dest.writeString(this.number);
        dest.writeTypedList(this.goodsPlanList);
        dest.writeParcelable(this.goodsBaseBean, flags);
        dest.writeString(this.goodsType);
    }

    protected PublishParams(Parcel in) {
        this.deliveryType = in.readString();
        this.goodsBaseId = in.readInt();
        this.remark = in.readString();
        this.number = in.readString();
        this.goodsPlanList = in.createTypedArrayList(GoodsPlanBean.CREATOR);
        this.goodsBaseBean = in.readParcelable(GoodsBaseBean.class.getClassLoader());
        this.goodsType = in.readString();
    }

    public static final Parcelable.Creator<PublishParams> CREATOR = new Parcelable.Creator<PublishParams>() {
        @Override
        public PublishParams createFromParcel(Parcel source) {
            return new PublishParams(source);
        }

        @Override
        public PublishParams[] newArray(int size) {
            return new PublishParams[size];
        }
    };
}
