/*
 * Endpoint holder for the company detail query, inheriting everything except its URL from
 * BaseEngine.
 */
package com.norrera.coalunited.me.request;

import android.content.Context;

import com.norrera.coalunited.base.BaseEngine;
import com.norrera.coalunited.util.HttpTool;

public class CmyDetailRequest extends BaseEngine {

    public CmyDetailRequest(Context context) {
        super(context);
    }

    @Override
    protected String initUrl() {
        // The fixed path is joined to HttpTool.TOOL_URL on each call.
        return HttpTool.TOOL_URL + "company/companyDetail";
    }
}
