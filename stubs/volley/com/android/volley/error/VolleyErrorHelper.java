// Stand-in for com.android.volley.error.VolleyErrorHelper of the Volley fork the app uses: a
// message for the user from the kind of error.
package com.android.volley.error;

import android.content.Context;

public class VolleyErrorHelper {

    public static String getMessage(Object error, Context context) {
        if (error instanceof TimeoutError) {
            return "连接超时，请稍后重试";
        }
        if (error instanceof NoConnectionError) {
            return "网络连接异常";
        }
        if (error instanceof AuthFailureError || error instanceof ServerError) {
            return "服务器异常(" + ((VolleyError) error).networkResponse.statusCode + ")";
        }
        return "未知错误";
    }
}
