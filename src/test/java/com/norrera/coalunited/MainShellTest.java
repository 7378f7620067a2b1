package com.norrera.coalunited;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norrera.coalunited.base.BaseActivity;
import com.norrera.coalunited.db.NewCityDBHelper;
import com.norrera.coalunited.db.NewCityDao;
import com.norrera.coalunited.mall.frg.MallFrg;
import com.norrera.coalunited.me.View.LoginEvent;
import com.norrera.coalunited.me.activity.SystemSetActivity;
import com.norrera.coalunited.service.UpdateNewCityService;
import com.norrera.coalunited.zmodule.view.GoodsNewDetailActivity;
import com.telrazo.sijibao.utl.BusProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import stubserver.StubServer;

/** A2 main shell and its me tab, D1 mall tab, M6 city database. */
public class MainShellTest extends AppTest {

    private static MainNewActivity main() {
        return start(MainNewActivity.class, MainNewActivity.intentBuilder(RuntimeEnvironment.getApplication()));
    }

    /** The tab bar's row of four tabs. */
    private static ViewGroup tabs(MainNewActivity a) {
        ViewGroup bar = a.findViewById(R.id.navigationBar);
        return (ViewGroup) bar.getChildAt(bar.getChildCount() - 1);
    }

    private static Fragment tab(MainNewActivity a, int i) {
        return a.getSupportFragmentManager().findFragmentByTag("EasyNavigationBar:" + i);
    }

    private static boolean shown(MainNewActivity a, int i) {
        Fragment f = tab(a, i);
        return f != null && f.isAdded() && !f.isHidden();
    }

