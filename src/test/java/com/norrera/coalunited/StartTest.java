/*
 * Robolectric start-up tests: they check the application's configured hosts, ports and device
 * code, and the splash screen's two routes to MainNewActivity, after its timer or at once through
 * the skip button. The last test also refuses the main screen's permission request and then waits
 * for the home tab's recommendation request, so splash, main screen and network run end to end.
 */
package com.norrera.coalunited;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.norrera.coalunited.base.AppConfig;
import com.norrera.coalunited.base.MyApp;
import com.norrera.coalunited.me.activity.LaunchActivity;
import com.norrera.coalunited.util.HttpTool;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

/** A1 splash, A3 application start-up. */
public class StartTest extends AppTest {

    // A3
    @Test
    public void applicationReadsItsSettingsAndStoresADeviceCode() {
        MyApp app = (MyApp) app();
        // Exact string comparisons, so any change to the configured hosts, ports or paths fails
        // here.
        assertEquals("http://127.0.0.1:18080/", AppConfig.HOST_API);
        assertEquals("http://127.0.0.1:" + PORT + "/gyl-mall-web/", HttpTool.TOOL_URL);
        assertEquals("127.0.0.1", AppConfig.HOST_PUSH);
        assertEquals(18081, app.getPushPort());
        String code = app.getDeviceCode();
        assertFalse(code.isEmpty());
        // The stored copy must equal the getter's value, so the code is persisted and not only
        // kept in memory.
        assertEquals(code, app.getSharedPreferences("pusher", Context.MODE_PRIVATE).getString("d", ""));
    }

    // A1
    @Test
    public void splashOpensTheMainScreenAfterItsTimer() {
        LaunchActivity splash = start(LaunchActivity.class);
        // Right after start the splash is still open; it starts the main screen and finishes only
        // after idle advances the clock.
        assertFalse(splash.isFinishing());
        idle(1300);
        Intent next = nextStarted(splash);
        assertEquals(MainNewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    // A1: the README's start: the launcher's skip opens the main screen at once, whose home tab
    // loads from the stand-in server
    @Test
    public void launcherLeadsToTheHomeTabLoadingFromTheServer() {
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        LaunchActivity splash = start(LaunchActivity.class, launcher);
        click(splash.findViewById(R.id.tv_pass));
        assertTrue(splash.isFinishing());
        MainNewActivity main = follow(splash);
        // the user refuses location: the home tab loads without a point
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // Every requested permission is answered PERMISSION_DENIED, with an array as long as the
        // request. The result is delivered with the request's own code so the activity takes it as
        // the answer to its request.
        int[] denied = new int[asked.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        waitForRequest("/gyl-mall-web/goods/findHomeRecommendList");
    }
}
