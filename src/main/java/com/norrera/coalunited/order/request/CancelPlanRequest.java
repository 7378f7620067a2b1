/*
 * Request with no parameters of its own whose initUrl appends order/cancelProtocolOrder to
 * HttpTool.TOOL_URL, used to cancel an order plan.
 */
package com.norrera.coalunited.order.request;

import android.content.Context;

import com.norrera.coalunited.base.BaseEngine;
import com.norrera.coalunited.util.HttpTool;

/**
 * Description :  주문 계획 취소  <br/>
 */
public class CancelPlanRequest extends BaseEngine {

    public CancelPlanRequest(Context context) {
        super(context);
    }

    @Override
    protected String initUrl() {
        return HttpTool.TOOL_URL + "order/cancelProtocolOrder";
    }
}
