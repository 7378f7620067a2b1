/*
 * Endpoint holder for the balance detail list query; only the URL is defined here.
 */
package com.norrera.coalunited.me.request;

import android.content.Context;

import com.norrera.coalunited.base.BaseEngine;
import com.norrera.coalunited.util.HttpTool;

public class FinanceDetailRequest extends BaseEngine {
    public FinanceDetailRequest(Context context) {
        super(context);
    }

    @Override
    protected String initUrl() {
        // Returns the base URL followed by this fixed path.
        return HttpTool.TOOL_URL + "account/queryBalanceDetailList";
    }
}
