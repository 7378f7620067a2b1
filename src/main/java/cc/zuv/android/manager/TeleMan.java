/*
 * Keeps the TelephonyManager fetched once in the constructor; each getter reads one identifier and
 * turns any runtime failure into an empty string.
 */
package cc.zuv.android.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 电话信息: IMEI, IMSI, 本机号码
 * A value the system refuses (no permission, no telephony service) reads as "".
 */
@SuppressLint({"MissingPermission", "HardwareIds"})
public class TeleMan {

    private TelephonyManager m_tm;

    public TeleMan(Context ctx) {
        // getSystemService returns null on a device without this service; the getters then throw
        // NullPointerException, which is caught like a SecurityException.
        m_tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public String getDeviceID() {
        try {
            // A null from the system, as opposed to an exception, is returned as is.
            return m_tm.getDeviceId();
        } catch (RuntimeException e) {
            return "";
        }
    }

    public String getSubscriberID() {
        try {
            return m_tm.getSubscriberId();
        } catch (RuntimeException e) {
            return "";
        }
    }

    public String getPhoneNumber() {
        try {
            return m_tm.getLine1Number();
        } catch (RuntimeException e) {
            return "";
        }
    }
}
