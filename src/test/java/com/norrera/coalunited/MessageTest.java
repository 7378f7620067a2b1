package com.norrera.coalunited;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norrera.coalunited.base.BaseActivity;
import com.norrera.coalunited.common.FragActivityWrapper;
import com.norrera.coalunited.common.PermissionMgr;
import com.norrera.coalunited.me.View.LoginEvent;
import com.norrera.coalunited.me.activity.MessageDetailActivity;
import com.norrera.coalunited.util.HttpTool;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sun.net.httpserver.HttpServer;
import com.telrazo.sijibao.utl.BusProvider;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;

import stubserver.StubServer;

/** L1 message list, L2 mark all read, L3 message detail, L4 unread badge; ListPresent paging. */
public class MessageTest extends AppTest {

    private HttpServer other;

    @After
    public void stopOther() {
        if (other != null) other.stop(0);
    }

    /** Serves the shipped data with common/sysmsg/list answering the given data instead. */
    private void serveMessages(String data) throws Exception {
        File dir = Files.createTempDirectory("jobc-msg").toFile();
        File list = new File(dir, "common/sysmsg/list.json");
        list.getParentFile().mkdirs();
        Files.write(list.toPath(), ("{\"status\":200,\"success\":true,\"data\":" + data + "}").getBytes(StandardCharsets.UTF_8));
        for (String path : new String[]{"common/sysmsg/allRead.json", "common/sysmsg/unreadCount.json"}) {
            Files.copy(Paths.get("stubs/server/data", path), new File(dir, path).toPath());
        }
        other = StubServer.start(0, dir);
        HttpTool.TOOL_URL = "http://127.0.0.1:" + other.getAddress().getPort() + "/gyl-mall-web/";
    }

