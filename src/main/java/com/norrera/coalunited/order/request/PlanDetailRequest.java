/*
 * Request with no parameters of its own whose initUrl appends plan/detail to HttpTool.TOOL_URL to
 * load one contract's details.
 */
package com.norrera.coalunited.order.request;

import android.content.Context;

import com.norrera.coalunited.base.BaseEngine;
import com.norrera.coalunited.util.HttpTool;

/**
 * Description : 계약서 상세정보 <br/>
 */
public class PlanDetailRequest extends BaseEngine {


    public PlanDetailRequest(Context mContext) {
        super(mContext);
    }

    @Override
    protected String initUrl() {
        return HttpTool.TOOL_URL + "plan/detail";
    }
}
