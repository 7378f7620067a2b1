/*
 * Robolectric tests for the settings screen and the pages it leads to. Each test builds a fresh
 * SystemSetActivity through settings(), reads or clicks the entry list under R.id.entryLayout, and
 * checks titles, entry values, toasts and the intent started next. keys() gathers the entry labels
 * in layout order, and clickOpens() asserts which activity a click starts, returning that intent
 * so the test can start the screen from it. Tests that change static state, MyApp's permissions or
 * Beta.upgradeStateListener, reset it in finally so it does not leak into later tests.
 */
package com.norrera.coalunited;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.norrera.coalunited.base.MyApp;
import com.norrera.coalunited.common.CommonSuccessActivity;
import com.norrera.coalunited.me.activity.SystemSetActivity;
import com.norrera.coalunited.me.activity.WebViewActivity;

import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.upgrade.UpgradeStateListener;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** M1 web page, M2 settings, M3 upgrade check, M4 clear cache, M5 about us, M9 success page. */
public class SettingsTest extends AppTest {

    /**
     * Each call builds a new screen from the activity's own IntentBuild intent, so the entries
     * reflect the permissions set at that moment.
     */
    private static SystemSetActivity settings() {
        return start(SystemSetActivity.class, SystemSetActivity.IntentBuild(app()));
    }

    /**
     * Depth-first pre-order walk: a view with id tv_entry_key is read as a TextView label, and
     * each ViewGroup's children are visited by index, so the labels come out in on-screen order.
     * The cast assumes every tv_entry_key view is a TextView. out is filled in place and returned
     * for chaining.
     */
    private static List<String> keys(View root, List<String> out) {
        if (root.getId() == R.id.tv_entry_key) out.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) keys(((ViewGroup) root).getChildAt(i), out);
        }
        return out;
    }

    private static String title(Activity a) {
        return text(a, R.id.titleContent);
    }

    /**
     * The class is compared by name, so the check does not depend on how the intent's component
     * was built. The intent is returned with its extras, so the caller can start the screen it
     * names.
     */
    private static Intent clickOpens(Activity a, String key, Class<?> screen) {
        clickText(a.findViewById(R.id.entryLayout), key);
        Intent next = nextStarted(a);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    // M2: the entries as the code builds them (B4, B5 and H1 open theirs); 员工管理 only with
    // company:user:view
    @Test
    public void settingsListTheirEntries() {
        login();
        SystemSetActivity a = settings();
        assertEquals("系统设置", title(a));
        // The whole list is compared as one string, so a missing, extra or reordered entry fails.
        assertEquals("[员工管理, 登录密码, 支付密码, 当前版本, 煤链社隐私保护指引, 清除缓存]",
                keys(a.findViewById(R.id.entryLayout), new ArrayList<>()).toString());
        assertEquals("未设置", entryValue(root(a), "支付密码"));

        // A permission string without company:user:view; the fresh screen from settings() must
        // leave out 员工管理.
        MyApp.setPermissions("setting:layout:view;");
        try {
            assertFalse(keys(settings().findViewById(R.id.entryLayout), new ArrayList<>()).contains("员工管理"));
        } finally {
            MyApp.setPermissions(null);
        }
    }

    // M3: 当前版本 runs Bugly's manual upgrade check; Tencent's servers can't be had, so it fails
    @Test
    public void versionEntryChecksForAnUpgrade() {
        // Every callback records its state and the manual flag, so one list shows both which state
        // was reached and that the check was started by hand.
        List<String> states = new ArrayList<>();
        // The listener is a static field, set before the screen starts and cleared in finally.
        Beta.upgradeStateListener = new UpgradeStateListener() {
            public void onUpgradeFailed(boolean manual) { states.add("failed " + manual); }
            public void onUpgradeSuccess(boolean manual) { states.add("success " + manual); }
            public void onUpgradeNoVersion(boolean manual) { states.add("none " + manual); }
            public void onUpgrading(boolean manual) { states.add("checking " + manual); }
            public void onDownloadCompleted(boolean manual) { states.add("downloaded " + manual); }
        };
        try {
            SystemSetActivity a = settings();
            clickText(a.findViewById(R.id.entryLayout), "当前版本");
            waitFor(() -> !states.isEmpty());
            // Exactly one callback, onUpgrading with manual true, must have arrived: the check was
            // started by the user and has no result yet.
            assertEquals("[checking true]", states.toString());
            // The user is shown Bugly's latest-version toast text, and the settings screen must
            // stay open.
            waitFor(() -> Beta.strToastYourAreTheLatestVersion.equals(lastToast()));
            assertFalse(a.isFinishing());
        } finally {
            Beta.upgradeStateListener = null;
        }
    }

    // M1: the privacy entry opens its page; a page without a title is headed 协议, one with a
    // title (付款说明 from the goods detail) keeps it
    @Test
    public void webViewOpensTheGivenPage() {
        Intent privacy = clickOpens(settings(), "煤链社隐私保护指引", WebViewActivity.class);
        // The privacy intent is started for real so that the WebView's last loaded URL and the
        // default title can be read.
        WebViewActivity page = start(WebViewActivity.class, privacy);
        WebView web = page.findViewById(R.id.webView);
        assertEquals("http://www.app-host.example/static/privacy.html", shadowOf(web).getLastLoadedUrl());
        assertEquals("协议", title(page));

        // The intent is built directly with a title, which must replace the default 协议.
        page = start(WebViewActivity.class, WebViewActivity.build(page,
                "http://www.mall.example/static/payprocess.html", "付款说明"));
        assertEquals("http://www.mall.example/static/payprocess.html",
                shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals("付款说明", title(page));
    }

    // M4: 清除缓存 shows the cache size, empties the cache folder and then finds nothing to clear
    @Test
    public void clearCacheEmptiesTheCache() throws Exception {
        // A 2048-byte file in a subfolder of the cache folder: 2048 / 1024 gives the 2K shown, so
        // nested folders count towards the size.
        File cached = new File(app().getCacheDir(), "img/a.bin");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[2048]);
        View entries = settings().findViewById(R.id.entryLayout);
        assertEquals("2K", entryValue(entries, "清除缓存"));
        clickText(entries, "清除缓存");
        assertEquals("清除成功", lastToast());
        assertFalse(cached.exists());
        // The same entries view is read again: the shown size updates in place to 0K after
        // clearing.
        assertEquals("0K", entryValue(entries, "清除缓存"));
        // A second click on an empty cache gives the 当前无缓存 toast instead of 清除成功.
        clickText(entries, "清除缓存");
        assertEquals("当前无缓存", lastToast());
    }

    // M9: the purchase contract success page goes home (CLEAR_TOP); D6 takes its other button
    @Test
    public void successPageGoesHome() {
        // A plain Activity launches the success page so that nextStarted(order) can capture the
        // intent CommonSuccessActivity.start sends.
        Activity order = Robolectric.buildActivity(Activity.class).setup().get();
        CommonSuccessActivity.start(order, CommonSuccessActivity.TYPE_CREATE_ORDER);
        CommonSuccessActivity a = start(CommonSuccessActivity.class, nextStarted(order));
        assertEquals("采购合同", title(a));
        TextView home = a.findViewById(R.id.tv_btn1);
        assertEquals("返回主页", home.getText().toString());
        click(home);
        Intent next = nextStarted(a);
        assertEquals(MainNewActivity.class.getName(), next.getComponent().getClassName());
        // CLEAR_TOP is tested as a bit, so other flags on the intent do not affect the check.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
