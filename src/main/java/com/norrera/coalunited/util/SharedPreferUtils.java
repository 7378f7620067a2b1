/*
 * Stores values in the private "share_data" preferences file. put and get choose the storage call
 * by the runtime type of the value. saveObj2SP and getObjFromSP round-trip whole objects as Gson
 * JSON strings. The SharedPreferences overloads are public, so another store can reuse the same
 * typed logic on a different file.
 */
package com.norrera.coalunited.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.norrera.coalunited.base.MyApp;

/**
 * 本地数据存储(原生页面)
 */
public class SharedPreferUtils {

    private static final String FILE_NAME = "share_data";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Uses the application context, so it can be called without an Activity.
     */
    public static void put(String key, Object value) {
        put(getSp(MyApp.getContext()), key, value);
    }

    public static Object get(String key, Object defaultValue) {
        return get(getSp(MyApp.getContext()), key, defaultValue);
    }

    public static void remove(String key) {
        getSp(MyApp.getContext()).edit().remove(key).apply();
    }

    /**
     * 对象以json保存
     */
    public static void saveObj2SP(Context context, Object obj, String key) {
        getSp(context).edit().putString(key, new Gson().toJson(obj)).apply();
    }

    /**
     * 取出保存的对象, 没有时为null
     */
    public static Object getObjFromSP(Context context, String key, Class<?> type) {
        String json = getSp(context).getString(key, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // Malformed JSON gives null instead of throwing, just as a missing key does.
            return new Gson().fromJson(json, type);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * 按值的类型保存
     */
    public static void put(SharedPreferences sp, String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        // Types not listed here, such as Double, fall through and are stored as their toString
        // text, so get later returns them as a String.
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Passing null to putString removes the key, so putting null deletes the entry.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply writes to disk in the background; a read right afterwards already sees the new
        // value through the in-memory copy.
        editor.apply();
    }

    /**
     * 取出保存的值, 没有时返回defaultValue
     */
    public static Object get(SharedPreferences sp, String key, Object defaultValue) {
        // getAll returns the value with whatever type it was stored as, so this never fails on a
        // type mismatch the way getInt can; the caller casts.
        Object value = sp.getAll().get(key);
        return value == null ? defaultValue : value;
    }
}
