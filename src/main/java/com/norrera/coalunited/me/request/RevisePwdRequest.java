/*
 * Endpoint holder for editing the company password, with a parameter type holding password and
 * validatePassword.
 */
package com.norrera.coalunited.me.request;

import android.content.Context;

import com.norrera.coalunited.base.BaseEngine;
import com.norrera.coalunited.base.BaseRequestParams;
import com.norrera.coalunited.util.HttpTool;

public class RevisePwdRequest extends BaseEngine {
    public RevisePwdRequest(Context context) {
        super(context);
    }

    @Override
    protected String initUrl() {
        return HttpTool.TOOL_URL + "company/editpass";
    }

    /**
     * Neither field is compared with the other here, and both start as null.
     */
    public static class ReviseParams extends BaseRequestParams {
        public String password;
        public String validatePassword;
    }
}
