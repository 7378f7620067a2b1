/*
 * Thin wrappers over DimenTool for dp-to-pixel conversion and screen height; the one-argument
 * dp2px uses the application context.
 */
package com.norrera.coalunited.util;

import android.app.Activity;
import android.content.Context;

import com.norrera.coalunited.base.MyApp;
import com.telrazo.sijibao.utl.DimenTool;

public class SizeUtils {

    /**
     * dp转px
     */
    public static int dp2px(float dp) {
        return DimenTool.dip2px(MyApp.getContext(), dp);
    }

    public static int dp2px(Context context, float dp) {
        return DimenTool.dip2px(context, dp);
    }

    /**
     * 屏幕高度px
     */
    public static int getHeightPx(Activity activity) {
        return DimenTool.getHeightPx(activity);
    }
}
