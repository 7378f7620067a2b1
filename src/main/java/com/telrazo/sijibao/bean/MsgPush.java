/*
 * Holds one push message and parses it from JSON in two key layouts. toMessage turns it into a
 * Message through NotificationReceiver and copies the title and subtitle into the notification
 * fields.
 */
package com.telrazo.sijibao.bean;

import android.util.Log;

import com.telrazo.push.rop.NotificationReceiver;

import org.json.JSONObject;

public class MsgPush {
    public String from_app_code;
    public String to_app_code;
    public String from_code;
    public String to_code;
    public long create_time;
    public int type;
    public String data;
    public String title;
    public String sub_title_android;
    public String sound;
    public String extra;
    public String mid;


    /**
     * Reads the push payload layout. Missing keys become empty strings or 0 through the opt
     * getters rather than failing, and only malformed JSON makes it return null. Neither parser
     * fills sound.
     */
    public static MsgPush fromJson(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            if (obj != null) {
                MsgPush push = new MsgPush();
                push.from_app_code=obj.optString("from_app_code");
                push.to_app_code=obj.optString("to_app_code");
                push.from_code=obj.optString("from_code");
                push.to_code=obj.optString("to_code");
                push.type= obj.optInt("type");
                push.create_time=obj.optLong("create_time");
                push.data=obj.optString("data");
                push.title=obj.optString("title");
                push.sub_title_android=obj.optString("sub_title_android");
                push.extra=obj.optString("extra");
                push.mid=obj.optString("mid");
                return push;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Same as fromJson but for the list entries CheckMsg reads: the subtitle comes from sub_title
     * and mid from id.
     */
    public static MsgPush fromJson1(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            if (obj != null) {
                MsgPush push = new MsgPush();
                push.from_app_code=obj.optString("from_app_code");
                push.to_app_code=obj.optString("to_app_code");
                push.from_code=obj.optString("from_code");
                push.to_code=obj.optString("to_code");
                push.type= obj.optInt("type");
                push.create_time=obj.optLong("create_time");
                push.data=obj.optString("data");
                push.title=obj.optString("title");
                push.sub_title_android=obj.optString("sub_title");
                push.extra=obj.optString("extra");
                push.mid=obj.optString("id");
                return push;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public Message toMessage() {
        // A null result from the conversion is returned unchanged, with nothing copied or logged.
        Message message=   NotificationReceiver.toMessagesijibao(this);
        if (message != null) {
            message.notifyTitle = this.title;
            message.notifyContent = this.sub_title_android;
            Log.i("NotifyService1", " " + message.content);
        }
        return message;
    }
}
