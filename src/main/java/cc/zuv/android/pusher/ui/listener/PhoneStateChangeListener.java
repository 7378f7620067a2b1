/*
 * Relays mobile data connection changes to the push service: each state change is logged with a
 * readable name, and only a change to connected calls the listener's onConnect.
 */
package cc.zuv.android.pusher.ui.listener;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import cc.zuv.android.pusher.service.PusherServiceListener;

public class PhoneStateChangeListener extends PhoneStateListener {

    private static final String TAG = PhoneStateChangeListener.class.getName();

    private PusherServiceListener m_listener;

    public PhoneStateChangeListener(PusherServiceListener listener) {
        this.m_listener = listener;
    }

    /**
     * Connecting, suspended and disconnected states are only logged; this path passes false to
     * onConnect, while ConnectivityReceiver passes true.
     */
    public void onDataConnectionStateChanged(int state) {
        super.onDataConnectionStateChanged(state);
        Log.d(TAG, "State = " + state + "," + getState(state));

        if (state == TelephonyManager.DATA_CONNECTED) {
            m_listener.onConnect(false);
        }
    }

    /**
     * Builds a label for logging only; any code outside the four listed states maps to
     * DATA_<UNKNOWN>.
     */
    private String getState(int state) {
        switch (state) {
            case TelephonyManager.DATA_DISCONNECTED:
                return "DATA_DISCONNECTED";
            case TelephonyManager.DATA_CONNECTING:
                return "DATA_CONNECTING";
            case TelephonyManager.DATA_CONNECTED:
                return "DATA_CONNECTED";
            case TelephonyManager.DATA_SUSPENDED:
                return "DATA_SUSPENDED";
            default:
                return "DATA_<UNKNOWN>";
        }
    }
}
