/*
 * Endpoint holder for company login, plus the parameter type carrying name, password, code and app
 * type.
 */
package com.norrera.coalunited.me.request;

import android.content.Context;

import com.norrera.coalunited.base.BaseEngine;
import com.norrera.coalunited.base.BaseRequestParams;
import com.norrera.coalunited.util.HttpTool;

public class LoginRequest extends BaseEngine {
    public LoginRequest(Context context) {
        super(context);
    }

    @Override
    protected String initUrl() {
        return HttpTool.TOOL_URL + "company/login";
    }

    /**
     * All four fields start as null and are not validated here.
     */
    public static class LoginParams extends BaseRequestParams {
        public String loginname;
        public String password;
        public String code;
        public String appType;

    }
}
