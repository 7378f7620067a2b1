/*
 * Tests the message centre opened from the home tab's message icon: login gating, the first page
 * and read colours, marking read one message or all, paging, the empty state, and the unread badge
 * on the home fragment. The messages helper opens the centre and waits until its loading state is
 * gone, so tests start from a listed first page. Requests are matched through StubServer.REQUESTS,
 * which tests clear before a step whose requests they check. serve swaps a server response for a
 * single test, and shipped reads the response the server normally gives.
 */
package com.norrera.coalunited;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norrera.coalunited.common.FragActivityWrapper;
import com.norrera.coalunited.common.PermissionMgr;
import com.norrera.coalunited.me.View.LoginEvent;
import com.norrera.coalunited.me.activity.MessageDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telrazo.sijibao.utl.BusProvider;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import stubserver.StubServer;

/** L1 message list, L2 mark all read, L3 message detail, L4 unread badge. */
public class MessageTest extends AppTest {

    /** The message centre as the home tab's message icon opens it, its first page shown. */
    private static FragActivityWrapper messages(MainNewActivity a) {
        click(fragment(a, 0).getView().findViewById(R.id.layout_msg));
        // follow starts the activity that the tap recorded, so the centre is a live activity from
        // here on.
        FragActivityWrapper m = follow(a);
        View loading = m.findViewById(R.id.zlib_state_loading);
        waitFor(() -> loading.getVisibility() == View.GONE);
        // After loading hides, the extra idle lets the rows bind before callers read them.
        idle(500);
        return m;
    }

    private static RecyclerView list(FragActivityWrapper m) {
        return m.findViewById(R.id.recyclerView);
    }

    // L1: logged out, the message icon asks to log in; logged in, it opens the message centre,
    // whose first page lists the messages, unread ones darker
    @Test
    public void messageIconOpensTheMessageCentre() throws Exception {
        MainNewActivity a = main();
        click(fragment(a, 0).getView().findViewById(R.id.layout_msg));
        // A logged-out tap shows the login popup, and the check below proves nothing was started.
        PopupWindow pop = (PopupWindow) field(a, "mLogiPop");
        assertTrue(pop.isShowing());
        assertEquals(null, shadowOf(a).getNextStartedActivity());
        pop.dismiss();

        login();
        FragActivityWrapper m = messages(a);
        // The first page asks all 0, page 1 and limit 20, with the token stored by login().
        waitForRequest("POST /gyl-mall-web/common/sysmsg/list",
                "Authorization=d3b07384d113edec49eaa6238ad5ff00", "\"all\":0", "\"page\":1", "\"limit\":20");
        assertEquals("消息中心", text(m, R.id.titleContent));
        RecyclerView list = list(m);
        assertEquals(2, list.getChildCount());
        assertEquals("您的订单DD20240521001已由供应商确认，请及时支付货款。", text(list.getChildAt(0), R.id.tv_content));
        // A row's read state shows only in its title colour: color_33 for unread, color_bf for
        // read.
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
        // The clear comes after the tap and before the detail starts, so the waits below match
        // only requests the detail causes.
        StubServer.REQUESTS.clear();
        MessageDetailActivity detail = start(MessageDetailActivity.class, open);
        assertEquals("您的订单DD20240521001已由供应商确认，请及时支付货款。", text(detail, R.id.tv_content));
        // Message 11 is marked read, and the list and the unread count are then fetched again.
        waitForRequest("POST /gyl-mall-web/common/sysmsg/read", "body={\"messageIds\":[\"11\"]}");
        waitForRequest("POST /gyl-mall-web/common/sysmsg/list");
        waitForRequest("POST /gyl-mall-web/common/sysmsg/unreadCount");

        idle(500);
        // Row 1 is already read, so opening it must send no read request.
        click(list(m).getChildAt(1));
        StubServer.REQUESTS.clear();
        start(MessageDetailActivity.class, nextStarted(m));
        idle(500);
        assertEquals(0, count("sysmsg/read"));

        // An empty permission list removes notice:system:view, so the tap starts nothing and only
        // toasts.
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
        // The badge lives on the home fragment and is captured before the centre opens over it.
        View badge = fragment(a, 0).getView().findViewById(R.id.tv_unread);
        FragActivityWrapper m = messages(a);
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        clickText(root(m), "全部已读");
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals("是否确定全部标为已读？", text(ask.findViewById(android.R.id.content), R.id.tv_message));
        StubServer.REQUESTS.clear();
        click(ask.findViewById(R.id.tv_positive));
        // allRead is sent as a GET, while the other message calls are POSTs.
        waitForRequest("GET /gyl-mall-web/common/sysmsg/allRead");
        waitForRequest("POST /gyl-mall-web/common/sysmsg/list", "\"page\":1");
        assertEquals(View.GONE, badge.getVisibility());
    }

