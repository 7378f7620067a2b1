/*
 * Request with no parameters of its own whose initUrl appends plan/list to HttpTool.TOOL_URL to
 * list the contracts tied to an order plan.
 */
package com.norrera.coalunited.order.request;

import android.content.Context;

import com.norrera.coalunited.base.BaseEngine;
import com.norrera.coalunited.util.HttpTool;

/**
 * Description :  주문서 계획 관련 계약서  <br/>
 */
public class PlanListRequest extends BaseEngine {

    public PlanListRequest(Context mContext) {
        super(mContext);
    }

    @Override
    protected String initUrl() {
        return HttpTool.TOOL_URL + "plan/list";
    }
}
