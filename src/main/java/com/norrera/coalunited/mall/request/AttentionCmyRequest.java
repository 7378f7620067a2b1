/*
 * Issues a request to the relationship/focusCompany endpoint; the class supplies only the path
 * after HttpTool.TOOL_URL, and BaseEngine does the rest.
 */
package com.norrera.coalunited.mall.request;

import android.content.Context;

import com.norrera.coalunited.base.BaseEngine;
import com.norrera.coalunited.util.HttpTool;

/**
 * 说明:关注的列表map
 */

public class AttentionCmyRequest extends BaseEngine {

    public AttentionCmyRequest(Context context) {
        super(context);
    }

    @Override
    protected String initUrl() {
        return HttpTool.TOOL_URL + "relationship/focusCompany";
    }

}
