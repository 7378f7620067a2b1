package com.norrera.coalunited.order.request;

import android.content.Context;

import com.norrera.coalunited.base.BaseEngine;
import com.norrera.coalunited.util.HttpTool;

/**
 * Description :  주문 계획 만들기 및 재수정 <br/>
 */
public class SavePlanRequest extends BaseEngine {

    public static class Params {
        /**
         * protocolId : 계약서 고유값
         * protocolOrderId : 주문서 고유값
         * version: 버전 정보
         * beginTime : 비제시간
         * endTime ; 마감기한
         * number : 주문 수량 평방톤
         * freightPrice : 운임단가 원/헙방톤
         */

        public String protocolId;
        public String protocolOrderId;
        /**
         * version defaults to 0 when unset. number and freightPrice are text, so no numeric
         * rounding happens here.
         */
        public int version;
        public String beginTime;
        public String endTime;
        public String number;
        public String freightPrice;
    }

    /**
     * true edits an existing protocol order through updateProtocolOrder. false creates one through
     * saveProtocolOrder.
     */
    public boolean isupdate;

    public SavePlanRequest(Context mContext, boolean isupdate) {
        super(mContext);
        this.isupdate = isupdate;
    }

    @Override
    protected String initUrl() {
        return isupdate ? HttpTool.TOOL_URL + "order/updateProtocolOrder"
                : HttpTool.TOOL_URL + "order/saveProtocolOrder";
    }
}
