/*
 * Request with no parameters of its own whose initUrl appends purchase/findOrderDetail to
 * HttpTool.TOOL_URL to load one order's details.
 */
package com.norrera.coalunited.order.request;

import android.content.Context;

import com.norrera.coalunited.base.BaseEngine;
import com.norrera.coalunited.util.HttpTool;

/**
 * Description :  주문 상세 정보  <br/>
 */
public class OrderDetailRequest extends BaseEngine {

    public OrderDetailRequest(Context mContext) {
        super(mContext);
    }

    @Override
    protected String initUrl() {
        return HttpTool.TOOL_URL + "purchase/findOrderDetail";
    }
}
