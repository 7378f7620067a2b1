/*
 * Applies the same typed put and get as the util store to another preferences file, by passing
 * that file's SharedPreferences to the public overloads. Keys are used as given, so callers add
 * any prefix themselves.
 */
package com.norrera.coalunited.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Flutter页面的数据存储
 * Reads and writes the file the Flutter shared_preferences plugin keeps ("FlutterSharedPreferences",
 * keys prefixed "flutter."), so native screens see what the Flutter side stored.
 */
public class SharedPreferUtils {

    private static final String FILE_NAME = "FlutterSharedPreferences";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        com.norrera.coalunited.util.SharedPreferUtils.put(getSp(context), key, value);
    }

    public static Object get(Context context, String key, Object defaultValue) {
        return com.norrera.coalunited.util.SharedPreferUtils.get(getSp(context), key, defaultValue);
    }
}
