package com.norrera.coalunited.order.request;

import android.content.Context;

import com.norrera.coalunited.base.BaseEngine;
import com.norrera.coalunited.base.BaseRequestParams;
import com.norrera.coalunited.util.HttpTool;

import java.util.List;

/**
 * Description : 주문서 지불 : 계약서 지불 <br/>
 * 0-일차 지불 1-이갈 지불 2-정산 지불 3-일반계약서 지불 4-계약서 정산지불
 */
public class PayRequest extends BaseEngine {

    public static class PayParams extends BaseRequestParams {
        /**
         * payType : 0-일차 지불 1-이갈 지불 2-정산 지불 3-일반계약서 지불 4-계약서 정산지불
         * orderPurchaseSn : 주문서 번호(결산 지불 필요)
         * orderWaybillIds : 위탁운송 고유값 배열(결산 지불 필요)
         * orderPlanSn : 운송회사 지불 계약서 번호 (운송회사 결산 지불 필요)
         * paymentPrice : 실지불금액
         * paymentDesc : 지불 설명
         * paymentFiles : 지불 만족서류[증빙서류.png]
         * password:비밀번호
         * payPattern: 0-현금,1-계좌
         */

        public int payPattern;
        /**
         * Both ints default to 0, so an unset payType or payPattern reads as first payment in
         * cash.
         */
        public int payType;
        public String orderPurchaseSn;
        public List<String> orderWaybillIds;
        public String orderPlanSn;
        public String paymentPrice;
        public String paymentFiles;
        public String paymentDesc;
        public String password;
    }

    public PayRequest(Context mContext) {
        super(mContext);
    }

    @Override
    protected String initUrl() {
        // Every payment type goes to the same createpay endpoint, and the URL never varies with
        // payType.
        return HttpTool.TOOL_URL + "payment/createpay";
    }
}
