/*
 * Gathers the push client's settings once when the process starts. onCreate calls initial, which
 * does three steps in order: it loads any stored device code from preferences, reads the push
 * server host, port and SSL flag from the manifest meta-data, then derives and saves a device
 * code. The getters hand these cached values to callers through IPusher, and nothing here
 * refreshes them afterwards.
 */
package cc.zuv.android.pusher.ui.application;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import cc.zuv.android.manager.DevMan;
import cc.zuv.android.manager.PkgMan;
import cc.zuv.android.manager.TeleMan;
import cc.zuv.android.manager.WifiMan;
import cc.zuv.android.manager.WinMan;
import cc.zuv.android.pusher.IPusher;

public class PusherApplication extends Application implements IPusher {

    /**
     * Preference file name, and the key under which the chosen device code is kept between runs.
     */
    public static final String SHARED_PREFERENCE_NAME           = "pusher";
    public static final String SHARED_PREFERENCE_TAG_DEVICECODE = "d";

    private static final String TAG = PusherApplication.class.getName();

    private SharedPreferences m_preference;
    private String            m_pushhost;
    private int               m_pushport;
    private boolean           m_usessl;
    private String            m_devicecode;

    public void onCreate() {
        super.onCreate();
        initial();
    }

    /**
     * Order matters: parser_preference must run before parser_device, because it sets m_preference
     * and any stored code. If swapped, a stored code would be ignored and the new one never saved.
     */
    private void initial() {
        Log.d(TAG, "initial");

        parser_preference();
        parser_meta();
        parser_device();
    }

    private void startup() {
        sendBroadcast(new Intent("cc.zuv.android.messager.action.message"));
    }

    private void parser_preference() {
        Log.d(TAG, "parser_preference");
        m_preference = getSharedPreferences(PusherApplication.SHARED_PREFERENCE_NAME, 0);

        // Without the key, m_devicecode stays null, which IsEmpty treats as empty, so
        // parser_device picks a fresh one.
        if (m_preference.contains(PusherApplication.SHARED_PREFERENCE_TAG_DEVICECODE)) {
            m_devicecode = m_preference.getString(PusherApplication.SHARED_PREFERENCE_TAG_DEVICECODE, "");
        }
    }

    private void parser_meta() {
        Log.d(TAG, "parser_meta");
        String pkgname = getPackageName();

        try {
            ApplicationInfo appinfo = this.getPackageManager().getApplicationInfo(pkgname, PackageManager.GET_META_DATA);

            // Missing meta-data keys fall back to the Bundle defaults: null host, port 0 and SSL
            // false.
            m_pushhost = appinfo.metaData.getString("ROP_PUSHER_HOST");
            m_pushport = appinfo.metaData.getInt("ROP_PUSHER_PORT");
            m_usessl = appinfo.metaData.getBoolean("ROP_PUSHER_SSL");
            Log.d(TAG, "Push Server (" + pkgname + ") : " + m_pushhost + "(" + m_pushport + "), " + m_usessl);
        } catch (PackageManager.NameNotFoundException e) {
            // On failure the host, port and SSL fields keep their defaults of null, 0 and false.
            Log.e(TAG, "Could not found package : " + pkgname);
        }
    }

    private void parser_device() {
        Log.d(TAG, "parser_device");

        TeleMan tm = new TeleMan(this);
        DevMan dm = new DevMan(this);
        WifiMan wm = new WifiMan(this);

        String static_imei = tm.getDeviceID();
        String static_androidid = dm.getAndroidID();
        String static_imsi = tm.getSubscriberID();
        String mac_addr = wm.getMacAddress();
        String ip_addr = wm.getIpAddress();
        new WinMan(this).getScreenInfo();
        dm.getVendorInfo();
        String phone_no = tm.getPhoneNumber();
        new PkgMan(this).getVerCode(this.getPackageName());

        // The first non-empty source wins and later checks are skipped: a stored code, then the
        // IMEI as is, then the Android ID, then the MAC. For example, an empty IMEI and an Android
        // ID of "abc" give "AND-abc"; if every source is empty, the code stays as it was.
        if (IsEmpty(m_devicecode) && NotEmpty(static_imei)) {
            m_devicecode = static_imei;
        }

        if (IsEmpty(m_devicecode) && NotEmpty(static_androidid)) {
            m_devicecode = "AND-" + static_androidid;
        }

        if (IsEmpty(m_devicecode) && NotEmpty(mac_addr)) {
            m_devicecode = "EMU-" + mac_addr;
        }

        // This also writes back a code that came from preferences; commit runs synchronously and
        // its result is not checked.
        if (m_preference != null && NotEmpty(m_devicecode)) {
            SharedPreferences.Editor editor = m_preference.edit();
            editor.putString(PusherApplication.SHARED_PREFERENCE_TAG_DEVICECODE, m_devicecode);
            editor.commit();
        }

        Log.i(TAG, "device : " + static_imei + "/" + static_imsi + "," + static_androidid + "," + mac_addr + "," + phone_no + "," + ip_addr);
    }

    /**
     * Whitespace-only strings count as empty, so "  " fails NotEmpty and passes IsEmpty.
     */
    public boolean NotEmpty(String obj) {
        return obj != null && obj.trim().length() > 0;
    }

    public boolean IsEmpty(String obj) {
        return obj == null || obj.trim().length() == 0;
    }

    public String getPushHost() {
        return m_pushhost;
    }

    public int getPushPort() {
        return m_pushport;
    }

    public boolean isUseSSL() {
        return m_usessl;
    }

    public String getDeviceCode() {
        return m_devicecode;
    }

    /**
     * Returns a single space, which NotEmpty would treat as empty.
     */
    public String getAPPCode() {
        return " ";
    }

    public int getUserType() {
        return 0;
    }
}
