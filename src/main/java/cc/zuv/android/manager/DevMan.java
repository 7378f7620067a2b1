/*
 * Reads two device descriptions: the Android ID from Settings.Secure, looked up through the given
 * context's content resolver, and a maker, model and release string taken from Build.
 */
package cc.zuv.android.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * 设备信息: Android ID, 厂商型号
 */
public class DevMan {

    private Context m_ctx;

    public DevMan(Context ctx) {
        m_ctx = ctx;
    }

    @SuppressLint("HardwareIds")
    public String getAndroidID() {
        try {
            return Settings.Secure.getString(m_ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (RuntimeException e) {
            // Any runtime failure in the resolver lookup comes back as an empty string rather than
            // an exception.
            return "";
        }
    }

    public String getVendorInfo() {
        // For example, maker "M", model "X1" and release "10" give "M X1 (Android 10)".
        return Build.MANUFACTURER + " " + Build.MODEL + " (Android " + Build.VERSION.RELEASE + ")";
    }
}
