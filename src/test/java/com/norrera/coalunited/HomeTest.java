/*
 * Covers the home tab's recommendation list, the delivery point picker, and the search screen with
 * its sort, filter and coal-mine tabs, all against the stub server. Waits that may depend on the
 * locating client go through runUntil, which lets the clock run between checks so the client's
 * timeout can pass. The search results live in the screen's second fragment, reached through
 * resultView and results. Tab taps go through clickResultTab, which first waits for that
 * fragment's presenter to stop loading and clears the recorded requests. Steps share the point
 * stored under IndexFragment.LOCAL_POINT_KEY and the search history kept between visits.
 */
package com.norrera.coalunited;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.norrera.coalunited.index.IndexFragment;
import com.norrera.coalunited.index.MyPointEvent;
import com.norrera.coalunited.index.SearchActivity;
import com.norrera.coalunited.util.SharedPreferUtils;
import com.norrera.coalunited.zmodule.addressmgr.AddressPoint;
import com.norrera.coalunited.zmodule.addressmgr.ChooseDetailAddressActivity;
import com.norrera.coalunited.zmodule.view.GoodsNewDetailActivity;
import com.zhangbo.zlibrary.mvpbase.ListPresent;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** C1 recommendations, C2 delivery point, C3 search, C4 coal mines near the point. */
public class HomeTest extends AppTest {

    /** Lets the clock run (the locating client gives up after its timeout) until the condition holds. */
    private static void runUntil(BooleanSupplier condition) {
        // Before each check, idle(200) lets 200 ms of scheduled work run, so a wait that spans the
        // locating timeout finishes once enough checks have passed.
        waitFor(() -> {
            idle(200);
            return condition.getAsBoolean();
        });
    }

    /** The home tab with its first list loaded. */
    private static MainNewActivity loadedHome() {
        MainNewActivity a = main();
        RecyclerView list = fragment(a, 0).getView().findViewById(R.id.recyclerView);
        // The home fragment is the first one; two rows means the first recommendation answer has
        // been bound.
        runUntil(() -> list.getChildCount() == 2);
        return a;
    }

    /** The search screen as the home tab's search box opens it, with one search run. */
    private static SearchActivity searched(String keyword) {
        MainNewActivity a = loadedHome();
        click(fragment(a, 0).getView().findViewById(R.id.layout_input));
        // The search screen starts from the intent the home tab sent, so it gets whatever extras
        // the home tab set.
        SearchActivity s = start(SearchActivity.class, nextStarted(a));
        // On open the screen loads the four dictionaries that the filter popup uses later.
        waitForRequest("GET /gyl-mall-web/common/getSysDictByTypes", "query=types=goodsType,kCal,St,DC");
        type(R.id.et_search, keyword);
        click(s.findViewById(R.id.tv_search));
        // Returns only once at least one result row has been laid out.
        waitFor(() -> results(s).getChildCount() > 0);
        return s;
    }

    private static RecyclerView results(Activity s) {
        return resultView(s).findViewById(R.id.recyclerView);
    }

    private static View resultView(Activity s) {
        // Index 1 assumes the result fragment is the second one added; if the fragment order
        // changes, every results lookup breaks.
        return ((SearchActivity) s).getSupportFragmentManager().getFragments().get(1).getView();
    }

    /** Waits until the result list has its answer and has laid it out. */
    private static void loaded(SearchActivity s) throws Exception {
        // mSyPresent is read by reflection because the presenter's isLoading flag is the only sign
        // that the answer has been applied.
        ListPresent present = (ListPresent) field(s.getSupportFragmentManager().getFragments().get(1), "mSyPresent");
        runUntil(() -> !present.isLoading);
    }

    /** Clicks a result tab once the list has settled (the screen ignores taps while it loads). */
    private static void clickResultTab(SearchActivity s, int id) throws Exception {
        loaded(s);
        // Cleared so the next waitForRequest matches only the request this tap sends.
        StubServer.REQUESTS.clear();
        // not idled: what the tap shows is seen before an answer can arrive
        assertTrue(resultView(s).findViewById(id).performClick());
    }

