/*
 * Sends a demand/update request. UpdateParams carries every editable field of an order demand,
 * from supplier and coal class through the delivery window, destination, payment ratios and
 * remarks, keyed by orderDemandId. It is Parcelable so it can be passed between screens. Its
 * Parcel constructor and writeToParcel must list the twenty fields in the same order.
 */
package com.norrera.coalunited.mall.request;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.norrera.coalunited.base.BaseEngine;
import com.norrera.coalunited.base.BaseRequestParams;
import com.norrera.coalunited.util.HttpTool;

public class UpdateOrderRequest extends BaseEngine {

    public UpdateOrderRequest(Context context) {
        super(context);
    }

    @Override
    protected String initUrl() {
        return HttpTool.TOOL_URL + "demand/update";
    }

    /**
     * Unlike CreateParam, it also carries preScale, deliveryScale, coalClass and descInfo, and
     * demandNumber is a String here rather than a double.
     */
    public static class UpdateParams extends BaseRequestParams implements Parcelable {
		public String orderDemandId;
        public String supplierCompanyId;//	供应商公司ID
        public String goodsTarget;//	商品目的
        public String coalClass;//	煤种
        public String deliveryType;//	交货方式
        /**
         * Kept as a String, so any numeric check or conversion happens wherever the value is
         * filled in.
         */
        public String demandNumber;//	需求量（吨）
        public String startTime;//	需求期 开始日期
        public String endTime;//	需求期 结束日期
        public String targetProvince;//	交货目的地 省
        public String targetProvinceText;//	交货目的地 省（值）
        public String targetCity;//	交货目的地 市
        public String targetCityText;//	交货目的地 市（值）
        public String targetArea;//	交货目的地 区县
        public String targetAreaText;//	交货目的地 区县（值）
        public String targetAddress;//	交货目的地 详细地址
        /**
         * preScale, tailScale and deliveryScale are doubles and default to 0.0 when left unset.
         */
        public double preScale;//	预付款比例
        public double tailScale;//	尾款比例
        public String deliveryPayType;//	投卸货费用承担方
        public double deliveryScale;//	投卸货比例
        public String descInfo;//	备注


        /**
         * Reads twenty values in a fixed order, with doubles at positions 3, 10 and 13 (preScale,
         * deliveryScale and tailScale). writeToParcel must keep exactly this order. A mismatch
         * puts a double where a string is expected and corrupts every field after it.
         */
        protected UpdateParams(Parcel in) {
            coalClass = in.readString();
            deliveryPayType = in.readString();
            deliveryScale = in.readDouble();
            deliveryType = in.readString();
            demandNumber = in.readString();
            descInfo = in.readString();
            endTime = in.readString();
            goodsTarget = in.readString();
            orderDemandId = in.readString();
            preScale = in.readDouble();
            startTime = in.readString();
            supplierCompanyId = in.readString();
            tailScale = in.readDouble();
            targetAddress = in.readString();
            targetArea = in.readString();
            targetAreaText = in.readString();
            targetCity = in.readString();
            targetCityText = in.readString();
            targetProvince = in.readString();
            targetProvinceText = in.readString();
        }

        /**
         * Leaves every string null and every double 0.0 for the caller to fill before sending.
         */
        public UpdateParams() {
        }


        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Mirrors the Parcel constructor field for field. A new field needs a write here and a
            // read at the same position there.
            dest.writeString(coalClass);
            dest.writeString(deliveryPayType);
            dest.writeDouble(deliveryScale);
            dest.writeString(deliveryType);
            dest.writeString(demandNumber);
            dest.writeString(descInfo);
            dest.writeString(endTime);
            dest.writeString(goodsTarget);
            dest.writeString(orderDemandId);
            dest.writeDouble(preScale);
            dest.writeString(startTime);
            dest.writeString(supplierCompanyId);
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
            // 0 means no file descriptors are written into the parcel.
            return 0;
        }

        /**
         * Android finds this factory by the exact name CREATOR when rebuilding UpdateParams from a
         * parcel.
         */
        public static final Creator<UpdateParams> CREATOR = new Creator<UpdateParams>() {
            @Override
            public UpdateParams createFromParcel(Parcel in) {
                return new UpdateParams(in);
            }

            @Override
            public UpdateParams[] newArray(int size) {
                return new UpdateParams[size];
            }
        };
    }
}
