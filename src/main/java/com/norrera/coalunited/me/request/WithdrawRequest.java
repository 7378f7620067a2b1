/*
 * Endpoint holder for a withdraw payment, plus a parameter type carrying the amount and a
 * password.
 */
package com.norrera.coalunited.me.request;

import android.content.Context;

import com.norrera.coalunited.base.BaseEngine;
import com.norrera.coalunited.base.BaseRequestParams;
import com.norrera.coalunited.util.HttpTool;

public class WithdrawRequest extends BaseEngine {
    public WithdrawRequest(Context context) {
        super(context);
    }

    @Override
    protected String initUrl() {
        return HttpTool.TOOL_URL + "account/withdrawPay";
    }

    /**
     * paymentPrice is a primitive double, so it defaults to 0.0 rather than null; password
     * defaults to null.
     */
    public static class WithdrawParams extends BaseRequestParams {
        public double paymentPrice;
        public String password;
    }
}
