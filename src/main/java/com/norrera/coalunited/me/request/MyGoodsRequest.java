/*
 * Endpoint holder for listing a company's goods, defining only its URL on top of BaseEngine.
 */
package com.norrera.coalunited.me.request;

import android.content.Context;

import com.norrera.coalunited.base.BaseEngine;
import com.norrera.coalunited.util.HttpTool;

public class MyGoodsRequest extends BaseEngine {

    public MyGoodsRequest(Context context) {
        super(context);
    }

    @Override
    protected String initUrl() {
        // A fixed path after the base URL.
        return HttpTool.TOOL_URL + "goods/findCompanyGoodsList";
    }
}
