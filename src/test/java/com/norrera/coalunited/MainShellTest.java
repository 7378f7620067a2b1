/*
 * Covers the main screen: its four-tab bar and login prompts, back-to-exit, the mall tab's list
 * and filter, the me tab's entries, and the service that fills the city table. Tabs are read
 * through AppTest's tab and fragment helpers. Private fields such as mLogiPop, mPresent,
 * mRecyclerView and choicePop are read by name through field, so renaming them breaks these tests.
 * Only the me-tab test calls login() before main(); the others run logged out.
 */
package com.norrera.coalunited;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.norrera.coalunited.db.NewCityDBHelper;
import com.norrera.coalunited.db.NewCityDao;
import com.norrera.coalunited.mall.frg.MallFrg;
import com.norrera.coalunited.me.activity.SystemSetActivity;
import com.norrera.coalunited.service.UpdateNewCityService;
import com.norrera.coalunited.zmodule.view.GoodsNewDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** A2 main shell and its me tab, D1 mall tab, M6 city database. */
public class MainShellTest extends AppTest {

    private static boolean shown(MainNewActivity a, int i) {
        // A tab's fragment can be added yet hidden, so a tab counts as shown only when it is added
        // and not hidden.
        Fragment f = fragment(a, i);
        return f != null && f.isAdded() && !f.isHidden();
    }

    private static PopupWindow loginPop(Activity a) {
        // The field name is used exactly as the activity declares it.
        return (PopupWindow) field(a, "mLogiPop");
    }

    // A2: four tabs; 合同 and 我的 ask a logged-out user to log in and don't switch
    @Test
    public void loggedOutUserIsAskedToLogInForContractsAndMe() throws Exception {
        MainNewActivity a = main();
        // Counting the siblings of tab 0 gives the size of the whole bar.
        assertEquals(4, ((ViewGroup) tab(a, 0).getParent()).getChildCount());
        assertTrue(shown(a, 0));
        click(tab(a, 1));
        assertTrue(fragment(a, 1) instanceof MallFrg);
        assertTrue(shown(a, 1));
        // For tabs 2 and 3 the popup appears, no fragment is created, and tab 1 stays shown.
        for (int i = 2; i <= 3; i++) {
            click(tab(a, i));
            assertTrue(loginPop(a).isShowing());
            // The popup is dismissed so that the check for the next tab sees a popup opened by
            // that tab's own click.
            loginPop(a).dismiss();
            assertNull(fragment(a, i));
            assertTrue(shown(a, 1));
        }
    }

