/*
 * Builds a test MsgPush from a small JSON object. Only content and msgType come from the input,
 * mapped to data and type; every other field gets a fixed constant. It returns null on malformed
 * JSON and never fills the class's own fields.
 */
package com.telrazo.sijibao.bean;

import org.json.JSONObject;

/**
 * 推送通知测试
 */
public class DevModeMsg {
    public String msgId;
    public int msgType;
    public String content;

    public static MsgPush fromJson(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            if (obj != null) {
                MsgPush push = new MsgPush();
                push.data=obj.optString("content");
                push.type=obj.optInt("msgType");
                push.from_app_code="1002";
                push.to_app_code="1003";
                push.from_code="1004";
                push.to_code="1005";
                push.create_time=2565641145L;
                push.title="来消息了";
                push.sub_title_android="sub_title_android";
                push.extra="extra";
                push.mid="mid";

                return push;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
