/*
 * Parses a JSON reply that holds a status code, a success flag and one page of push messages into
 * a CheckMsg. It returns null when any step of the parse throws.
 */
package com.telrazo.sijibao.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CheckMsg {
    public int code;
    public boolean success;
    public Data data;

    public static class Data {
        public int page;
        public int total;
        public List<MsgPush> list;
    }

    public static CheckMsg fromJson(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            if (obj != null) {
                CheckMsg msg = new CheckMsg();
                msg.code = obj.optInt("code");
                msg.success = obj.optBoolean("success");
                // A failed reply is returned with data left null, so callers must check success
                // before reading data.
                if (!msg.success) {
                    return msg;
                }
                // The nested object is read as text and parsed again. A missing data key yields an
                // empty string, which makes the constructor throw and the whole result null.
                JSONObject dataobj = new JSONObject(obj.optString("data"));
                if (dataobj != null) {
                    msg.data = new Data();
                    msg.data.page = dataobj.optInt("page");
                    msg.data.total = dataobj.optInt("total");
                    JSONArray jsonArray=new JSONArray(dataobj.optString("list"));
                    if (jsonArray != null) {
                        msg.data.list = new ArrayList<MsgPush>(jsonArray.length());
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Elements that fromJson1 cannot parse are added as null entries
                            // rather than skipped.
                            msg.data.list.add(MsgPush.fromJson1(jsonArray.optString(i)));
                        }
                    }
                }
                return msg;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
