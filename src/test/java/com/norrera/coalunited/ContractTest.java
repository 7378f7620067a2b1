/*
 * Robolectric tests for the contract screens: the contracts tab dashboard, the buy and sales
 * lists, the contract detail and its popup actions, termination, price adjustment and the
 * operation log. The stub server's findProtocolDetail answer is the base data; serveDetail or
 * string replacement alters it to reach other contract states before the detail opens. openDetail
 * starts the detail directly for contract 6001 and waits for its contract number. Actions are
 * checked by the exact request they send, and reloads by comparing findProtocolDetail counts taken
 * before the action. Supplier-side steps switch accounts with loginSupplier and start screens from
 * the shipped bean rather than through the network.
 */
package com.norrera.coalunited;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norrera.coalunited.bean.ProtocolDetailBean;
import com.norrera.coalunited.order.activity.AdjustPriceActivity;
import com.norrera.coalunited.order.activity.OrderCompleteDetailActivity;
import com.norrera.coalunited.order.activity.OrderLogActivity;
import com.norrera.coalunited.order.activity.ProtocolDetailEndActivity;
import com.norrera.coalunited.order.activity.ProtocolListActivity;
import com.norrera.coalunited.zmodule.protocol.ProtocolDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

/** E1–E9: contracts, from the contracts tab to the detail screen and its actions. */
public class ContractTest extends AppTest {

    /**
     * The shipped data has one contract detail (status 30, order status 30). For other states this
     * serves a copy of the data whose detail has the given statuses.
     */
    static void serveDetail(int status, int orderStatus) throws IOException {
        // Parses the shipped answer, overwrites data.detailInfo.status with the contract status
        // and data.detailFlow.status with the order status, then serves the result. For example,
        // serveDetail(60, 30) produces the pending-termination state used in E6.
        JsonObject json = new JsonParser().parse(shipped("protocol/findProtocolDetail")).getAsJsonObject();
        JsonObject data = json.getAsJsonObject("data");
        data.getAsJsonObject("detailInfo").addProperty("status", status);
        data.getAsJsonObject("detailFlow").addProperty("status", orderStatus);
        serve("protocol/findProtocolDetail", json.toString());
    }

    /** The shipped contract detail, read as the app reads it. */
    static ProtocolDetailBean shippedDetail() {
        JsonObject json = new JsonParser().parse(shipped("protocol/findProtocolDetail")).getAsJsonObject();
        // Gson reads the data object into ProtocolDetailBean, the same bean the screens receive,
        // so intent builders can be fed without a network round trip.
        return new Gson().fromJson(json.get("data"), ProtocolDetailBean.class);
    }

    /** Waits for the text, letting frames pass so that lists lay out their rows. */
    static View waitForText(View root, String text) {
        // waitForLayout lets frames pass, because list rows exist only once they are laid out.
        // findText is then called again so the found view can be returned.
        waitForLayout(() -> findText(root, text) != null);
        return findText(root, text);
    }

    /** Waits until the detail has been asked again (a RefreshEvent reached it). */
    static void waitForDetailRefresh(int before) {
        // The before value is the detail request count taken ahead of an action, so a higher count
        // means at least one new detail request has been made.
        waitFor(() -> count("protocol/findProtocolDetail") > before);
    }

    /** Starts the contract detail the way the list does and waits for its answer. */
    static ProtocolDetailActivity openDetail(int type) {
        ProtocolDetailActivity detail = start(ProtocolDetailActivity.class,
                ProtocolDetailActivity.intentBuilder(app(), "6001", type));
        // The view's presence is checked before text() reads it, because the detail layout may not
        // be ready when the wait begins.
        waitFor(() -> detail.findViewById(R.id.orderPurchaseSn) != null
                && "HT20240520001".equals(text(detail, R.id.orderPurchaseSn)));
        return detail;
    }

