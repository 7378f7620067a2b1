/*
 * Request with no parameters of its own whose initUrl appends plan/confirmCompleteOrderPlan to
 * HttpTool.TOOL_URL to confirm an order plan's completion.
 */
package com.norrera.coalunited.order.request;

import android.content.Context;

import com.norrera.coalunited.base.BaseEngine;
import com.norrera.coalunited.util.HttpTool;

/**
 * Description : 주문 계획 확인 : 완료 처리  <br/>
 */
public class SureClosePlanRequest extends BaseEngine {

    public SureClosePlanRequest(Context context) {
        super(context);
    }

    @Override
    protected String initUrl() {
        return HttpTool.TOOL_URL + "plan/confirmCompleteOrderPlan";
    }
}