    // A2: back twice within 2 s leaves
    @Test
    public void backTwiceLeaves() {
        MainNewActivity a = main();
        // The first press only shows the toast and leaves the activity open.
        a.onBackPressed();
        assertEquals("再按一次退出程序", lastToast());
        assertFalse(a.isFinishing());
        // No clock is advanced between the presses, so the second press falls inside the 2 s
        // window and finishes the activity.
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    // D1: the mall tab lists goods/findHomeGoodsList page by page; an item opens its detail
    @Test
    public void mallListsGoodsAndOpensADetail() {
        MainNewActivity a = main();
        click(tab(a, 1));
        waitForRequest("/goods/findHomeGoodsList", "\"page\":1", "\"limit\":20");
        // The mall list is held by the fragment's presenter, reached through two private fields.
        RecyclerView list = (RecyclerView) field(field(fragment(a, 1), "mPresent"), "mRecyclerView");
        waitFor(() -> list.getChildCount() == 3);
        click(list.getChildAt(0));
        Intent next = nextStarted(a);
        assertEquals(GoodsNewDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail is opened with the first item's goodsId.
        assertEquals("8001", next.getStringExtra("goodsId"));
    }

    // D1: 筛选 filters through MallFiltView and reloads page 1; a tap outside the panel closes it
    @Test
    public void mallFilterReloadsTheList() throws Exception {
        MainNewActivity a = main();
        click(tab(a, 1));
        waitForRequest("/goods/findHomeGoodsList");
        Fragment mall = fragment(a, 1);
        // The filter is opened only after both dictionaries have loaded.
        waitFor(() -> field(mall, "kcalDictionary") != null && field(mall, "stDictionary") != null);
        clickText(mall.getView(), "筛选");
        PopupWindow pop = (PopupWindow) field(mall, "choicePop");
        assertTrue(pop.isShowing());
        View panel = pop.getContentView();
        // emptyView lies outside the panel, so tapping it closes the popup.
        click(panel.findViewById(R.id.emptyView));
        assertFalse(pop.isShowing());

        clickText(mall.getView(), "筛选");
        // The panel taken from the first opening is reused here, which relies on the popup keeping
        // the same content view.
        clickText(panel, "焦煤");
        clickText(panel, "5000-5500");
        clickText(panel, "0.5%-1%");
        type(R.id.lowPriceEdit, "600");
        type(R.id.highPriceEdit, "800");
        // Clearing here means the wait below can match only the filtered reload.
        StubServer.REQUESTS.clear();
        click(panel.findViewById(R.id.rightBtn));
        assertFalse(pop.isShowing());
        // 焦煤 is sent as goodsType JM; 0.5%-1% is sent under St as 0.5-1 without the percent signs;
        // the kCal range is sent as shown. Prices are sent as strings, and paging starts again at
        // page 1.
        waitForRequest("/goods/findHomeGoodsList", "\"goodsType\":\"JM\"", "\"minPrice\":\"600\"",
                "\"maxPrice\":\"800\"", "{\"normCode\":\"St\",\"value\":\"0.5-1\"}",
                "{\"normCode\":\"kCal\",\"value\":\"5000-5500\"}", "\"page\":1");
    }

    // A2 me tab: name and company from company/companyDetail; each entry opens its screen, behind
    // its permission (this purchaser has no sale:* ones)
    @Test
    public void meTabShowsTheUserAndOpensItsEntries() {
        login();
        MainNewActivity a = main();
        click(tab(a, 3));
        View me = fragment(a, 3).getView();
        // companyDetail must carry the token that login() stored.
        waitForRequest("/company/companyDetail", "d3b07384d113edec49eaa6238ad5ff00");
        waitFor(() -> "王建国".equals(text(me, R.id.tv_name)));
        assertEquals("太原恒泰能源有限公司", text(me, R.id.tv_company));
        String[][] entries = {
                {"财务管理", "FinanceManageActivity"}, {"预付款管理", "AdvancePaymentListActivity"},
                {"发票", "InvoiceListActivity"}, {"我的关注", "FragActivityWrapper"},
                {"常用地址", "MyAddressActivity"}, {"企业信息", "CmyInfoActivity"},
                {"系统设置", "SystemSetActivity"},
                {"我的商品", null}, {"商品审核", null}, {"添加商品", null}, {"供应商目录", null}};
        for (String[] e : entries) {
            // The toast shadow is reset for each entry, so lastToast can only come from this tap.
            ShadowToast.reset();
            clickText(me, e[0]);
            // getNextStartedActivity consumes the intent, so each entry sees only what its own tap
            // started.
            Intent next = shadowOf(a).getNextStartedActivity();
            // The last four entries need sale:* permissions this purchaser lacks, so they start
            // nothing and only show the permission toast.
            if (e[1] == null) {
                assertNull(e[0], next);
                assertEquals(e[0], "您没有该操作的权限", lastToast());
            } else {
                assertTrue(e[0], next.getComponent().getClassName().endsWith("." + e[1]));
            }
        }
    }

    // M6: the city table is filled from citys.json once
    @Test
    public void cityDatabaseIsFilledOnce() {
        MainNewActivity a = main();
        // Launching main starts UpdateNewCityService; its intent is reused for both service runs
        // below.
        Intent service = shadowOf(a).getNextStartedService();
        assertEquals(UpdateNewCityService.class.getName(), service.getComponent().getClassName());
        NewCityDao dao = NewCityDBHelper.getDaoSession(a).getCityDao();
        // The table is emptied so the first run has to fill it.
        dao.deleteAll();
        Robolectric.buildService(UpdateNewCityService.class, service).create();
        // A fill gives 12 rows, and row 14's regionName is then checked.
        waitFor(() -> dao.count() == 12);
        assertEquals("山西", dao.getCity(14L).regionName);

        dao.delete(dao.getCity(14L));
        // With 11 rows left the second run adds nothing, and it does not stop itself.
        UpdateNewCityService again = Robolectric.buildService(UpdateNewCityService.class, service).create().get();
        assertFalse(shadowOf(again).isStoppedBySelf());
        assertEquals(11, dao.count());
    }
}
