/*
 * Reads sizes from the context's current display metrics, turning dp into pixels and giving the
 * screen size in pixels.
 */
package com.telrazo.sijibao.utl;

import android.content.Context;

/**
 * dp 转 px, 屏幕宽高(px)
 */
public class DimenTool {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest: 15dp at density 1.5 is 22.5, plus 0.5
        // gives 23.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getWidthPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeightPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
