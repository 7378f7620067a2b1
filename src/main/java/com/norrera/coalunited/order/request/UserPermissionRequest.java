/*
 * Request with no parameters of its own whose initUrl appends role/getUserMenu to
 * HttpTool.TOOL_URL to query the user's menu permissions.
 */
package com.norrera.coalunited.order.request;

import android.content.Context;

import com.norrera.coalunited.base.BaseEngine;
import com.norrera.coalunited.util.HttpTool;

/**
 * Description :  권한 관련 조회  <br/>
 */
public class UserPermissionRequest extends BaseEngine {

    public UserPermissionRequest(Context mContext) {
        super(mContext);
    }

    @Override
    protected String initUrl() {
        return HttpTool.TOOL_URL + "role/getUserMenu";
    }
}
