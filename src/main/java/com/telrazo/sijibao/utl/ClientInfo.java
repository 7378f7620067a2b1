/*
 * Builds HTTP request headers. build takes a snapshot of the login token from AccountMgr, and
 * getHeadMap returns a new map on each call that carries it as Authorization.
 */
package com.telrazo.sijibao.utl;

import android.content.Context;
import android.text.TextUtils;

import com.norrera.coalunited.common.AccountMgr;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求头信息: 有登录 token 时带 Authorization
 */
public class ClientInfo {

    private String session;

    public static ClientInfo build(Context context) {
        ClientInfo info = new ClientInfo();
        // Read once here, so a ClientInfo built before login keeps sending no header.
        info.session = AccountMgr.getToken();
        return info;
    }

    public Map<String, String> getHeadMap() {
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(session)) {
            map.put("Authorization", session);
        }
        return map;
    }
}