    // C1: no fix comes, so the label says so and the list loads without a point; each mine shows
    // its province icon (assets/province_icon/<code>.png), freight and goods; a goods row opens
    // its detail
    @Test
    public void homeRecommendsCoalWhenNoFixComes() throws Exception {
        MainNewActivity a = loadedHome();
        View home = fragment(a, 0).getView();
        // With no fix, the request goes out with an empty JSON body instead of coordinates.
        waitForRequest("POST /gyl-mall-web/goods/findHomeRecommendList", "body={}");
        assertEquals("暂无定位", text(home, R.id.tv_search_location));
        View mine = ((RecyclerView) home.findViewById(R.id.recyclerView)).getChildAt(0);
        assertEquals("伊金霍洛旗鑫源一号煤矿", text(mine, R.id.tv_coalmine_name));
        assertEquals("预估运价：85.0元/吨", text(mine, R.id.tv_freight_price));
        RecyclerView goods = mine.findViewById(R.id.rv_goods_child);
        assertEquals(2, goods.getChildCount());
        assertEquals("鑫源一号矿-5500大卡动力煤", text(goods.getChildAt(0), R.id.tv_goods_name));
        assertEquals("720元/吨", text(goods.getChildAt(0), R.id.tv_price));
        // Home rows hide the update time, while search rows show it.
        assertEquals(View.GONE, goods.getChildAt(0).findViewById(R.id.tv_update_time).getVisibility());

        ImageView icon = mine.findViewById(R.id.img_province);
        // The icon is set asynchronously, so the wait holds until a bitmap drawable is in place.
        runUntil(() -> icon.getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) icon.getDrawable()).getBitmap();
        Bitmap asset = BitmapFactory.decodeStream(a.getAssets().open("province_icon/150000.png"));
        // Comparing one pixel against province_icon/150000.png decoded straight from the assets
        // checks that the right file was used without comparing whole bitmaps.
        assertEquals(asset.getPixel(12, 12), shown.getPixel(12, 12));

        click(goods.getChildAt(1));
        Intent next = nextStarted(a);
        assertEquals(GoodsNewDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("8003", next.getStringExtra("goodsId"));
        // Home rows open the detail with from 0, the same as the mall.
        assertEquals(0, next.getIntExtra("from", -1));
    }

    // C2: the label opens the address picker; its point (result 230) reloads the list near it,
    // shows the district and is stored; a result without a point changes nothing
    @Test
    public void pickedPointReloadsTheRecommendations() {
        MainNewActivity a = loadedHome();
        View home = fragment(a, 0).getView();
        click(home.findViewById(R.id.tv_search_location));
        // The request is kept so receiveResult can answer that exact start.
        ShadowActivity.IntentForResult picker = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ChooseDetailAddressActivity.class.getName(), picker.intent.getComponent().getClassName());

        StubServer.REQUESTS.clear();
        AddressPoint none = new AddressPoint(null, "无", "无", true);
        // A point with a null LatLonPoint under result 230 leaves the label as it was.
        shadowOf(a).receiveResult(picker.intent, 230, new Intent().putExtra("addressPoint", none));
        assertEquals("暂无定位", text(home, R.id.tv_search_location));

