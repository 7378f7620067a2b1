/*
 * Two callbacks, one for each direction of a network change, each told by its flag which source
 * reported it.
 */
package cc.zuv.android.pusher.service;

/**
 * Network changes reported to the push service. ConnectivityReceiver passes true,
 * PhoneStateChangeListener passes false.
 */
public interface PusherServiceListener {

    void onConnect(boolean fromReceiver);

    void onDisConn(boolean fromReceiver);
}
