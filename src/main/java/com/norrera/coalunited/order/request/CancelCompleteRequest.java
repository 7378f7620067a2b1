/*
 * Request with no parameters of its own whose initUrl appends protocol/canalClose to
 * HttpTool.TOOL_URL, used to cancel a contract's settlement.
 */
package com.norrera.coalunited.order.request;

import android.content.Context;

import com.norrera.coalunited.base.BaseEngine;
import com.norrera.coalunited.util.HttpTool;

/**
 * Description :  계약서 결산 취소  <br/>
 */
public class CancelCompleteRequest extends BaseEngine {

    public CancelCompleteRequest(Context context) {
        super(context);
    }

    @Override
    protected String initUrl() {
        return HttpTool.TOOL_URL + "protocol/canalClose";
    }
}
