/*
 * Request with no parameters of its own whose initUrl appends order/closeProtocolOrder to
 * HttpTool.TOOL_URL, used to close an order plan.
 */
package com.norrera.coalunited.order.request;

import android.content.Context;

import com.norrera.coalunited.base.BaseEngine;
import com.norrera.coalunited.util.HttpTool;

/**
 * Description :  주문 계획 만료   <br/>
 */
public class ClosePlanRequest extends BaseEngine {

    public ClosePlanRequest(Context context) {
        super(context);
    }

    @Override
    protected String initUrl() {
        return HttpTool.TOOL_URL + "order/closeProtocolOrder";
    }
}
