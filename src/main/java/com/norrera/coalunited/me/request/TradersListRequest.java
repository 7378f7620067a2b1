/*
 * Endpoint holder for the company user list, defining only its address.
 */
package com.norrera.coalunited.me.request;

import android.content.Context;

import com.norrera.coalunited.base.BaseEngine;
import com.norrera.coalunited.util.HttpTool;

public class TradersListRequest extends BaseEngine {
    public TradersListRequest(Context context) {
        super(context);
    }

    @Override
    protected String initUrl() {
        // The path is appended as written, leading slash included.
        return HttpTool.TOOL_URL + "/company/user/list";
    }
}
