/*
 * Wraps a Context to read the device's connection state and to prompt the user toward system
 * settings. The query methods ask ConnectivityManager and TelephonyManager on each call and cache
 * nothing; isConnectionFast hands the mobile case to isMobileConnectionFast. The dialog methods
 * cast the context to Activity, so they need an Activity, and their cancel button finishes it.
 */
package com.telrazo.net;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.widget.Toast;

public class NetStatus {
    /**
     * Held as given; only the dialog methods require it to be an Activity.
     */
    private Context mActivity;

    public NetStatus(Context context) {
        mActivity = context;
    }

    /**
     * 获取用户是否打开了网络连接
     * 
     * @return 有可用的网络连接返回true, 否则返回false
     * */
    public boolean getNetWorkStatus() {
        ConnectivityManager connManager = (ConnectivityManager) mActivity
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        connManager.getActiveNetworkInfo();
        // With no active network the result is false; otherwise the active network's own
        // availability flag decides.
        return connManager.getActiveNetworkInfo() != null ? connManager.getActiveNetworkInfo()
                .isAvailable() : false;

    }

    /**
     * True only when mobile data is connected and its extra info contains wap after the first
     * character. A match at index 0, missing extra info or a Wi-Fi connection gives false.
     */
    public boolean isWap() {
        ConnectivityManager connManager = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo net_info = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (net_info != null && net_info.getState() == NetworkInfo.State.CONNECTED && net_info.getExtraInfo() != null) {
            return net_info.getExtraInfo().indexOf("wap") > 0 ? true : false;
        }
        return false;
    }

    /*
     * 提示框,设置网络接入点（apn设为NET）
     */
    public void setApn() {
        new AlertDialog.Builder(mActivity).setTitle("当前的网络链接无法上网").setMessage("请将移动网络接入点（APN）设置为NET")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the APN settings screen with request code 1, so the Activity can
                        // react in onActivityResult.
                        Intent intent = new Intent(android.provider.Settings.ACTION_APN_SETTINGS);
                        ((Activity) mActivity).startActivityForResult(intent, 1);
                        return;
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel closes the dialog and also finishes the Activity.
                        dialog.dismiss();
                        ((Activity) mActivity).finish();
                    }
                }).show();
    }

    /*
     * 提示框,启动网络设置
     */
    public void setNetwork() {
        new AlertDialog.Builder(mActivity).setTitle("您的手机上网功能没有打开").setMessage("请打开手机的移动网络数据流量或者使用Wi-Fi连接。")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = null;
                        // Above API level 10 the general settings screen opens. Older systems get
                        // the wireless settings activity, named explicitly and launched with a
                        // VIEW action.
                        if (Build.VERSION.SDK_INT > 10) {
                            intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                        } else {
                            intent = new Intent();
                            ComponentName comp = new ComponentName("com.android.settings",
                                    "com.android.settings.WirelessSettings");
                            intent.setComponent(comp);
                            intent.setAction("android.intent.action.VIEW");
                        }
                        ((Activity) mActivity).startActivityForResult(intent, 1);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ((Activity) mActivity).finish();
                    }
                }).show();

    }

    /**
     * 不知道如何设置网络时提示网络状态，无返回值
     */
    public void doNotSetNet() {
        // Shows only a fixed short toast and makes no network check.
        Toast.makeText(mActivity, "网络状态", Toast.LENGTH_SHORT).show();
    }

    /**
     * 判断网络的连接速度是否较快
     */
    public boolean isConnectionFast() {
        ConnectivityManager mg = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // 设备不支持某种网络时 getNetworkInfo 返回 null
        NetworkInfo mobileInfo = mg.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = mg.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo.State mobile = mobileInfo != null ? mobileInfo.getState() : null;
        NetworkInfo.State wifi = wifiInfo != null ? wifiInfo.getState() : null;
        // Wi-Fi counts when it is connected or still connecting, but it is used only when mobile
        // is not.
        boolean wifiFlag = (wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING);

        // Mobile takes precedence: if mobile is connected or connecting, its network type decides
        // even when Wi-Fi is also up. For example, mobile EDGE with Wi-Fi connected returns false.
        if (mobile == NetworkInfo.State.CONNECTED || mobile == NetworkInfo.State.CONNECTING) {
            // 获得当前网络类型
            TelephonyManager manager = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);
            int currentStatus = manager.getNetworkType();

            return isMobileConnectionFast(currentStatus);

        } else {
            return wifiFlag;
        }

    }

    /**
     * Maps a TelephonyManager network type to fast or slow. UMTS, EVDO_0, EVDO_A, HSDPA, HSPA and
     * HSUPA are fast; GPRS, EDGE, CDMA and 1xRTT are slow.
     */
    public boolean isMobileConnectionFast(int currentStatus) {

        switch (currentStatus) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
                // NOT AVAILABLE
                return false;

            case TelephonyManager.NETWORK_TYPE_EDGE:
                // NOT AVAILABLE
                return false;

            case TelephonyManager.NETWORK_TYPE_UMTS:
                // AVAILABLE
                return true;

            case TelephonyManager.NETWORK_TYPE_CDMA:
                // NOT AVAILABLE
                return false;

            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                // AVAILABLE
                return true;

            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                // AVAILABLE
                return true;

            case TelephonyManager.NETWORK_TYPE_1xRTT:
                // NOT AVAILABLE
                return false;

            case TelephonyManager.NETWORK_TYPE_HSDPA:
                // AVAILABLE
                return true;

            case TelephonyManager.NETWORK_TYPE_HSPA:
                // AVAILABLE
                return true;

            case TelephonyManager.NETWORK_TYPE_HSUPA:
                // AVAILABLE
                return true;


            // Any type not listed above, including unknown values and LTE, counts as slow.
            default:
                return false;
        }
    }
}
