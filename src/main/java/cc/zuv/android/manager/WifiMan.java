/*
 * Reads the current Wi-Fi connection through the WifiManager fetched in the constructor; both
 * getters go through getInfo, which maps a failed lookup to null, and each turns that null into an
 * empty string.
 */
package cc.zuv.android.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * WIFI信息: MAC地址, IP地址
 * A value the system refuses (no permission, no wifi service, no connection) reads as "".
 */
@SuppressLint({"MissingPermission", "HardwareIds"})
public class WifiMan {

    private WifiManager m_wm;

    public WifiMan(Context ctx) {
        // Fetched from the application context, so the manager is not bound to the caller's
        // shorter-lived context.
        m_wm = (WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    private WifiInfo getInfo() {
        try {
            return m_wm.getConnectionInfo();
        } catch (RuntimeException e) {
            return null;
        }
    }

    public String getMacAddress() {
        WifiInfo info = getInfo();
        // Both a missing connection info and a null MAC give an empty string.
        return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
    }

    /**
     * 点分十进制, e.g. "192.168.1.5"; the int from WifiInfo is little-endian.
     */
    public String getIpAddress() {
        WifiInfo info = getInfo();
        if (info == null) {
            return "";
        }
        int ip = info.getIpAddress();
        return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
    }
}
