/*
 * Request with no parameters of its own whose initUrl appends purchase/refuseComplete to
 * HttpTool.TOOL_URL to refuse a purchase order's completion.
 */
package com.norrera.coalunited.order.request;

import android.content.Context;

import com.norrera.coalunited.base.BaseEngine;
import com.norrera.coalunited.util.HttpTool;

/**
 * Description : 주문서 결사 취소  <br/>
 */
public class RefuseCompleteRequest extends BaseEngine {

    public RefuseCompleteRequest(Context context) {
        super(context);
    }

    @Override
    protected String initUrl() {
        return HttpTool.TOOL_URL + "purchase/refuseComplete";
    }
}
