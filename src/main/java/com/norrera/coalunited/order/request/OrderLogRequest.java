/*
 * Request with no parameters of its own whose initUrl appends purchase/findOrderPurchaseLog to
 * HttpTool.TOOL_URL to fetch an order's log entries.
 */
package com.norrera.coalunited.order.request;

import android.content.Context;

import com.norrera.coalunited.base.BaseEngine;
import com.norrera.coalunited.util.HttpTool;

/**
 * Description :  주문 관련 로그  <br/>
 */
public class OrderLogRequest extends BaseEngine {

    public OrderLogRequest(Context mContext) {
        super(mContext);
    }

    @Override
    protected String initUrl() {
        return HttpTool.TOOL_URL + "purchase/findOrderPurchaseLog";
    }
}
