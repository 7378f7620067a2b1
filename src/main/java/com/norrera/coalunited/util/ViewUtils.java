/*
 * Makes a view square once layout has measured it.
 */
package com.norrera.coalunited.util;

import android.view.View;
import android.view.ViewGroup;

public class ViewUtils {

    /**
     * 布局完成后把控件宽度设为其高度(正方形)
     */
    public static void setViewWidthByHeight(final View view) {
        // post runs after the pending layout pass, when getHeight is no longer 0; setting the
        // width directly before layout would set it to 0.
        view.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.width = view.getHeight();
                view.setLayoutParams(params);
            }
        });
    }
}
