/*
 * Status bar helpers. setColor paints a solid bar and picks dark or light icons by the color's
 * brightness. setImmersiveStatusBar makes the bar translucent and pushes a header view down by the
 * bar's height.
 */
package com.norrera.coalunited.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.graphics.ColorUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.githang.statusbar.StatusBarCompat;
import com.telrazo.sijibao.utl.Tool;

/**
 * 状态栏工具
 */
public class StatusBarUtil {

    /**
     * 设置状态栏颜色; 浅色状态栏(如白色)时图标用深色
     */
    public static void setColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // Translucent status has to be cleared and system bar backgrounds enabled, or
        // setStatusBarColor has no visible effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            // Luminance above 0.5 counts as light: white gives 1.0 and turns the icons dark, while
            // black gives 0 and clears the flag.
            if (ColorUtils.calculateLuminance(color) > 0.5) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }

    /**
     * 沉浸式状态栏: 内容绘制到状态栏下, topView加高一个状态栏高度
     */
    public static void setImmersiveStatusBar(Activity activity, View topView) {
        StatusBarCompat.setTranslucent(activity.getWindow(), true);
        if (topView == null) {
            return;
        }
        int height = getStatusBarHeight(activity);
        ViewGroup.LayoutParams params = topView.getLayoutParams();
        // Only a fixed positive height grows; MATCH_PARENT and WRAP_CONTENT are negative
        // constants, and for them the added padding alone makes room.
        if (params != null && params.height > 0) {
            params.height += height;
            topView.setLayoutParams(params);
        }
        // The bar height is added to the existing top padding, so calling this twice on the same
        // view pushes it down twice.
        topView.setPadding(topView.getPaddingLeft(), topView.getPaddingTop() + height,
                topView.getPaddingRight(), topView.getPaddingBottom());
    }

    public static int getStatusBarHeight(Context context) {
        return Tool.getStatusBarHeight(context);
    }
}
