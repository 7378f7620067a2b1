/*
 * Formats the display metrics of the given context's resources as one line of text.
 */
package cc.zuv.android.manager;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕信息
 */
public class WinMan {

    private Context m_ctx;

    public WinMan(Context ctx) {
        m_ctx = ctx;
    }

    /**
     * e.g. "1080x1920, density 3.0, 480dpi"
     */
    public String getScreenInfo() {
        // The metrics describe the current configuration, so width and height swap when the
        // orientation changes.
        DisplayMetrics dm = m_ctx.getResources().getDisplayMetrics();
        return dm.widthPixels + "x" + dm.heightPixels + ", density " + dm.density + ", " + dm.densityDpi + "dpi";
    }
}
