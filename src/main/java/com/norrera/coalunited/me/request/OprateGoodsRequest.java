/*
 * Endpoint holder for operating on goods; the class adds only the endpoint address to BaseEngine.
 */
package com.norrera.coalunited.me.request;

import android.content.Context;

import com.norrera.coalunited.base.BaseEngine;
import com.norrera.coalunited.util.HttpTool;

public class OprateGoodsRequest extends BaseEngine {

    public OprateGoodsRequest(Context context) {
        // The context passes straight through to the superclass.
        super(context);
    }

    @Override
    protected String initUrl() {
        return HttpTool.TOOL_URL + "goods/operateGoods";
    }
}
