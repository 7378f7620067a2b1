/*
 * Builds the request header map from the account token, which is read through
 * AccountMgr.getToken() once, when the object is created.
 */
package com.norrera.coalunited.bean;

import android.content.Context;
import android.text.TextUtils;

import com.norrera.coalunited.common.AccountMgr;

import java.util.HashMap;
import java.util.Map;

public class MYClientInfo {

    public MYClientInfo(Context context) {
    }

    public MYClientInfo() {

    }


    public String session = AccountMgr.getToken();

    public Map<String, String> getHeadMap() {
        Map<String, String> map = new HashMap<>();

        // A null or empty session gives an empty map with no Authorization header.
        if (!TextUtils.isEmpty(session)) {
            map.put("Authorization", session);
        }

        return map;
    }

}
