/*
 * Runs the push library's services inside Robolectric against a local push server. startPush
 * copies the service intent the main screen starts, points it at the test server and wires
 * NotifyService's binder into bindService. It then waits for the log line that shows the account
 * bound. Tests observe the services only through the shadow log and the shadow notification
 * manager. The server is shared and started once per class, while the service controller is per
 * test and destroyed after each one. Network changes are simulated by rewriting the shadow
 * connectivity state and sending the system's connectivity broadcast.
 */
package com.norrera.coalunited;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.norrera.coalunited.base.MyApp;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.BindException;
import java.util.List;

import cc.zuv.android.pusher.service.NotifyService;
import cc.zuv.android.pusher.service.PusherService;
import pushserver.PushServer;

/** L5 push notifications, L6 notifier broadcasts, L7 reconnect hooks. */
public class PushTest extends AppTest {

    /** The push stand-in for these tests, beside the backend's port (the app's own is 18081). */
    static final int PUSH_PORT = Integer.parseInt(PORT) + 100;

    /**
     * Set by startPush; it stays null in tests that never start the service, which stopPush allows
     * for.
     */
    private ServiceController<PusherService> pusher;

    @BeforeClass
    public static void startPushServer() throws Exception {
        // A bind failure on this port is taken to mean the server is already up, so the tests go
        // on using it.
        try {
            PushServer.start(PUSH_PORT);
        } catch (BindException alreadyRunning) {
            // started by an earlier test
        }
    }

    @After
    public void stopPush() {
        if (pusher != null) pusher.destroy();
    }

