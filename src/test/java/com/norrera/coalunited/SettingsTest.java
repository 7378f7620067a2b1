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
import com.norrera.coalunited.me.activity.AboutUsActivity;
import com.norrera.coalunited.me.activity.PayPwdFirstStepActivity;
import com.norrera.coalunited.me.activity.RevisePwdActivity;
import com.norrera.coalunited.me.activity.SystemSetActivity;
import com.norrera.coalunited.me.activity.TradersManagerActivity;
import com.norrera.coalunited.me.activity.WebViewActivity;
import com.norrera.coalunited.order.activity.ProtocolListActivity;

import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.upgrade.UpgradeStateListener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** M1 web page, M2 settings, M3 upgrade check, M4 clear cache, M5 about us, M9 success page. */
public class SettingsTest extends AppTest {

    private static SystemSetActivity settings() {
        return start(SystemSetActivity.class, SystemSetActivity.IntentBuild(RuntimeEnvironment.getApplication()));
    }

    private static List<String> keys(View root, List<String> out) {
        if (root.getId() == R.id.tv_entry_key) out.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) keys(((ViewGroup) root).getChildAt(i), out);
        }
        return out;
    }

    /** The entry row whose key text is the given one. */
    private static View entry(View root, String key) {
        if (root.getId() == R.id.tv_entry_key && key.equals(((TextView) root).getText().toString())) {
            View v = root;
            while (!v.hasOnClickListeners()) v = (View) v.getParent();
            return v;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = entry(((ViewGroup) root).getChildAt(i), key);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View entry(Activity a, String key) {
        return entry(a.findViewById(R.id.entryLayout), key);
    }

    private static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.titleContent)).getText().toString();
    }

    private static Intent clickOpens(Activity a, String key, Class<?> screen) {
        click(entry(a, key));
        Intent next = nextStarted(a);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    // M2: the entries as the code builds them; 员工管理 only with company:user:view
    @Test
    public void settingsListTheirEntries() {
        login();
        SystemSetActivity a = settings();
        assertEquals("系统设置", title(a));
        assertEquals("[员工管理, 登录密码, 支付密码, 当前版本, 煤链社隐私保护指引, 清除缓存, 关于我们]",
                keys(a.findViewById(R.id.entryLayout), new ArrayList<>()).toString());
        clickOpens(a, "员工管理", TradersManagerActivity.class);
        clickOpens(a, "登录密码", RevisePwdActivity.class);
        assertEquals("未设置", ((TextView) entry(a, "支付密码").findViewById(R.id.tv_entry_value)).getText().toString());
        assertEquals("CREATE", clickOpens(a, "支付密码", PayPwdFirstStepActivity.class).getStringExtra("pwdType"));

        MyApp.setPermissions("setting:layout:view;");
        try {
            assertFalse(keys(settings().findViewById(R.id.entryLayout), new ArrayList<>()).contains("员工管理"));
        } finally {
            MyApp.setPermissions(null);
        }
    }

    // M3: 当前版本 runs Bugly's manual upgrade check (Tencent's servers can't be had: it goes no further)
    @Test
    public void versionEntryChecksForAnUpgrade() {
        List<String> states = new ArrayList<>();
        Beta.upgradeStateListener = new UpgradeStateListener() {
            public void onUpgradeFailed(boolean manual) { states.add("failed " + manual); }
            public void onUpgradeSuccess(boolean manual) { states.add("success " + manual); }
            public void onUpgradeNoVersion(boolean manual) { states.add("none " + manual); }
            public void onUpgrading(boolean manual) { states.add("checking " + manual); }
            public void onDownloadCompleted(boolean manual) { states.add("downloaded " + manual); }
        };
        try {
            SystemSetActivity a = settings();
            click(entry(a, "当前版本"));
            waitFor(() -> !states.isEmpty());
            assertEquals("[checking true]", states.toString());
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
        WebViewActivity page = start(WebViewActivity.class, privacy);
        WebView web = page.findViewById(R.id.webView);
        assertEquals("http://www.app-host.example/static/privacy.html", shadowOf(web).getLastLoadedUrl());
        assertEquals("协议", title(page));

        page = start(WebViewActivity.class, WebViewActivity.build(page,
                "http://www.mall.example/static/payprocess.html", "付款说明"));
        assertEquals("http://www.mall.example/static/payprocess.html",
                shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals("付款说明", title(page));
    }

    // M4: 清除缓存 shows the cache size, empties the cache folder and then finds nothing to clear
    @Test
    public void clearCacheEmptiesTheCache() throws Exception {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img/a.bin");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[2048]);
        SystemSetActivity a = settings();
        View row = entry(a, "清除缓存");
        TextView size = row.findViewById(R.id.tv_entry_value);
        assertEquals("2K", size.getText().toString());
        click(row);
        assertEquals("清除成功", lastToast());
        assertFalse(cached.exists());
        assertEquals("0K", size.getText().toString());
        click(row);
        assertEquals("当前无缓存", lastToast());
    }

    // M5: 关于我们 opens the about page
    @Test
    public void aboutEntryOpensAboutUs() {
        Intent about = clickOpens(settings(), "关于我们", AboutUsActivity.class);
        assertEquals("关于我们", title(start(AboutUsActivity.class, about)));
    }

    // M9: the purchase contract success page goes home (CLEAR_TOP) or to the contract list
    @Test
    public void successPageButtons() {
        Activity order = Robolectric.buildActivity(Activity.class).setup().get();
        CommonSuccessActivity.start(order, CommonSuccessActivity.TYPE_CREATE_ORDER);
        CommonSuccessActivity a = start(CommonSuccessActivity.class, nextStarted(order));
        assertEquals("采购合同", title(a));
        TextView home = a.findViewById(R.id.tv_btn1);
        assertEquals("返回主页", home.getText().toString());
        click(home);
        Intent next = nextStarted(a);
        assertEquals(MainNewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        TextView contracts = a.findViewById(R.id.tv_btn2);
        assertEquals("查看合同", contracts.getText().toString());
        click(contracts);
        next = nextStarted(a);
        assertEquals(ProtocolListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("type", -1));
        assertTrue(a.isFinishing());
    }
}
