/*
 * Endpoint holder for one company user's detail; everything besides the URL comes from BaseEngine.
 */
package com.norrera.coalunited.me.request;

import android.content.Context;

import com.norrera.coalunited.base.BaseEngine;
import com.norrera.coalunited.util.HttpTool;

public class TradersDetailRequest extends BaseEngine {
    public TradersDetailRequest(Context context) {
        super(context);
    }

    @Override
    protected String initUrl() {
        // A fixed path added to the base URL.
        return HttpTool.TOOL_URL + "company/user/detail";
    }
}
