/*
 * Request that applies for purchase-order completion, carrying the order id, password and payment
 * price, files and description in Params, with a construction-time flag choosing between the apply
 * and update endpoints.
 */
package com.norrera.coalunited.order.request;

import android.content.Context;

import com.norrera.coalunited.base.BaseEngine;
import com.norrera.coalunited.base.BaseRequestParams;
import com.norrera.coalunited.util.HttpTool;

/**
 * Description : 결산 : 결산만료 요청  <br/>
 */
public class ApplyCompleteRequest extends BaseEngine {

    public static class Params extends BaseRequestParams {
        public String orderPurchaseId;
        public String password;
        public String paymentPrice;
        public String paymentFiles;
        public String paymentDesc;
    }

    boolean isupdate;

    public ApplyCompleteRequest(Context context, boolean isupdate) {
        super(context);
        this.isupdate = isupdate;
    }

    @Override
    protected String initUrl() {
        // isupdate true targets purchase/updateComplete and false targets purchase/applyComplete;
        // the flag cannot change after construction.
        return isupdate ? HttpTool.TOOL_URL + "purchase/updateComplete" :
                HttpTool.TOOL_URL + "purchase/applyComplete";
    }
}
