/*
 * Endpoint holder for the cash account detail query; all request behaviour comes from BaseEngine.
 */
package com.norrera.coalunited.me.request;

import android.content.Context;

import com.norrera.coalunited.base.BaseEngine;
import com.norrera.coalunited.util.HttpTool;

public class AccountDetailRequest extends BaseEngine {
    public AccountDetailRequest(Context context) {
        super(context);
    }

    @Override
    protected String initUrl() {
        // The path is appended directly to the shared base URL.
        return HttpTool.TOOL_URL + "account/queryCashAccountDetail";
    }
}