        click(home.findViewById(R.id.tv_search_location));
        picker = shadowOf(a).getNextStartedActivityForResult();
        AddressPoint point = new AddressPoint(new LatLonPoint(38.28, 109.73), "榆阳区政府", "榆阳区", true);
        // adName is set separately because the label shows adName.
        point.adName = "榆阳区";
        shadowOf(a).receiveResult(picker.intent, 230, new Intent().putExtra("addressPoint", point));
        waitForRequest("POST /gyl-mall-web/goods/findHomeRecommendList", "\"latitude\":\"38.28\"",
                "\"longitude\":\"109.73\"");
        // Exactly one request since the clear before the first pick: the empty point sent none and
        // the real point sent one.
        assertEquals(1, StubServer.REQUESTS.size());
        assertEquals("榆阳区", text(home, R.id.tv_search_location));
        // The stored point is read back as a MyPointEvent with its coordinates kept as strings.
        MyPointEvent stored = (MyPointEvent) SharedPreferUtils.getObjFromSP(a, IndexFragment.LOCAL_POINT_KEY, MyPointEvent.class);
        assertEquals("38.28", stored.getLatitude());
        assertEquals("109.73", stored.getLongitude());
    }

    // C3: an empty keyword is refused; a keyword searches page 1 and becomes a history chip that
    // searches again and is kept for the next visit; a result opens its detail
    @Test
    public void searchKeepsItsHistory() throws Exception {
        MainNewActivity a = loadedHome();
        click(fragment(a, 0).getView().findViewById(R.id.layout_input));
        Intent open = nextStarted(a);
        SearchActivity s = start(SearchActivity.class, open);
        click(s.findViewById(R.id.tv_search));
        assertEquals("请输入品名或煤矿", lastToast());
        // An empty keyword shows a toast and sends no search.
        assertEquals(0, count("findHomeGoodsList"));

        type(R.id.et_search, "动力煤");
        click(s.findViewById(R.id.tv_search));
        // A new keyword always starts at page 1 with 20 rows per page.
        waitForRequest("POST /gyl-mall-web/goods/findHomeGoodsList", "\"queryName\":\"动力煤\"", "\"page\":1", "\"limit\":20");
        loaded(s);
        waitFor(() -> results(s).getChildCount() == 3);
        View row = results(s).getChildAt(1);
        assertEquals("宏达矿-5000大卡动力煤", text(row, R.id.tv_goods_name));
        assertEquals("更新时间：2024-05-20 08:30:00", text(row, R.id.tv_update_time));

        // Going back returns to the history view, where the keyword is now a single chip.
        click(s.findViewById(R.id.img_back));
        RecyclerView history = s.findViewById(R.id.rv_history);
        assertEquals(1, history.getChildCount());
        StubServer.REQUESTS.clear();
        click(history.getChildAt(0));
        waitForRequest("POST /gyl-mall-web/goods/findHomeGoodsList", "\"queryName\":\"动力煤\"");
        // The visible back button shows that the results view is up again after the chip's search.
        assertEquals(View.VISIBLE, s.findViewById(R.id.img_back).getVisibility());
        loaded(s);
        waitFor(() -> results(s).getChildCount() == 3);
        click(results(s).getChildAt(1));
        Intent detail = nextStarted(s);
        assertEquals(GoodsNewDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("8002", detail.getStringExtra("goodsId"));

        // The same intent again gives a new screen, which still lists the chip because the history
        // was kept.
        SearchActivity again = start(SearchActivity.class, open);
        RecyclerView kept = again.findViewById(R.id.rv_history);
        waitFor(() -> kept.getChildCount() == 1);
        assertEquals("动力煤", text(kept.getChildAt(0), R.id.tv_search_word));
        click(again.findViewById(R.id.img_clean));
        // Clearing empties the adapter at once, with no request to wait for.
        assertEquals(0, kept.getAdapter().getItemCount());
    }

    // C3: 时间 sorts by update time, a second tap turns the order; 价格 sorts by price
    @Test
    public void searchSortsByTimeAndPrice() throws Exception {
        SearchActivity s = searched("煤");
        clickResultTab(s, R.id.timeText);
        // The first tap on the time tab sorts by update_time with sort 20.
        waitForRequest("findHomeGoodsList", "\"orderBy\":\"update_time\"", "\"sort\":20", "\"queryName\":\"煤\"");
        assertTrue(resultView(s).findViewById(R.id.timeText).isSelected());
        clickResultTab(s, R.id.timeText);
        // A second tap on the same tab turns the order around to sort 10.
        waitForRequest("findHomeGoodsList", "\"orderBy\":\"update_time\"", "\"sort\":10");
        clickResultTab(s, R.id.priceText);
        waitForRequest("findHomeGoodsList", "\"orderBy\":\"price\"", "\"sort\":20");
        assertTrue(resultView(s).findViewById(R.id.priceText).isSelected());
        // Switching to the price tab starts again at sort 20 and deselects the time tab.
        assertFalse(resultView(s).findViewById(R.id.timeText).isSelected());
    }

    // C3: 筛选 opens the filter popup with the dictionaries' chips; its choice reloads the search
    // and marks 筛选; a tap beside the panel closes it
    @Test
    public void searchFilterNarrowsTheResults() throws Exception {
        SearchActivity s = searched("煤");
        Object result = s.getSupportFragmentManager().getFragments().get(1);
        // the popup takes the dictionaries the screen has when first opened
        waitFor(() -> field(result, "coalDictionary") != null);
        clickResultTab(s, R.id.choiceText);
        // choicePop is read by reflection because the popup is not part of the activity's view
        // tree.
        PopupWindow pop = (PopupWindow) field(result, "choicePop");
        assertTrue(pop.isShowing());
        View panel = pop.getContentView();
        // emptyView is the area beside the panel; a tap there closes the popup without applying
        // anything.
        click(panel.findViewById(R.id.emptyView));
        assertFalse(pop.isShowing());

        clickResultTab(s, R.id.choiceText);
        ViewGroup coal = panel.findViewById(R.id.coalTypeLayout);
        assertEquals(3, coal.getChildCount());
        assertEquals("无烟煤", ((TextView) coal.getChildAt(1)).getText().toString());
        // Chip 1 is sent as goodsType WYM, as the request below shows.
        click(coal.getChildAt(1));
        type(R.id.lowPriceEdit, "500");
        click(panel.findViewById(R.id.rightBtn));
        assertFalse(pop.isShowing());
        // Applying a filter restarts at page 1 and keeps the keyword.
        waitForRequest("findHomeGoodsList", "\"goodsType\":\"WYM\"", "\"minPrice\":\"500\"", "\"queryName\":\"煤\"", "\"page\":1");
        assertTrue(resultView(s).findViewById(R.id.choiceText).isSelected());
    }

    // C4: 煤矿 lists the mines near the stored point, 10 a page, each with its goods; a goods row
    // opens its detail; 时间 goes back to the goods list
    @Test
    public void coalMinesNearTheStoredPoint() throws Exception {
        // The point is stored before the search opens, so the mine tab reads it from the start.
        SharedPreferUtils.saveObj2SP(app(),
                new MyPointEvent().setLatitude("38.28").setLongitude("109.73"), IndexFragment.LOCAL_POINT_KEY);
        SearchActivity s = searched("煤");
        clickResultTab(s, R.id.countText);
        // The mine list sends page and limit as strings, unlike the numbers the goods list sends.
        waitForRequest("POST /gyl-mall-web/goods/findHomeCoalMineList", "\"latitude\":\"38.28\"",
                "\"longitude\":\"109.73\"", "\"page\":\"1\"", "\"limit\":\"10\"");
        loaded(s);
        waitFor(() -> results(s).getChildCount() == 2);
        View mine = results(s).getChildAt(1);
        assertEquals("榆阳区宏达煤矿", text(mine, R.id.tv_coalmine_name));
        RecyclerView goods = mine.findViewById(R.id.rv_goods_child);
        assertEquals("宏达矿-5000大卡动力煤", text(goods.getChildAt(0), R.id.tv_goods_name));
        click(goods.getChildAt(0));
        assertEquals("8002", nextStarted(s).getStringExtra("goodsId"));

        clickResultTab(s, R.id.countText);
        // Tapping the mine tab again while it is active sends no request.
        assertTrue(StubServer.REQUESTS.isEmpty());
        clickResultTab(s, R.id.timeText);
        waitForRequest("findHomeGoodsList", "\"orderBy\":\"update_time\"");
        // Going back to the time tab reloads the goods list sorted by update_time.
        waitFor(() -> results(s).getChildCount() == 3);
    }

    // C1, C3, C4: empty lists show the screens' own empty states
    @Test
    public void emptyListsShowTheirEmptyStates() throws Exception {
        // The three list endpoints are answered with empty lists before any screen opens.
        serve("goods/findHomeRecommendList", "{\"status\":200,\"success\":true,\"data\":[]}",
                "goods/findHomeGoodsList", "{\"status\":200,\"success\":true,\"data\":{\"count\":0,\"list\":[]}}",
                "goods/findHomeCoalMineList", "{\"status\":200,\"success\":true,\"data\":{\"count\":0,\"list\":[]}}");
        MainNewActivity a = main();
        View home = fragment(a, 0).getView();
        // runUntil is used because the home list may wait on the locating timeout first.
        runUntil(() -> home.findViewById(R.id.zlib_state_empty).getVisibility() == View.VISIBLE);
        assertEquals("暂无推荐", text(home, R.id.zlib_empty_text));

        click(home.findViewById(R.id.layout_input));
        SearchActivity s = start(SearchActivity.class, nextStarted(a));
        type(R.id.et_search, "煤");
        click(s.findViewById(R.id.tv_search));
        View empty = resultView(s).findViewById(R.id.zlib_state_empty);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("无搜索结果，换个词试试吧~", text(resultView(s), R.id.zlib_empty_text));
        clickResultTab(s, R.id.countText);
        // Switching tabs hides the empty state at once, before the mine answer arrives.
        assertEquals(View.GONE, empty.getVisibility());
        waitForRequest("findHomeCoalMineList");
        // The empty mine answer then shows the empty state again.
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
    }
}
