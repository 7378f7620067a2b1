// Stands in for mpush-android's com.mpush.android.MPushService, the target of the app's restart
// alarm: it brings the push client up again from the config set last.
package com.mpush.android;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class MPushService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!MPush.I.hasStarted()) {
            MPush.I.create(this);
        }
        if (MPush.I.hasStarted() && MPushReceiver.hasNetwork(this)) {
            MPush.I.client.start();
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
