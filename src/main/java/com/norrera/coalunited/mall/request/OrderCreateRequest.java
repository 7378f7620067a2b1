/*
 * Sends a goods/saveHomeOrderDemand request. Its CreateParam holds the order fields (goods,
 * tonnage, ratio, delivery window and destination) and implements Parcelable, so a filled form can
 * travel inside an Intent or Bundle. The Parcel constructor rebuilds the object by reading fields
 * in exactly the order writeToParcel writes them. CREATOR is the hook Android uses to call that
 * constructor.
 */
package com.norrera.coalunited.mall.request;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.norrera.coalunited.base.BaseEngine;
import com.norrera.coalunited.base.BaseRequestParams;
import com.norrera.coalunited.util.HttpTool;

/**
 * 说明:创建订单
 */

public class OrderCreateRequest extends BaseEngine {
    public OrderCreateRequest(Context context) {
        super(context);
    }

    @Override
    protected String initUrl() {
        return HttpTool.TOOL_URL + "goods/saveHomeOrderDemand";
    }


    /**
     * Each destination level has a code and a matching display text field, so both must be set
     * together. The no-argument constructor leaves the strings null and the doubles at 0.0.
     */
    public static class CreateParam extends BaseRequestParams implements Parcelable {
        public String goodsId;//	商品ID
        public String preDemandId;//	预订单ID
        /**
         * Sent as a double, unlike UpdateParams, where the same quantity is a String.
         */
        public double demandNumber;//	需求吨量
        public double tailScale;//	尾款比例
        public String deliveryPayType;//	投卸货费用承担方
        public String startTime;//	交货期 开始日期
        public String endTime;//	交货期 结束日期
        public String targetProvince;//	交货目的地 省
        public String targetProvinceText;//	交货目的地 省（值）
        public String targetCity;//	交货目的地 市
        public String targetCityText;//	交货目的地 市（值）
        public String targetArea;//	交货目的地 区县
        public String targetAreaText;//	交货目的地 区县（值）
        public String targetAddress;//	交货目的地 详细地址

        public CreateParam() {
        }

        /**
         * Reads back in the same sequence writeToParcel used: string, double, four strings,
         * double, seven strings. Adding, removing or reordering a field on only one side shifts
         * every later value, so a double lands in a string slot. Null strings survive the round
         * trip because Parcel writes a null marker.
         */
        protected CreateParam(Parcel in) {
            deliveryPayType = in.readString();
            demandNumber = in.readDouble();
            endTime = in.readString();
            goodsId = in.readString();
            preDemandId = in.readString();
            startTime = in.readString();
            tailScale = in.readDouble();
            targetAddress = in.readString();
            targetArea = in.readString();
            targetAreaText = in.readString();
            targetCity = in.readString();
            targetCityText = in.readString();
            targetProvince = in.readString();
            targetProvinceText = in.readString();
        }


        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order must match the Parcel constructor line for line. The flags argument
            // is ignored because every field is a plain string or double.
            dest.writeString(deliveryPayType);
            dest.writeDouble(demandNumber);
            dest.writeString(endTime);
            dest.writeString(goodsId);
            dest.writeString(preDemandId);
            dest.writeString(startTime);
            dest.writeDouble(tailScale);
            dest.writeString(targetAddress);
            dest.writeString(targetArea);
            dest.writeString(targetAreaText);
            dest.writeString(targetCity);
            dest.writeString(targetCityText);
            dest.writeString(targetProvince);
            dest.writeString(targetProvinceText);
        }

        @Override
        public int describeContents() {
            // Returns 0 because no file descriptors are written into the parcel.
            return 0;
        }

        /**
         * Public static final and named CREATOR because Android finds the factory by that exact
         * field when unparcelling. newArray only allocates an array of nulls, for typed-array
         * reads.
         */
        public static final Creator<CreateParam> CREATOR = new Creator<CreateParam>() {
            @Override
            public CreateParam createFromParcel(Parcel in) {
                return new CreateParam(in);
            }

            @Override
            public CreateParam[] newArray(int size) {
                return new CreateParam[size];
            }
        };
    }
}
