/*
 * Wraps android.util.Log with one fixed tag and a global switch; each level method drops the
 * message unless logEnable is true.
 */
package com.norrera.coalunited.util;

import android.util.Log;

/**
 * Log打印工具类
 */
public class LogUtils {

    public static final String TAG = "appdev";

    /**
     * Off by default; public and mutable, so any code can turn logging on at run time.
     */
    public static boolean logEnable = false;

    public static void d(String msg) {
        if (logEnable) {
            Log.d(TAG, msg);
        }
    }

    public static void i(String msg) {
        if (logEnable) {
            Log.i(TAG, msg);
        }
    }

    public static void e(String msg) {
        if (logEnable) {
            Log.e(TAG, msg);
        }
    }

    public static void w(String msg) {
        if (logEnable) {
            Log.w(TAG, msg);
        }
    }

    public static void v(String msg) {
        if (logEnable) {
            Log.v(TAG, msg);
        }
    }


}