    // L5: a message pushed to the logged-in account shows as the notification SystemProgress gives
    @Test
    public void pushedMessageShowsAsANotification() {
        String account = startPush();
        // send is asserted true so that a failed send fails at once rather than at the
        // notification wait.
        assertTrue(PushServer.send(account, "{\"content\":\"hi\",\"msgType\":3}"));
        waitFor(() -> notifications().size() == 1);
        Notification n = notifications().get(0);
        assertEquals("示例平台", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("通知内容", n.extras.getString(Notification.EXTRA_TEXT));
    }

    // L5: a malformed message is dropped before binding; a type whose progressor class is absent
    // is skipped, and the messages after it still show
    @Test
    public void messagesThatCannotBeShownAreDropped() {
        String account = startPush();
        // Plain text is not JSON. The service only logs it, so the queue stays empty and nothing
        // is bound to NotifyService.
        assertTrue(PushServer.send(account, "hi"));
        waitFor(() -> logged("onReceivePush message=hi"));
        assertTrue(pusher.get().messageQueue.isEmpty());
        assertTrue(shadowOf(app()).getBoundServiceConnections().isEmpty());

        // The unknown type is sent before a valid one, and a count of exactly one shows that the
        // first was skipped and the second still shown.
        assertTrue(PushServer.send(account, "{\"content\":\"text\",\"msgType\":4096}"));
        assertTrue(PushServer.send(account, "{\"content\":\"hi\",\"msgType\":3}"));
        waitFor(() -> notifications().size() == 1);
        assertEquals("示例平台", notifications().get(0).extras.getString(Notification.EXTRA_TITLE));
    }

    // L6: the notifier's five actions reach the manifest's receiver; kickoff counts for this
    // package only
    @Test
    public void notifierBroadcastsReachTheReceiver() {
        // These suffixes are used both to build the broadcasts and to find them in the log.
        String[] actions = {"message", "kickoff", "boardcast", "smstrans", "activite"};
        for (String a : actions) {
            // All five name another package and carry sequence s0.
            app().sendBroadcast(new Intent("cc.zuv.android.messager.notifier." + a)
                    .putExtra("PackageName", "other.app").putExtra("NOTIFICATION_SEQUENCE", "s0"));
        }
        // Only this kickoff names the app's own package, with a code and info; its log line ends
        // the wait.
        app().sendBroadcast(new Intent("cc.zuv.android.messager.notifier.kickoff")
                .putExtra("PackageName", app().getPackageName()).putExtra("NOTIFICATION_SEQUENCE", "s1")
                .putExtra("NOTIFICATION_CODE", 7).putExtra("NOTIFICATION_INFO", "异地登录"));
        waitFor(() -> logged("[Kickoff] s1,7,异地登录"));
        for (String a : actions) {
            assertTrue(a, logged("action=cc.zuv.android.messager.notifier." + a));
        }
        // The broadcast action is logged for s0 even from another package, with its second field
        // null, while a kickoff for s0 is never logged.
        assertTrue(logged("[Boardcast] s0,null"));
        assertFalse(logged("[Kickoff] s0"));
    }

    // L7: losing the network drops the push connection; mobile data or the network coming back
    // connects and binds the account again
    @Test
    public void networkChangesReconnectThePush() {
        startPush();
        network(false);
        waitFor(() -> logCount("onDisConnected") == 1);
        TelephonyManager tm = (TelephonyManager) pusher.get().getSystemService(Context.TELEPHONY_SERVICE);
        // The service registered this telephony listener; calling it with DATA_CONNECTED stands
        // for mobile data coming up.
        shadowOf(tm).getListener().onDataConnectionStateChanged(TelephonyManager.DATA_CONNECTED);
        // The first bind came from startPush, so two binds mean one reconnect.
        waitFor(() -> logCount("onBind:") == 2);

        network(false);
        waitFor(() -> logCount("onDisConnected") == 2);
        network(true);
        // Each cycle adds one disconnect and one bind, so this is the third bind.
        waitFor(() -> logCount("onBind:") == 3);
    }

    /**
     * Starts the push service with the extras MainNewActivity.startPush gives, pointed at the test's
     * push server, NotifyService's binder handed to bindService; returns the account once bound.
     */
    private String startPush() {
        login();
        MainNewActivity main = start(MainNewActivity.class);
        Intent intent;
        // The main screen may start other services first; the loop skips them until the
        // PusherService intent comes up.
        do {
            intent = shadowOf(main).getNextStartedService();
        } while (!PusherService.class.getName().equals(intent.getComponent().getClassName()));
        // host_push sends the service to the local test server instead of the app's own host.
        intent.putExtra("host_push", "127.0.0.1:" + PUSH_PORT);
        NotifyService notify = Robolectric.buildService(NotifyService.class).create().get();
        // Robolectric does not bind real services, so bindService is given the binder of a
        // NotifyService built here.
        shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app(), NotifyService.class),
                notify.onBind(null));
        // startCommand runs onStartCommand with flags 0 and start id 1.
        pusher = Robolectric.buildService(PusherService.class, intent).create().startCommand(0, 1);
        // The account is built as the service logs it: a leading space, a number between dollar
        // signs, then the app's device code.
        String account = " $13800000001$" + ((MyApp) app()).getDeviceCode();
        waitFor(() -> logged("onBind:userId=" + account));
        return account;
    }

    /** Network up or down as the push service sees it, told as the system tells: a broadcast. */
    private void network(boolean up) {
        ConnectivityManager cm = (ConnectivityManager) pusher.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo.State state = up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
        NetworkInfo.DetailedState detail = up ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(detail, ConnectivityManager.TYPE_WIFI, 0, true, state);
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(detail, ConnectivityManager.TYPE_MOBILE, 0, true, state);
        // When the network is down there is no active network, and both types report DISCONNECTED.
        shadowOf(cm).setActiveNetworkInfo(up ? wifi : null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        // Only the broadcast makes the service react; the shadow state alone is read when it does.
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private static List<Notification> notifications() {
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // This lists every notification posted so far, so the counts include those from earlier
        // steps in the same test.
        return shadowOf(nm).getAllNotifications();
    }

    private static boolean logged(String text) {
        return logCount(text) > 0;
    }

    private static int logCount(String text) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // The match is by substring, so "onBind:" counts every bind line, whatever account it
            // names.
            if (item.msg.contains(text)) n++;
        }
        return n;
    }
}
