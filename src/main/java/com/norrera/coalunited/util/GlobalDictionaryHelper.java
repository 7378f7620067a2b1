/*
 * Caches server dictionaries of value/label entries in shared preferences as JSON under fixed
 * keys, and looks labels up from them. getDictionary requests the given types, and on a successful
 * response writes the DC, goodsType and deliveryPayType lists through write. read2List and query
 * parse the stored JSON back on every call.
 */
package com.norrera.coalunited.util;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.error.VolleyError;
import com.norrera.coalunited.base.BaseEngine;
import com.norrera.coalunited.bean.Dictionary;
import com.norrera.coalunited.bean.DictionaryResult;
import com.norrera.coalunited.mall.request.DictionaryRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 全局字典工具
 */
public class GlobalDictionaryHelper {

    public static final String DC = "DC";
    public static final String goodsType = "goodsType";
    public static final String payType = "deliveryPayType";

    public static void write(String key, List<Dictionary> list) {
        // A null or empty list never overwrites the key, so the earlier cached list stays.
        if (!ListUtils.isEmpty(list)) {
            SharedPreferUtils.put(key, new Gson().toJson(list));
        }
    }

    public static List<Dictionary> read2List(String key) {
        String json = read(key);
        List<Dictionary> dcs = new Gson().fromJson(json, new TypeToken<List<Dictionary>>() {
        }.getType());
        return dcs;
    }

    public static String read(String key) {
        // A missing key yields a blank string, which Gson parses to null; read2List then returns
        // null, and query returns "".
        return (String) SharedPreferUtils.get(key, " ");
    }

    public static String query(String key, String value) {
        String json = read(key);
        List<Dictionary> dcs = new Gson().fromJson(json, new TypeToken<List<Dictionary>>() {
        }.getType());
        if (dcs == null) return "";
        // Linear scan that returns the label of the first entry with a matching value, or "" when
        // none matches.
        for (int i =0 ;i<dcs.size(); i++) {
            Dictionary dc = dcs.get(i);
            if (TextUtils.equals(value, dc.value)) {
                return dc.label;
            }
        }
        return "";
    }


    public static void getDictionary(Context mContext, String types) {
        final Context context = mContext;
        DictionaryRequest taskRequest = new DictionaryRequest(context);
        // Sent as a GET query string, e.g. "types=DC,goodsType" when types is "DC,goodsType".
        String orderId = "types=" + types;
        taskRequest.setGetMethod(Request.Method.GET, orderId);

        taskRequest.setListener(new BaseEngine.OnNetworkReqFinish() {

            @Override
            public void onSuccess(String response, Request<String> request) {

                try {
                    ResponseResult<DictionaryResult> resp = new Gson().fromJson(response,
                            new TypeToken<ResponseResult<DictionaryResult>>() {
                            }.getType());

                    // Only a successful response with data updates the cache; onFail and malformed
                    // JSON leave the stored lists as they were.
                    if (resp.isSuccess() && resp.data != null) {
                        GlobalDictionaryHelper.write(GlobalDictionaryHelper.DC, resp.data.DC);
                        GlobalDictionaryHelper.write(GlobalDictionaryHelper.goodsType, resp.data.goodsType);
                        GlobalDictionaryHelper.write(GlobalDictionaryHelper.payType, resp.data.deliveryPayType);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(VolleyError error) {
            }
        });

        taskRequest.fetchDataByNetwork();

    }


}
