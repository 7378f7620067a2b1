/*
 * Endpoint holder for creating a company user, plus the parameter type for its body.
 */
package com.norrera.coalunited.me.request;

import android.content.Context;

import com.norrera.coalunited.base.BaseEngine;
import com.norrera.coalunited.base.BaseRequestParams;
import com.norrera.coalunited.util.HttpTool;

import java.util.List;

public class AddTraderRequest extends BaseEngine {
    public AddTraderRequest(Context context) {
        super(context);
    }

    @Override
    protected String initUrl() {
        return HttpTool.TOOL_URL + "company/user/create";
    }

    /**
     * Public fields with no defaults: anything unset stays null, and roleIdList can carry several
     * role ids.
     */
    public static class AddTraderParam extends BaseRequestParams {
        public String loginName;//登录名字
        public String userName;//用户名字
        public List<String> roleIdList;//角色id
        public String companyUserId;//公司的Id
    }
}
