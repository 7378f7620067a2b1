/*
 * Request with no parameters of its own whose initUrl appends protocol/findProtocolStatistics to
 * HttpTool.TOOL_URL to fetch contract statistics.
 */
package com.norrera.coalunited.order.request;

import android.content.Context;

import com.norrera.coalunited.base.BaseEngine;
import com.norrera.coalunited.util.HttpTool;

/**
 * Description :  계약서 관련 요청  <br/>
 */
public class ProtocolStatisRequest extends BaseEngine {

    public ProtocolStatisRequest(Context mContext) {
        super(mContext);
    }

    @Override
    protected String initUrl() {
        return HttpTool.TOOL_URL + "protocol/findProtocolStatistics";
    }
}
