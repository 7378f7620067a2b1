/*
 * Screen width and height in pixels from DimenTool, always measured with the application context,
 * so no Activity is needed.
 */
package com.norrera.coalunited.util;

import com.norrera.coalunited.base.MyApp;
import com.telrazo.sijibao.utl.DimenTool;

/**
 * 屏幕宽高(px)
 */
public class ScreenUtil {

    public static int getScreenWidth() {
        return DimenTool.getWidthPx(MyApp.getContext());
    }

    public static int getScreenHeight() {
        return DimenTool.getHeightPx(MyApp.getContext());
    }
}