    /** Taps the pending-item row that shows the given text. */
    static void tapPendingItem(Activity detail, String text) {
        View row = waitForText(root(detail), text);
        ListView list = detail.findViewById(R.id.list);
        while (row.getParent() != list) row = (View) row.getParent();
        // performItemClick with the row's index among the list's children fires the list's item
        // listener. Idling the main looper then runs the work it posts, such as showing a popup or
        // starting a screen.
        list.performItemClick(row, list.indexOfChild(row), 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the title's "更多" popup and taps one of its entries. */
    static void tapMore(Activity detail, int entry) {
        // The text "更多" sits inside the title button, and the click is handled by its parent view.
        click((View) findText(root(detail), "更多").getParent());
        PopupWindow pop = shadowOf(app()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        click(pop.getContentView().findViewById(entry));
    }

    static void confirmAlert() {
        // Presses the positive button of the most recent AlertDialog, so the click that opens the
        // dialog must come before this call.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    // E1 dashboard: the contracts tab loads the purchaser's statistics; the current card opens E2
    @Test
    public void contractsTabShowsStatisticsAndOpensTheCurrentList() {
        login();
        MainNewActivity main = start(MainNewActivity.class);
        click(tab(main, 2));
        // The Authorization fragment ties the statistics request to the account from login(); the
        // supplier login in E6 expects a different one.
        waitForRequest("GET /gyl-mall-web/protocol/findProtocolStatistics", "Authorization=d3b07384");
        waitFor(() -> "1".equals(text(main, R.id.tv_count)));
        assertEquals("采购合同", text(main, R.id.tv_cardname));
        assertEquals("71000.00", text(main, R.id.tv_amount));
        assertEquals("1", text(main, R.id.tx_count3));
        assertNotNull(findText(root(main), "今日付款"));
        // The current card opens the list with type 0 and isHistory false, the same values that
        // build(app(), 0, false) gives in E2.
        click(main.findViewById(R.id.layout_basic));
        Intent list = nextStarted(main);
        assertEquals(ProtocolListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(0, list.getIntExtra("type", -1));
        assertFalse(list.getBooleanExtra("isHistory", true));
    }

    // E2 contract lists: buy/current lists the contracts and opens the detail; sell/history asks its own list
    @Test
    public void contractListShowsContractsAndOpensTheDetail() {
        login();
        ProtocolListActivity list = start(ProtocolListActivity.class,
                ProtocolListActivity.build(app(), 0, false));
        waitForRequest("GET /gyl-mall-web/protocol/protocolBuyList", "query=page=1&limit=20");
        waitForText(root(list), "HT20240520001");
        assertNotNull(findText(root(list), "720元/吨"));
        assertNotNull(findText(root(list), "采购合同"));
        // Clicking the first row passes its contract id 6001 and the list's type 0 on to the
        // detail.
        click(((RecyclerView) list.findViewById(R.id.recyclerView)).getChildAt(0));
        Intent detail = nextStarted(list);
        assertEquals(ProtocolDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("6001", detail.getStringExtra("id"));
        assertEquals(0, detail.getIntExtra("type", -1));

        // Type 1 with history true switches the list to the sales history request,
        // protocolSalesOldList.
        ProtocolListActivity sales = start(ProtocolListActivity.class,
                ProtocolListActivity.build(app(), 1, true));
        waitForRequest("GET /gyl-mall-web/protocol/protocolSalesOldList");
        assertNotNull(waitForText(root(sales), "销售历史合同"));
    }

    // E3 contract detail: summary, statistics, pending items and the current order's buttons
    @Test
    public void contractDetailShowsItsParts() {
        login();
        ProtocolDetailActivity detail = openDetail(0);
        waitForRequest("GET /gyl-mall-web/protocol/findProtocolDetail", "query=protocolId=6001");
        assertEquals("3000吨", text(detail, R.id.demandNumber));
        assertEquals("2024/05/20-2024/08/20", text(detail, R.id.endTime));
        waitForText(root(detail), "冻结运费：");
        assertNotNull(findText(root(detail), "您有待补交的货款，等待支付"));
        assertNotNull(findText(root(detail), "价格调整"));
        assertNotNull(findText(root(detail), "待平台确认"));
        assertEquals("调整运价", text(detail, R.id.blueButton));
        assertEquals("去支付", text(detail, R.id.midButton));
        // In this state the detail adds no extra views to addLayout.
        assertEquals(0, ((ViewGroup) detail.findViewById(R.id.addLayout)).getChildCount());
    }

    // E3 advance part: a contract paid from advance shows the purchaser the account's balance
    @Test
    public void advancePartShowsTheBalance() throws IOException {
        login();
        // The three replacements turn the shipped detail into an advance-paid contract. They
        // depend on the exact text of the shipped JSON, including its spacing; a replacement that
        // finds no match changes nothing.
        serve("protocol/findProtocolDetail", shipped("protocol/findProtocolDetail")
                .replace("BEFOREDFFROZEN", "BEFOREADFFROZEN")
                .replace("\"advanceFlag\": false", "\"advanceFlag\": true")
                .replace("\"advanceAvailableAmount\": 0", "\"advanceAvailableAmount\": 1234567.8"));
        ProtocolDetailActivity detail = openDetail(0);
        // The available amount 1234567.8 is shown with grouping and two decimals, as
        // 1,234,567.80元.
        waitForText(root(detail), "1,234,567.80元");
        assertEquals("可用预付款余额", text(detail, R.id.tv_tip_balance));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_tip_balance).getVisibility());
        // The no-advance tip is INVISIBLE rather than GONE, while the balance tip becomes visible.
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.tv_tip_noadvance).getVisibility());
        assertEquals("预付款充值", text(detail, R.id.tv_advance_tofix));
    }

    // E4 full terms: the detail's link opens the terms with the contract's fields
    @Test
    public void fullTermsShowTheContract() {
        login();
        ProtocolDetailActivity detail = openDetail(0);
        click(detail.findViewById(R.id.tv_seeDetail));
        Intent next = nextStarted(detail);
        assertEquals(ProtocolDetailEndActivity.class.getName(), next.getComponent().getClassName());
        ProtocolDetailEndActivity terms = start(ProtocolDetailEndActivity.class, next);
        assertNotNull(findText(root(terms), "HT20240520001"));
        assertNotNull(findText(root(terms), "5500kCal"));
        // entryValue returns the value shown beside the given label on the terms screen.
        assertEquals("0-50mm混煤", entryValue(root(terms), "颗粒度："));
        assertNotNull(findText(root(terms), "720.00元/吨"));
        assertNotNull(findText(root(terms), "13900002001"));
    }

    // E5 terminate: "更多" -> terminate -> confirm sends the contract id and version, then the detail reloads
    @Test
    public void applyToTerminateSendsTheVersionAndReloads() {
        login();
        ProtocolDetailActivity detail = openDetail(0);
        int before = count("protocol/findProtocolDetail");
        tapMore(detail, R.id.ordercomplete);
        // The popup stays reachable after the tap, so its terminate entry can still be read from
        // it.
        assertEquals("终止合同", text(shadowOf(app()).getLatestPopupWindow().getContentView(), R.id.ordercomplete));
        // Terminate asks through a confirm dialog. Only its positive button sends applyClose,
        // carrying the contract id and version 3 from the detail.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive));
        waitForRequest("GET /gyl-mall-web/protocol/applyClose", "query=protocolId=6001&version=3");
        waitForDetailRefresh(before);
    }

    // E6 termination request: the purchaser withdraws it from the pending item; the supplier agrees
    @Test
    public void terminationRequestIsWithdrawnOrAgreed() throws IOException {
        // The altered detail has to be served before the screen opens, so that its first load
        // shows the termination request as a pending item.
        serveDetail(60, 30);
        login();
        ProtocolDetailActivity detail = openDetail(0);
        tapPendingItem(detail, "您已申请终止合同，等待对方同意");
        Intent next = nextStarted(detail);
        // Type 0 is the purchaser's view, where only withdrawing is offered; the supplier's type 1
        // below shows only the agree button.
        assertEquals(0, next.getIntExtra("type", -1));
        OrderCompleteDetailActivity purchaser = start(OrderCompleteDetailActivity.class, next);
        assertEquals(View.GONE, purchaser.findViewById(R.id.sureBtn).getVisibility());
        int before = count("protocol/findProtocolDetail");
        click(purchaser.findViewById(R.id.cancelBtn));
        confirmAlert();
        waitForRequest("GET /gyl-mall-web/protocol/canalClose", "query=protocolId=6001&version=3");
        waitFor(purchaser::isFinishing);
        assertEquals("撤销成功", lastToast());
        waitForDetailRefresh(before);

        // The second half runs as a supplier holding the view and all-operations permissions, and
        // starts the screen from the shipped bean with type 1.
        loginSupplier("sale:protocol:view;sale:protocol:alloper");
        OrderCompleteDetailActivity supplier = start(OrderCompleteDetailActivity.class,
                OrderCompleteDetailActivity.intentBuilder(app(), shippedDetail(), 1));
        assertEquals(View.GONE, supplier.findViewById(R.id.cancelBtn).getVisibility());
        click(supplier.findViewById(R.id.sureBtn));
        confirmAlert();
        waitForRequest("GET /gyl-mall-web/protocol/confirmClose", "query=protocolId=6001&version=3",
                "Authorization=5ad36c24");
        waitFor(supplier::isFinishing);
        assertEquals("合同终止成功", lastToast());
    }

    // E7 price adjustment popup: the purchaser accepts the pending change; the row turns accepted
    @Test
    public void priceAdjustmentIsAcceptedFromThePopup() {
        login();
        ProtocolDetailActivity detail = openDetail(0);
        tapPendingItem(detail, "价格调整");
        PopupWindow pop = shadowOf(app()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        View content = pop.getContentView();
        // The popup's contents appear after it shows, so the test waits for the adjusted price
        // line before acting.
        assertNotNull(waitForText(content, "修改后   710元/吨"));
        int before = count("protocol/findProtocolDetail");
        // Accepting sends operateType 0 for modify-price id 6101. The popup row then shows the
        // accepted state, and the detail reloads.
        click(findText(content, "接受调价"));
        waitForRequest("PUT /gyl-mall-web/modifyPrice/update", "\"modifyPriceId\":\"6101\"", "\"operateType\":\"0\"");
        assertNotNull(waitForText(content, "已接受"));
        waitForDetailRefresh(before);
    }

    // E8 price adjustment screen (nothing starts it): shows the change and confirms it
    @Test
    public void adjustPriceScreenConfirmsTheChange() throws IOException {
        login();
        // The screen is started from the shipped bean's first price entry, because no other screen
        // starts it.
        AdjustPriceActivity screen = start(AdjustPriceActivity.class, AdjustPriceActivity.intentBuilder(
                app(), shippedDetail().getDetailGoodPrice().get(0)));
        assertEquals("720元/吨", text(screen, R.id.taxUnitPrice));
        assertEquals("710元/吨", text(screen, R.id.adjustTaxUnitPrice));
        assertEquals("2024-06-01", text(screen, R.id.adjustStartTime));
        click(screen.findViewById(R.id.sureBtn));
        waitForRequest("PUT /gyl-mall-web/modifyPrice/update", "\"modifyPriceId\":\"6101\"", "\"operateType\":\"0\"");
        waitFor(screen::isFinishing);
        assertEquals("确认成功", lastToast());
    }

    // E9 operation log: "更多" -> log lists the contract's entries
    @Test
    public void operationLogListsTheEntries() {
        login();
        ProtocolDetailActivity detail = openDetail(0);
        tapMore(detail, R.id.orderlog);
        Intent next = nextStarted(detail);
        // The log intent carries the contract id as protocolId, which the log screen then sends as
        // its query.
        assertEquals("6001", next.getStringExtra("protocolId"));
        OrderLogActivity log = start(OrderLogActivity.class, next);
        waitForRequest("GET /gyl-mall-web/protocol/findProtocolLog", "query=protocolId=6001");
        assertNotNull(waitForText(root(log), "创建采购合同HT20240520001"));
        assertNotNull(findText(root(log), "2024-05-21 14:18:00"));
    }
}
