/*
 * Endpoint holder for updating the company recommed text, with a one-field parameter type.
 */
package com.norrera.coalunited.me.request;

import android.content.Context;

import com.norrera.coalunited.base.BaseEngine;
import com.norrera.coalunited.base.BaseRequestParams;
import com.norrera.coalunited.util.HttpTool;

public class ReviseRecommedRequest extends BaseEngine {
    public ReviseRecommedRequest(Context context) {
        super(context);
    }

    @Override
    protected String initUrl() {
        return HttpTool.TOOL_URL + "company/companyRecommed";
    }

    /**
     * Same simple name as RevisePwdRequest.ReviseParams; qualify it by the outer class when both
     * are used.
     */
    public static class ReviseParams extends BaseRequestParams {
        public String recommed;
    }
}