    // L4: the count is asked only when logged in, on start or at login; the badge shows when
    // the server counts unread messages, and a logout hides it
    @Test
    public void unreadBadgeFollowsTheCount() {
        MainNewActivity a = main();
        View badge = fragment(a, 0).getView().findViewById(R.id.tv_unread);
        idle(500);
        // Logged out, no count is asked even after idling.
        assertEquals(0, count("sysmsg/unreadCount"));

        login();
        // Posting LoginEvent(1) triggers the count request with the stored token.
        BusProvider.getInstance().post(new LoginEvent(1));
        waitForRequest("POST /gyl-mall-web/common/sysmsg/unreadCount", "Authorization=d3b07384d113edec49eaa6238ad5ff00");
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        BusProvider.getInstance().post(new LoginEvent(3));
        // The main looper is idled so the handler of LoginEvent(3) has run before the badge is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, badge.getVisibility());
    }

    // L1, L2: an empty list shows the empty state, and 全部已读 says there is nothing to mark
    @Test
    public void emptyMessageCentre() throws Exception {
        // The response for this test has count 0 and an empty list.
        serve("common/sysmsg/list", "{\"status\":200,\"success\":true,\"data\":{\"count\":0,\"list\":[]}}");
        login();
        FragActivityWrapper m = messages(main());
        assertEquals(View.VISIBLE, m.findViewById(R.id.zlib_state_empty).getVisibility());
        clickText(root(m), "全部已读");
        // With no messages there is only a toast: no dialog and no allRead request.
        assertEquals("暂无消息", lastToast());
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, count("allRead"));
    }

    // ListPresent paging: pulling up asks the next page while the total count says more exist,
    // appends it, and asks no further once the count is reached
    @Test
    public void loadMoreStopsAtTheTotalCount() throws Exception {
        String shipped = shipped("common/sysmsg/list");
        // The shipped response is kept, with only its count set to 21; the pattern allows spaces
        // around the colon.
        serve("common/sysmsg/list", shipped.replaceFirst("\"count\" *: *\\d+", "\"count\":21"));
        login();
        FragActivityWrapper m = messages(main());
        SmartRefreshLayout refresh = m.findViewById(R.id.smart_refresh);
        assertEquals(2, list(m).getAdapter().getItemCount());
        pullUp(refresh);
        waitForRequest("POST /gyl-mall-web/common/sysmsg/list", "\"page\":2", "\"limit\":20");
        waitFor(() -> list(m).getAdapter().getItemCount() == 4);
        idle(500);
        pullUp(refresh);
        idle(500);
        // With a count of 21 and limit 20 there are two pages, so after page 2 a second pull asks
        // nothing, even though only 4 items are loaded. Page 2 is asked exactly once.
        assertEquals(1, count("\"page\":2"));
        assertEquals(0, count("\"page\":3"));
    }

    private static void pullUp(SmartRefreshLayout refresh) {
        // Every event shares downTime t, and each event is 20 ms after the previous one.
        long t = SystemClock.uptimeMillis();
        float[] ys = {600, 500, 300, 100};
        for (int i = 0; i < ys.length; i++) {
            // The first event is a down at y 600, the last an up at y 100, and the two between are
            // moves, which makes a 500 px upward drag.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(t, t + i * 20, action, 100, ys[i], 0);
            refresh.dispatchTouchEvent(e);
            e.recycle();
        }
        // idle(0) runs the work the gesture posted without moving the clock.
        idle(0);
    }
}
