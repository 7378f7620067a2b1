/*
 * Request with no parameters of its own whose initUrl appends protocol/confirmClose to
 * HttpTool.TOOL_URL to confirm a contract's settlement.
 */
package com.norrera.coalunited.order.request;

import android.content.Context;

import com.norrera.coalunited.base.BaseEngine;
import com.norrera.coalunited.util.HttpTool;

/**
 * Description :  계약서 결사 확인  <br/>
 */
public class SureCompleteRequest extends BaseEngine {

    public SureCompleteRequest(Context context) {
        super(context);
    }

    @Override
    protected String initUrl() {
        return HttpTool.TOOL_URL + "protocol/confirmClose";
    }
}
