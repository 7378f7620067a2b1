/*
 * Request with no parameters of its own whose initUrl appends carrier/pageSjbCarrierList to
 * HttpTool.TOOL_URL to fetch a paged carrier list.
 */
package com.norrera.coalunited.order.request;

import android.content.Context;

import com.norrera.coalunited.base.BaseEngine;
import com.norrera.coalunited.util.HttpTool;

/**
 * Description : 상필물류 리스트   <br/>
 */
public class WuliuListRequest extends BaseEngine {


    public WuliuListRequest(Context mContext) {
        super(mContext);
    }

    @Override
    protected String initUrl() {
        return HttpTool.TOOL_URL + "carrier/pageSjbCarrierList";
    }
}
