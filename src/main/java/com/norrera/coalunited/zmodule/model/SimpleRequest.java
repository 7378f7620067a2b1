/*
 * Request type that takes a relative path and joins it to HttpTool.TOOL_URL when the base engine
 * asks for the URL.
 */
package com.norrera.coalunited.zmodule.model;

import android.content.Context;

import com.norrera.coalunited.base.BaseEngine;
import com.norrera.coalunited.util.HttpTool;

public class SimpleRequest extends BaseEngine{

    String mUrl;
    public SimpleRequest(Context context, String url) {
        super(context);
        mUrl = url;
    }

    @Override
    protected String initUrl() {
        return HttpTool.TOOL_URL+mUrl;
    }
}
