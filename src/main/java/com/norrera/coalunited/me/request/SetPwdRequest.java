/*
 * Endpoint holder for the account password operate call, with a four-field parameter type.
 */
package com.norrera.coalunited.me.request;

import android.content.Context;

import com.norrera.coalunited.base.BaseEngine;
import com.norrera.coalunited.base.BaseRequestParams;
import com.norrera.coalunited.util.HttpTool;

public class SetPwdRequest extends BaseEngine {
    public SetPwdRequest(Context context) {
        super(context);
    }

    @Override
    protected String initUrl() {
        return HttpTool.TOOL_URL + "account/passwordOperate";
    }

    /**
     * All fields are strings that start as null; type is passed along as given, with no checks
     * here.
     */
    public static class SetPwdParam extends BaseRequestParams {
        public String password;
        public String validatePassword;
        public String code;
        public String type;
    }
}
