/*
 * Endpoint holder for validating a message code, with a parameter type carrying the phone number
 * and code.
 */
package com.norrera.coalunited.me.request;

import android.content.Context;

import com.norrera.coalunited.base.BaseEngine;
import com.norrera.coalunited.base.BaseRequestParams;
import com.norrera.coalunited.util.HttpTool;

public class CertifyCodeRequest extends BaseEngine {
    public CertifyCodeRequest(Context context) {
        super(context);
    }

    @Override
    protected String initUrl() {
        return HttpTool.TOOL_URL + "/common/message/valid";
    }

    /**
     * Both fields start as null until a caller sets them.
     */
    public static class CertifyParams extends BaseRequestParams {
        public String phoneNumber;//手机号
        public String code;//验证码
    }
}
