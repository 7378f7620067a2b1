/*
 * Shows short toasts through ToastUtl. The resource-id and context-free overloads resolve against
 * the application context, and all of them end in the context overload, which drops null or empty
 * text.
 */
package com.norrera.coalunited.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.norrera.coalunited.base.MyApp;
import com.telrazo.sijibao.utl.ToastUtl;

/**
 * 短提示, 空内容不显示
 */
public class Toaster {

    public static void show(String msg) {
        show(MyApp.getContext(), msg);
    }

    public static void show(int resId) {
        show(MyApp.getContext(), MyApp.getContext().getString(resId));
    }

    public static void show(Context context, String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        ToastUtl.showToast(msg, context, Toast.LENGTH_SHORT);
    }
}
