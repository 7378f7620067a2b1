/*
 * Endpoint holder for sending a message code, with a parameter type for the phone number and a
 * type string.
 */
package com.norrera.coalunited.me.request;

import android.content.Context;

import com.norrera.coalunited.base.BaseEngine;
import com.norrera.coalunited.base.BaseRequestParams;
import com.norrera.coalunited.util.HttpTool;

public class GetCodeRequest extends BaseEngine {
    public GetCodeRequest(Context context) {
        super(context);
    }

    @Override
    protected String initUrl() {
        return HttpTool.TOOL_URL + "common/message/send";
    }

    /**
     * Both fields default to null, and type values are not checked here.
     */
    public static class GetCodeParam extends BaseRequestParams {
        public String phoneNumber;
        public String type;
    }
}
