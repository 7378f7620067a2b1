/*
 * Holds the server base URLs as mutable statics with built-in defaults, which init replaces when
 * given non-empty values.
 */
package com.norrera.coalunited.config;

import android.text.TextUtils;

import com.norrera.coalunited.util.LogUtils;

public class HttpTool {
    public static String TOOL_URL = "http://www.mall-host.example/gyl-mall-web/";
    public static String UPLOAD_URL = "http://upload-host.example/";

    public static void init(String host, String host_upload) {
        if (!TextUtils.isEmpty(host)) {
            // The path is appended directly, so host must end with a slash; a null or empty host
            // keeps the default.
            TOOL_URL = host + "gyl-mall-web/";
        }
        if (!TextUtils.isEmpty(host_upload)) {
            UPLOAD_URL = host_upload;
        }

        LogUtils.d("HttpTool init");
        LogUtils.d("host == " + host);
        LogUtils.d("host_upload == " + host_upload);
    }

}