    private static void post(Object event) {
        BusProvider.getInstance().post(event);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Object field(Class<?> type, Object o, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private static PopupWindow loginPop(Activity a) throws Exception {
        return (PopupWindow) field(BaseActivity.class, a, "mLogiPop");
    }

    private static <V extends View> V find(View root, Class<V> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The entry row whose key text is the given one. */
    private static View entry(View root, String key) {
        if (root instanceof TextView && key.equals(((TextView) root).getText().toString())) {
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

    // A2: four tabs; 合同 and 我的 ask a logged-out user to log in and don't switch
    @Test
    public void loggedOutUserIsAskedToLogInForContractsAndMe() throws Exception {
        MainNewActivity a = main();
        assertEquals(4, tabs(a).getChildCount());
        assertTrue(shown(a, 0));
        click(tabs(a).getChildAt(1));
        assertTrue(tab(a, 1) instanceof MallFrg);
        assertTrue(shown(a, 1));
        for (int i = 2; i <= 3; i++) {
            click(tabs(a).getChildAt(i));
            assertTrue(loginPop(a).isShowing());
            loginPop(a).dismiss();
            assertNull(tab(a, i));
            assertTrue(shown(a, 1));
        }
    }

    // A2: back twice within 2 s leaves
    @Test
    public void backTwiceLeaves() {
        MainNewActivity a = main();
        a.onBackPressed();
        assertEquals("再按一次退出程序", lastToast());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    // A2: LoginEvent 2 (401) closes the screens above, goes to tab 0, asks to log in and says why;
    // LoginEvent 3 (logout) goes to tab 0
    @Test
    public void loginEventsReturnToTheFirstTab() throws Exception {
        login();
        MainNewActivity a = main();
        click(tabs(a).getChildAt(3));
        assertTrue(shown(a, 3));
        SystemSetActivity above = start(SystemSetActivity.class);
        post(new LoginEvent(2));
        assertTrue(above.isFinishing());
        assertTrue(shown(a, 0));
        assertFalse(shown(a, 3));
        assertTrue(loginPop(a).isShowing());
        assertEquals("登录已失效，请重新登录", lastToast());

        click(tabs(a).getChildAt(2));
        assertTrue(shown(a, 2));
        post(new LoginEvent(3));
        assertTrue(shown(a, 0));
        assertFalse(shown(a, 2));
    }

    // D1: the mall tab lists goods/findHomeGoodsList page by page; an item opens its detail
    @Test
    public void mallListsGoodsAndOpensADetail() {
        MainNewActivity a = main();
        click(tabs(a).getChildAt(1));
        String req = waitForRequest("/goods/findHomeGoodsList");
        assertTrue(req, req.contains("\"page\":1") && req.contains("\"limit\":20"));
        RecyclerView list = find(tab(a, 1).getView(), RecyclerView.class);
        waitFor(() -> list.getChildCount() == 3);
        click(list.getChildAt(0));
        Intent next = nextStarted(a);
        assertEquals(GoodsNewDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("8001", next.getStringExtra("goodsId"));
    }

    // D1: 筛选 filters through MallFiltView and reloads page 1; a tap outside the panel closes it
    @Test
    public void mallFilterReloadsTheList() throws Exception {
        MainNewActivity a = main();
        click(tabs(a).getChildAt(1));
        waitForRequest("/common/getSysDictByTypes");
        waitForRequest("/goods/findHomeGoodsList");
        Fragment mall = tab(a, 1);
        click(entry(mall.getView(), "筛选"));
        PopupWindow pop = (PopupWindow) field(MallFrg.class, mall, "choicePop");
        assertTrue(pop.isShowing());
        View panel = pop.getContentView();
        click(panel.findViewById(R.id.emptyView));
        assertFalse(pop.isShowing());

        click(entry(mall.getView(), "筛选"));
        click(entry(panel, "焦煤"));
        click(entry(panel, "5000-5500"));
        click(entry(panel, "0.5%-1%"));
        ((EditText) panel.findViewById(R.id.lowPriceEdit)).setText("600");
        ((EditText) panel.findViewById(R.id.highPriceEdit)).setText("800");
        StubServer.REQUESTS.clear();
        click(panel.findViewById(R.id.rightBtn));
        assertFalse(pop.isShowing());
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
        click(tabs(a).getChildAt(3));
        View me = tab(a, 3).getView();
        waitForRequest("/company/companyDetail", "d3b07384d113edec49eaa6238ad5ff00");
        waitFor(() -> "王建国".equals(((TextView) me.findViewById(R.id.tv_name)).getText().toString()));
        assertEquals("太原恒泰能源有限公司", ((TextView) me.findViewById(R.id.tv_company)).getText().toString());
        String[][] entries = {
                {"财务管理", "FinanceManageActivity"}, {"预付款管理", "AdvancePaymentListActivity"},
                {"发票", "InvoiceListActivity"}, {"我的关注", "FragActivityWrapper"},
                {"常用地址", "MyAddressActivity"}, {"企业信息", "CmyInfoActivity"},
                {"系统设置", "SystemSetActivity"},
                {"我的商品", null}, {"商品审核", null}, {"添加商品", null}, {"供应商目录", null}};
        for (String[] e : entries) {
            ShadowToast.reset();
            while (shadowOf(a).getNextStartedActivity() != null) ; // the home tab's permission ask
            click(entry(me, e[0]));
            Intent next = shadowOf(a).getNextStartedActivity();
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
        Intent service = shadowOf(a).getNextStartedService();
        assertEquals(UpdateNewCityService.class.getName(), service.getComponent().getClassName());
        NewCityDao dao = NewCityDBHelper.getDaoSession(a).getCityDao();
        dao.deleteAll();
        Robolectric.buildService(UpdateNewCityService.class, service).create();
        waitFor(() -> dao.count() == 12);
        assertEquals("山西", dao.getCity(14L).regionName);

        dao.delete(dao.getCity(14L));
        UpdateNewCityService again = Robolectric.buildService(UpdateNewCityService.class, service).create().get();
        assertFalse(shadowOf(again).isStoppedBySelf());
        assertEquals(11, dao.count());
    }
}
