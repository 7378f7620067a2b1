/*
 * Request with no parameters of its own whose initUrl appends plan/refuseCompleteOrderPlan to
 * HttpTool.TOOL_URL to reject an order plan's completion.
 */
package com.norrera.coalunited.order.request;

import android.content.Context;

import com.norrera.coalunited.base.BaseEngine;
import com.norrera.coalunited.util.HttpTool;

/**
 * Description :   주문 계획 완료 거절 <br/>
 */
public class RefuseClosePlanRequest extends BaseEngine {

    public RefuseClosePlanRequest(Context context) {
        super(context);
    }

    @Override
    protected String initUrl() {
        return HttpTool.TOOL_URL +"plan/refuseCompleteOrderPlan";
    }
}
