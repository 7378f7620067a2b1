/*
 * Turns system connectivity broadcasts into push service callbacks. On each broadcast it queries
 * the active, mobile and Wi-Fi networks and logs what it finds. It then calls onConnect when the
 * active network is connected, or onDisConn when both mobile and Wi-Fi are disconnected.
 */
package cc.zuv.android.pusher.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import cc.zuv.android.pusher.service.PusherServiceListener;

public class ConnectivityReceiver extends BroadcastReceiver {

    private static final String           TAG = ConnectivityReceiver.class.getName();

    /**
     * Must be non-null, since onReceive calls it without a check.
     */
    private PusherServiceListener m_listener;

    public ConnectivityReceiver(PusherServiceListener listener) {
        this.m_listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.d(TAG, "Action=" + action);

        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo active_info = manager.getActiveNetworkInfo();
        // getNetworkInfo returns null for a network type the device does not support, hence the
        // null checks below.
        NetworkInfo mobile_info = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi_info = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        if (mobile_info != null) NetworkInfo("Mobile ", mobile_info);
        if (wifi_info != null) NetworkInfo("Wifi ", wifi_info);
        if (active_info != null) NetworkInfo("Active ", active_info);

        // A connected active network is checked first. Otherwise onDisConn fires only when both
        // mobile and Wi-Fi info exist and both are DISCONNECTED. A device without a mobile radio,
        // or any CONNECTING or SUSPENDED state, triggers neither callback.
        if (active_info != null && active_info.getState() == NetworkInfo.State.CONNECTED) {
            Log.i(TAG, "Network connected");
            m_listener.onConnect(true);
        } else if (mobile_info != null && wifi_info != null && mobile_info.getState() == NetworkInfo.State.DISCONNECTED
                && wifi_info.getState() == NetworkInfo.State.DISCONNECTED) {
            Log.i(TAG, "Network unavailable");
            m_listener.onDisConn(true);
        }
    }

    /**
     * Writes four debug lines per network: type, subtype, reason with extra info, and state with
     * detailed state.
     */
    private void NetworkInfo(String prefix, NetworkInfo info) {
        Log.d(TAG, prefix + "Network Type=" + info.getTypeName() + "-" + info.getType());
        Log.d(TAG, prefix + "Network SubType=" + info.getSubtypeName() + "-" + info.getSubtype());
        Log.d(TAG, prefix + "Network Reason=" + info.getReason() + ", Extra=" + info.getExtraInfo());
        Log.d(TAG, prefix + "Network State=" + info.getState() + ", DetailState=" + info.getDetailedState());
    }
}
