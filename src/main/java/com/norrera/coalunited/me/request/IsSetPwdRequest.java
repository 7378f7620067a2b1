/*
 * Endpoint holder for asking whether an account password has been set; BaseEngine handles the
 * request.
 */
package com.norrera.coalunited.me.request;

import android.content.Context;

import com.norrera.coalunited.base.BaseEngine;
import com.norrera.coalunited.util.HttpTool;

public class IsSetPwdRequest extends BaseEngine {
    public IsSetPwdRequest(Context context) {
        super(context);
    }

    @Override
    protected String initUrl() {
        // Joined to the shared base URL.
        return HttpTool.TOOL_URL + "account/passwordIsSetting";
    }
}
