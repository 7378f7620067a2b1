/*
 * Reads the status bar height in pixels by reflection on the platform's internal dimension
 * resource class, and returns 0 when any reflective or resource step throws.
 */
package com.telrazo.sijibao.utl;

import android.content.Context;

public class Tool {

    public static int getStatusBarHeight(Context context){
        int result = 0;

        try {
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int statusBarHeight = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
            result = context.getResources().getDimensionPixelSize(statusBarHeight);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
