package com.norrera.coalunited.util;

import com.norrera.coalunited.base.MyApp;

/**
 * 屏幕宽高(px)
 */
public class ScreenUtil {

    public static int getScreenWidth() {
        return MyApp.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return MyApp.getContext().getResources().getDisplayMetrics().heightPixels;
    }
}
