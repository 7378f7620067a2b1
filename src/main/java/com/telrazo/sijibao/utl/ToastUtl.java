/*
 * Shows messages through one static Toast built from the application context and reused by show,
 * so a new message replaces the visible text instead of queueing. showToast always uses the short
 * length, and showToastTime creates a separate long toast on each call.
 */
package com.telrazo.sijibao.utl;

import android.content.Context;
import android.widget.Toast;

/**
 * toast的通用工具类
 */
public class ToastUtl {
    private static Toast mToast;

    public static void showToast(String text, Context context,
                                 int duration) {
        show(context, text);
    }

    public static void showToastTime(String text, Context context,
                                     int duration, int time) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    private static void show(Context context, String text) {
        if (mToast == null) {
            mToast = Toast.makeText(context.getApplicationContext(), text,
                    Toast.LENGTH_SHORT);
        } else {
            mToast.setText(text);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }
}
