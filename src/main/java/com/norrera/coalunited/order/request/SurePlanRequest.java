package com.norrera.coalunited.order.request;

import android.content.Context;

import com.norrera.coalunited.base.BaseEngine;
import com.norrera.coalunited.base.BaseRequestParams;
import com.norrera.coalunited.util.HttpTool;

/**
 * Description : 동의
 */
public class SurePlanRequest extends BaseEngine {

    public static class Params extends BaseRequestParams {


        /**
         * protocolOrderId : 주문서 고유값
         * protocolCoalMineId : 탄광 로그 정보 고유값
         * companyCarrierId : 회사 창고 정보 고유값
         * version: 버전 정보
         */
        public String protocolOrderId;
        public String protocolCoalMineId;
        public String companyCarrierId;
        /**
         * version defaults to 0 when unset, as in SavePlanRequest.Params. The id fields stay null
         * until the caller fills them.
         */
        public int version;
    }

    public SurePlanRequest(Context mContext) {
        super(mContext);
    }

    @Override
    protected String initUrl() {
        // Confirms under order/, the same prefix used to save and update the protocol order.
        return HttpTool.TOOL_URL + "order/confirmProtocolOrder";
    }
}
