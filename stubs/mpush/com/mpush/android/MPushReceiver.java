// Stands in for mpush-android's com.mpush.android.MPushReceiver: the network check and the
// heartbeat alarm, whose broadcast comes back here (declare it in the manifest).
package com.mpush.android;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class MPushReceiver extends BroadcastReceiver {

    /**
     * Any broadcast counts as a heartbeat here, whatever its action; the library's receiver reads
     * the action and tells its heartbeat alarm apart from network changes.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (MPush.I.hasStarted()) {
            MPush.I.client.healthCheck();
        }
    }

    public static boolean hasNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Repeats the heartbeat every delay milliseconds until cancelAlarm. */
    public static void startAlarm(Context context, int delay) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delay, delay, heartbeat(context));
    }

    public static void cancelAlarm(Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(heartbeat(context));
    }

    private static PendingIntent heartbeat(Context context) {
        Intent intent = new Intent(context, MPushReceiver.class);
        return PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
