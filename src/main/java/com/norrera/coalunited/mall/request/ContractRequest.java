/*
 * Points a BaseEngine request at goods/previewContract; the class only supplies the path appended
 * to HttpTool.TOOL_URL.
 */
package com.norrera.coalunited.mall.request;

import android.content.Context;

import com.norrera.coalunited.base.BaseEngine;
import com.norrera.coalunited.util.HttpTool;

/**
 * 说明:合同map
 */

public class ContractRequest extends BaseEngine {

    public ContractRequest(Context context) {
        super(context);
    }

    @Override
    protected String initUrl() {
        return HttpTool.TOOL_URL + "goods/previewContract";
    }


}
