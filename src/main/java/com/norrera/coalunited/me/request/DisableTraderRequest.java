/*
 * Endpoint holder for disabling a company user, defining nothing but its URL.
 */
package com.norrera.coalunited.me.request;

import android.content.Context;

import com.norrera.coalunited.base.BaseEngine;
import com.norrera.coalunited.util.HttpTool;

public class DisableTraderRequest extends BaseEngine {
    public DisableTraderRequest(Context context) {
        // The context is handed to BaseEngine unchanged.
        super(context);
    }

    @Override
    protected String initUrl() {
        return HttpTool.TOOL_URL + "company/user/disable";
    }
}
