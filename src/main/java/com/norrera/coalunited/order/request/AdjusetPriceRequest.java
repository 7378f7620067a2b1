package com.norrera.coalunited.order.request;

import android.content.Context;

import com.norrera.coalunited.base.BaseEngine;
import com.norrera.coalunited.base.BaseRequestParams;
import com.norrera.coalunited.util.HttpTool;

public class AdjusetPriceRequest extends BaseEngine {

    public static class Params extends BaseRequestParams {
        /**
         * modifyPriceId : 조정 고유값
         * operateType : 조정 유형 (CONFIRM : 동의, REFUSE : 거절)
         * refuseRemark : 거절 사유 (거절일 경우 필요)
         */

        public String modifyPriceId;
        /**
         * Holds CONFIRM or REFUSE as text. The value is not checked on this side.
         */
        public String operateType;
        public String refuseRemark;
    }

    public AdjusetPriceRequest(Context mContext) {
        super(mContext);
    }

    @Override
    protected String initUrl() {
        // Accept and refuse share this endpoint, so operateType alone decides the outcome.
        return HttpTool.TOOL_URL + "modifyPrice/update";
    }
}
