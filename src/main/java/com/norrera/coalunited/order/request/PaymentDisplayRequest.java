/*
 * Request for payment display data, addressed by a purchase-order id or a contract id in Params
 * and sent to payment/display under HttpTool.TOOL_URL.
 */
package com.norrera.coalunited.order.request;

import android.content.Context;

import com.norrera.coalunited.base.BaseEngine;
import com.norrera.coalunited.base.BaseRequestParams;
import com.norrera.coalunited.bean.PaymentDisplayBean;
import com.norrera.coalunited.util.HttpTool;

/**
 * Description : 예약판자 : 계약서 예약판자  <br/>
 */
public class PaymentDisplayRequest extends BaseEngine {

    public static class Params extends BaseRequestParams {
        /**
         * orderPurchaseId : 주문서 고유값
         * orderPlanId : 계약서 고유값
         */

        public String orderPurchaseId;
        public String orderPlanId;
    }

    /**
     * Callers implement this to receive the response already mapped to a PaymentDisplayBean.
     */
    public interface CallBack {
        void onResponse(PaymentDisplayBean bean);
    }

    public PaymentDisplayRequest(Context mContext) {
        super(mContext);
    }

    @Override
    protected String initUrl() {
        return HttpTool.TOOL_URL + "payment/display";
    }
}
