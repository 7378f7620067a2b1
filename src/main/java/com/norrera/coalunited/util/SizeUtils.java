package com.norrera.coalunited.util;

import android.app.Activity;
import android.content.Context;

import com.norrera.coalunited.base.MyApp;

public class SizeUtils {

    /**
     * dp转px
     */
    public static int dp2px(float dp) {
        return (int) (dp * MyApp.getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 屏幕高度px
     */
    public static int getHeightPx(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }
}
