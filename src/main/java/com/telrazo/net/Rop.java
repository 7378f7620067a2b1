/*
 * Builds the system parameter map for signed requests and computes their signature. getSign is
 * static and takes any map, so it signs whatever parameters the map holds at call time, including
 * those from getMap.
 */
package com.telrazo.net;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ROP 签名请求的系统参数和签名
 */
public class Rop {

    /**
     * 系统参数: appKey, method, v, format, timestamp, 有会话时加 sessionId
     */
    public Map<String, String> getMap(String appKey, String method, String session) {
        Map<String, String> map = new HashMap<>();
        map.put("appKey", appKey);
        map.put("method", method);
        map.put("v", "1.0");
        map.put("format", "json");
        // Milliseconds since the epoch, taken on each call, so each new map produces a different
        // signature.
        map.put("timestamp", String.valueOf(System.currentTimeMillis()));
        if (!TextUtils.isEmpty(session)) {
            map.put("sessionId", session);
        }
        return map;
    }

    /**
     * 参数按名字排序, 拼成 secret + name1value1name2value2... + secret, SHA-1 后转大写十六进制
     */
    public static String getSign(Map<String, String> params, String secret) throws NoSuchAlgorithmException {
        List<String> keys = new ArrayList<>(params.keySet());
        // Natural String order, which is case-sensitive, gives appKey, format, method, sessionId,
        // timestamp, v.
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder(secret);
        for (String key : keys) {
            String value = params.get(key);
            // A null value is dropped together with its key; for example, {v=1.0, appKey=k} with
            // secret s signs "sappKeykv1.0s".
            if (value != null) {
                sb.append(key).append(value);
            }
        }
        sb.append(secret);
        byte[] digest = MessageDigest.getInstance("SHA-1").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            // Masking maps each byte to 0-255, so every byte becomes two uppercase hex digits, 40
            // characters for SHA-1's 20 bytes.
            hex.append(String.format("%02X", b & 0xff));
        }
        return hex.toString();
    }
}
