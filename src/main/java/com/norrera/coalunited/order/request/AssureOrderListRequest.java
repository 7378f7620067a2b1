/*
 * Request with no parameters of its own that points the base engine at
 * purchase/findOrderPurchaseWayBill under HttpTool.TOOL_URL to fetch an order's waybill list.
 */
package com.norrera.coalunited.order.request;

import android.content.Context;

import com.norrera.coalunited.base.BaseEngine;
import com.norrera.coalunited.util.HttpTool;

/**
 * Description : 위탁운송 리스트   <br/>
 */
public class AssureOrderListRequest extends BaseEngine {

    public AssureOrderListRequest(Context mContext) {
        super(mContext);
    }

    @Override
    protected String initUrl() {
        return HttpTool.TOOL_URL + "purchase/findOrderPurchaseWayBill";
    }
}