    /** The app from its start; location is allowed, so the home tab asks no permission. */
    private static MainNewActivity main() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS);
        return start(MainNewActivity.class, MainNewActivity.intentBuilder(RuntimeEnvironment.getApplication()));
    }

    private static View home(MainNewActivity a) {
        return a.getSupportFragmentManager().findFragmentByTag("EasyNavigationBar:0").getView();
    }

    /** The message centre as the home tab's message icon opens it, its first page shown. */
    private static FragActivityWrapper messages(MainNewActivity a) {
        click(home(a).findViewById(R.id.layout_msg));
        FragActivityWrapper m = start(FragActivityWrapper.class, nextStarted(a));
        View loading = m.findViewById(R.id.zlib_state_loading);
        waitFor(() -> loading.getVisibility() == View.GONE);
        settle();
        return m;
    }

    /** Runs the clock a little so that the lists lay out what arrived. */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static RecyclerView list(FragActivityWrapper m) {
        return m.findViewById(R.id.recyclerView);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The clickable view around the text, or null. */
    private static View byText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            View v = root;
            while (!v.hasOnClickListeners()) v = (View) v.getParent();
            return v;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = byText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A finger drags the list up past its end, as a user asks for the next page. */
    private static void pullUp(SmartRefreshLayout refresh) {
        long t = SystemClock.uptimeMillis();
        float[] ys = {600, 500, 300, 100};
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(t, t + i * 20, action, 100, ys[i], 0);
            refresh.dispatchTouchEvent(e);
            e.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static long count(String part) {
        return StubServer.REQUESTS.stream().filter(l -> l.contains(part)).count();
    }

    // L1: logged out, the message icon asks to log in; logged in, it opens the message centre,
    // whose first page lists the messages, unread ones darker
    @Test
    public void messageIconOpensTheMessageCentre() throws Exception {
        MainNewActivity a = main();
        click(home(a).findViewById(R.id.layout_msg));
        Field pop = BaseActivity.class.getDeclaredField("mLogiPop");
        pop.setAccessible(true);
        assertTrue(((PopupWindow) pop.get(a)).isShowing());
        assertEquals(null, shadowOf(a).getNextStartedActivity());
        ((PopupWindow) pop.get(a)).dismiss();

        login();
        FragActivityWrapper m = messages(a);
        String req = waitForRequest("POST /gyl-mall-web/common/sysmsg/list");
        assertTrue(req, req.contains("Authorization=d3b07384d113edec49eaa6238ad5ff00") && req.contains("\"all\":0")
                && req.contains("\"page\":1") && req.contains("\"limit\":20"));
        assertEquals("消息中心", text(m.getWindow().getDecorView(), R.id.titleContent));
        RecyclerView list = list(m);
        assertEquals(2, list.getChildCount());
        assertEquals("您的订单DD20240521001已由供应商确认，请及时支付货款。", text(list.getChildAt(0), R.id.tv_content));
        int unread = ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getCurrentTextColor();
        int read = ((TextView) list.getChildAt(1).findViewById(R.id.tv_title)).getCurrentTextColor();
        assertEquals(m.getResources().getColor(R.color.color_33), unread);
        assertEquals(m.getResources().getColor(R.color.color_bf), read);
    }

    // L3: an unread message opens its detail, which marks it read and has the list and the badge
    // fetched again; a read one sends nothing; without notice:system:view the tap only says so
    @Test
    public void openingAMessageMarksItRead() {
        login();
        MainNewActivity a = main();
        FragActivityWrapper m = messages(a);
        click(list(m).getChildAt(0));
        Intent open = nextStarted(m);
        assertEquals(MessageDetailActivity.class.getName(), open.getComponent().getClassName());
        StubServer.REQUESTS.clear();
        MessageDetailActivity detail = start(MessageDetailActivity.class, open);
        assertEquals("您的订单DD20240521001已由供应商确认，请及时支付货款。", text(detail.getWindow().getDecorView(), R.id.tv_content));
        waitForRequest("POST /gyl-mall-web/common/sysmsg/read", "body={\"messageIds\":[\"11\"]}");
        waitForRequest("POST /gyl-mall-web/common/sysmsg/list");
        waitForRequest("POST /gyl-mall-web/common/sysmsg/unreadCount");

        settle();
        click(list(m).getChildAt(1));
        StubServer.REQUESTS.clear();
        start(MessageDetailActivity.class, nextStarted(m));
        settle();
        assertEquals(0, count("sysmsg/read"));

        PermissionMgr.putPermissions(new ArrayList<>());
        click(list(m).getChildAt(0));
        assertEquals(null, shadowOf(m).getNextStartedActivity());
        assertEquals("您没有该操作的权限", lastToast());
    }

    // L2: 全部已读 asks first; confirmed, it marks all read, reloads the list and hides the badge
    @Test
    public void allReadMarksEveryMessageRead() {
        login();
        MainNewActivity a = main();
        View badge = home(a).findViewById(R.id.tv_unread);
        FragActivityWrapper m = messages(a);
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        click(byText(m.getWindow().getDecorView(), "全部已读"));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals("是否确定全部标为已读？", text(ask.getWindow().getDecorView(), R.id.tv_message));
        StubServer.REQUESTS.clear();
        click(ask.findViewById(R.id.tv_positive));
        waitForRequest("GET /gyl-mall-web/common/sysmsg/allRead");
        waitForRequest("POST /gyl-mall-web/common/sysmsg/list", "\"page\":1");
        assertEquals(View.GONE, badge.getVisibility());
    }

    // L4: the count is asked only when logged in, on start or at login; the badge shows when
    // the server counts unread messages, and a logout hides it
    @Test
    public void unreadBadgeFollowsTheCount() {
        MainNewActivity a = main();
        View badge = home(a).findViewById(R.id.tv_unread);
        settle();
        assertEquals(0, count("sysmsg/unreadCount"));

        login();
        BusProvider.getInstance().post(new LoginEvent(1));
        waitForRequest("POST /gyl-mall-web/common/sysmsg/unreadCount", "Authorization=d3b07384d113edec49eaa6238ad5ff00");
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        BusProvider.getInstance().post(new LoginEvent(3));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, badge.getVisibility());
    }

    // ListPresent paging: pulling up asks the next page while the total count says more exist,
    // appends it, and asks no further once the count is reached
    @Test
    public void loadMoreStopsAtTheTotalCount() throws Exception {
        String shipped = new String(Files.readAllBytes(Paths.get("stubs/server/data/common/sysmsg/list.json")),
                StandardCharsets.UTF_8);
        String page = shipped.substring(shipped.indexOf("\"list\""), shipped.lastIndexOf(']') + 1);
        serveMessages("{\"count\":21," + page + "}");
        login();
        FragActivityWrapper m = messages(main());
        SmartRefreshLayout refresh = m.findViewById(R.id.smart_refresh);
        assertEquals(2, list(m).getAdapter().getItemCount());
        pullUp(refresh);
        waitForRequest("POST /gyl-mall-web/common/sysmsg/list", "\"page\":2", "\"limit\":20");
        waitFor(() -> list(m).getAdapter().getItemCount() == 4);
        settle();
        pullUp(refresh);
        settle();
        assertEquals(1, count("\"page\":2"));
        assertEquals(0, count("\"page\":3"));
    }

    // L1, L2: an empty list shows the empty state, and 全部已读 says there is nothing to mark
    @Test
    public void emptyMessageCentre() throws Exception {
        serveMessages("{\"count\":0,\"list\":[]}");
        login();
        FragActivityWrapper m = messages(main());
        assertEquals(View.VISIBLE, m.findViewById(R.id.zlib_state_empty).getVisibility());
        click(byText(m.getWindow().getDecorView(), "全部已读"));
        assertEquals("暂无消息", lastToast());
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, count("allRead"));
    }
}
