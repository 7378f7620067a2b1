/*
 * Covers a contract's delivery orders end to end: the pricing rules, then creating, modifying,
 * cancelling, closing, confirming and re-pricing an order, paying, supplementary payment, refund,
 * and the order, waybill and photo pages. Helpers imported from ContractTest serve a contract
 * detail with chosen statuses, open it and detect its reload. Most flows end by waiting for a new
 * findProtocolDetail request after a count taken just before the final tap. confirmAndTypePassword
 * and day are shared with other tests: the first drives the amount and password popups, the second
 * produces the date strings that requests carry.
 */
package com.norrera.coalunited;

import static com.norrera.coalunited.ContractTest.openDetail;
import static com.norrera.coalunited.ContractTest.serveDetail;
import static com.norrera.coalunited.ContractTest.tapMore;
import static com.norrera.coalunited.ContractTest.tapPendingItem;
import static com.norrera.coalunited.ContractTest.waitForDetailRefresh;
import static com.norrera.coalunited.ContractTest.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norrera.coalunited.bean.DiscountPriceBean;
import com.norrera.coalunited.common.AccountMgr;
import com.norrera.coalunited.common.MybPricePresenter;
import com.norrera.coalunited.order.activity.AddPlantActivity;
import com.norrera.coalunited.order.activity.AssureOrderListActivity;
import com.norrera.coalunited.order.activity.OrderPlanPlayActivity;
import com.norrera.coalunited.order.activity.PlayPlanBeforeCloseActivity;
import com.norrera.coalunited.order.activity.RefundPayActivity;
import com.norrera.coalunited.order.activity.ResetOrderFreightActivity;
import com.norrera.coalunited.order.activity.SurePlantActivity;
import com.norrera.coalunited.zmodule.protocol.ProtocolDetailActivity;
import com.norrera.coalunited.zmodule.protocol.ProtocolOrderDetailActivity;
import com.norrera.coalunited.zmodule.protocol.ProtocolOrderListActivity;
import com.norrera.coalunited.zmodule.protocol.WayOrderImgActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** F1–F13: delivery orders, payments and waybills of a contract, and the price rules they use. */
public class OrderTest extends AppTest {

    /** Confirms the amount popup and types the six-digit password "111111" into the next one. */
    static void confirmAndTypePassword() {
        // shown finds the popup's confirm button; the six digits are then typed into the password
        // popup that follows.
        click(shown(R.id.tv_sure));
        keys("111111");
    }

    /**
     * The yyyy-MM-dd format matches the date fields in the request bodies, and Calendar.add also
     * accepts a negative plusDays.
     */
    static String day(int plusDays) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, plusDays);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    // F1, F6: market price adds the freight at the contract's rate, rounded half up (F1's screen
    // shows the plain case); the discount rate is found by freight in [start, end) ranges, an end
    // of 0 being open; no match gives rate 0
    @Test
    public void priceRules() {
        // 720 plus 0.425 at a rate of 100 is 720.425, and rounding half up gives 720.43, where
        // half-even rounding would give 720.42.
        assertEquals("720.43", MybPricePresenter.defaultPriced("720", "0.425", 100));
        List<DiscountPriceBean> config = new ArrayList<>();
        config.add(range(0, 100, 98));
        config.add(range(100, 0, 96));
        // 99.9 falls in [0, 100), giving rate 98.
        assertEquals(98, MybPricePresenter.getDiscountRate(config, 99.9f), 0);
        // Start is inclusive, so exactly 100 takes the second range, at rate 96.
        assertEquals(96, MybPricePresenter.getDiscountRate(config, 100), 0);
        // An end of 0 leaves the range open above, so 5000 still gets 96.
        assertEquals(96, MybPricePresenter.getDiscountRate(config, 5000), 0);
        // With only [100, open) left, 50 matches nothing and gets rate 0; a null config also gives
        // 0.
        assertEquals(0, MybPricePresenter.getDiscountRate(config.subList(1, 2), 50), 0);
        assertEquals(0, MybPricePresenter.getDiscountRate(null, 50), 0);
    }

    static DiscountPriceBean range(float start, float end, double rate) {
        DiscountPriceBean bean = new DiscountPriceBean();
        bean.setStartPrice(start);
        bean.setEndPrice(end);
        // The range's rate is stored through setTaxRate.
        bean.setTaxRate(rate);
        return bean;
    }

    // F1 create: a contract awaiting orders (status 10) -> add -> dates, tonnage, freight -> prices -> save
    @Test
    public void createOrderSendsTheChoicesAndReloadsTheDetail() throws Exception {
        serveDetail(10, 30);
        login();
        ProtocolDetailActivity detail = openDetail(0);
        click(detail.findViewById(R.id.add));
        AddPlantActivity add = follow(detail);
        assertEquals("720.00元/吨", text(add, R.id.taxUnitPrice));
        // Without dates, saving only toasts and sends no save request.
        click(add.findViewById(R.id.sure));
        assertEquals("请选择时间", lastToast());
        assertEquals(0, count("order/saveProtocolOrder"));

        click(add.findViewById(R.id.yaohuotimeLayout));
        // Accepting the first picker unchanged keeps today, which is the beginTime day(0) expected
        // below.
        click(((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        click(add.findViewById(R.id.yaohuotimeLayout2));
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 10);
        pickDate(c);
        assertEquals(day(10), text(add, R.id.endTimeText));
        // A lone dot is not a number, so the amount due stays blank.
        type(R.id.numberEdit, ".");
        assertEquals("", text(add, R.id.tv_shouldPay));
        type(R.id.numberEdit, "100");
        type(R.id.yunjiaEdit, "85");
        // With freight 85 the market price is 720 + 85 = 805. The discounted 803.30 equals 720 +
        // 85 × 98%. The saving is 1.70 × 100 t = 170, the total 803.30 × 100 = 80330, and the
        // amount due 720 × 100 = 72000.
        assertEquals("一票市场价：805.00元/吨", text(add, R.id.yipiapdaozhanjia));
        assertEquals("803.30元/吨", text(add, R.id.yipiapdaozhanjia2));
        assertEquals("(已优惠:170.00元)", text(add, R.id.youhui));
        assertEquals("80330.00元", text(add, R.id.tv_total_price));
        assertEquals("72000.00元", text(add, R.id.tv_shouldPay));

        // The count is taken just before saving, so waitForDetailRefresh can see a request made
        // after it.
        int before = count("protocol/findProtocolDetail");
        click(add.findViewById(R.id.sure));
        // A new order is saved with version 0.
        waitForRequest("POST /gyl-mall-web/order/saveProtocolOrder", "\"protocolId\":\"6001\"", "\"version\":0",
                "\"beginTime\":\"" + day(0) + "\"", "\"endTime\":\"" + day(10) + "\"", "\"number\":\"100\"",
                "\"freightPrice\":\"85\"");
        waitFor(add::isFinishing);
        assertEquals("创建成功", lastToast());
        waitForDetailRefresh(before);
    }

    // F2 modify: an order awaiting the supplier (status 20) -> "修改" -> new tonnage and end date, with
    // the order's version
    @Test
    public void modifyOrderSendsTheOrderAndItsVersion() throws Exception {
        serveDetail(20, 20);
        login();
        ProtocolDetailActivity detail = openDetail(0);
        assertEquals("修改", text(detail, R.id.blueButton));
        click(detail.findViewById(R.id.blueButton));
        AddPlantActivity edit = follow(detail);
        // The title is set after loading, so it is waited for rather than read at once.
        assertNotNull(waitForText(root(edit), "修改订单"));
        assertEquals("1000", text(edit, R.id.numberEdit));
        assertEquals("803.30元/吨", text(edit, R.id.yipiapdaozhanjia2));
        type(R.id.numberEdit, "800");
        click(edit.findViewById(R.id.yaohuotimeLayout2));
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 10);
        pickDate(c);
        int before = count("protocol/findProtocolDetail");
        click(edit.findViewById(R.id.sure));
        // The version comes from the order, and beginTime keeps the order's own slash format,
        // while endTime uses day()'s format.
        waitForRequest("POST /gyl-mall-web/order/updateProtocolOrder", "\"protocolOrderId\":\"7001\"", "\"version\":2",
                "\"number\":\"800\"", "\"freightPrice\":\"85\"", "\"beginTime\":\"2024/05/22\"",
                "\"endTime\":\"" + day(10) + "\"");
        waitFor(edit::isFinishing);
        assertEquals("修改成功", lastToast());
        waitForDetailRefresh(before);
    }

    // F3 cancel: status 20 -> "撤销" -> confirm sends the order id and version
    @Test
    public void cancelOrderSendsItsVersionAndReloads() throws Exception {
        serveDetail(20, 20);
        login();
        ProtocolDetailActivity detail = openDetail(0);
        assertEquals("撤销", text(detail, R.id.grayButton));
        int before = count("protocol/findProtocolDetail");
        click(detail.findViewById(R.id.grayButton));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // Cancelling sends the id and version as a GET query.
        waitForRequest("GET /gyl-mall-web/order/cancelProtocolOrder", "query=protocolOrderId=7001&version=2");
        waitForDetailRefresh(before);
        assertEquals("撤销成功", lastToast());
    }

    // F4 close: the purchaser closes with a reason; the supplier must give one
    @Test
    public void closeOrderSendsTheReasonAndSupplierNeedsOne() {
        login();
        ProtocolDetailActivity detail = openDetail(0);
        int before = count("protocol/findProtocolDetail");
        click(detail.findViewById(R.id.grayButton));
        AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
        // The reason is typed into the dialog's et_content before sureBtn sends it.
        type(R.id.et_content, "运力不足");
        click(input.findViewById(R.id.sureBtn));
        waitForRequest("POST /gyl-mall-web/order/closeProtocolOrder", "\"protocolOrderId\":\"7001\"",
                "\"version\":\"2\"", "\"remark\":\"运力不足\"");
        waitForDetailRefresh(before);
        assertEquals("关闭成功", lastToast());

        // The supplier's permissions arrive as one semicolon-separated string, and the supplier
        // opens contract 1.
        loginSupplier("sale:protocol:view;sale:protocol:alloper");
        ProtocolDetailActivity sale = openDetail(1);
        assertEquals("关闭订单", text(sale, R.id.grayButton));
        click(sale.findViewById(R.id.grayButton));
        click(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.sureBtn));
        assertEquals("请输入关闭原因", lastToast());
        // An empty reason only toasts, so the count stays at the 1 request left by the purchaser's
        // close.
        assertEquals(1, count("order/closeProtocolOrder"));
    }

    // F5 confirm: the supplier confirms an order awaiting it with the contract's mine and the order's version
    @Test
    public void supplierConfirmsTheOrder() throws Exception {
        serveDetail(20, 20);
        loginSupplier("sale:protocol:view;sale:protocol:alloper");
        ProtocolDetailActivity detail = openDetail(1);
        assertEquals("确认", text(detail, R.id.blueButton));
        click(detail.findViewById(R.id.blueButton));
        SurePlantActivity sure = follow(detail);
        assertEquals("伊金霍洛旗鑫源一号煤矿", text(sure, R.id.coalMineText));
        // The amount is 803.30 × 1000 t = 803300.
        assertEquals("803300元", text(sure, R.id.jineText));
        int before = count("protocol/findProtocolDetail");
        click(sure.findViewById(R.id.sureBtn));
        // The mine id comes from the contract, the version from the order.
        waitForRequest("POST /gyl-mall-web/order/confirmProtocolOrder", "\"protocolOrderId\":\"7001\"",
                "\"protocolCoalMineId\":\"5101\"", "\"version\":2");
        waitFor(sure::isFinishing);
        assertEquals("确认成功", lastToast());
        waitForDetailRefresh(before);
    }

    // F6 adjust freight: new freight -> new discounted price -> commit; 0 can't be committed
    @Test
    public void adjustFreightShowsTheNewPriceAndSendsIt() {
        login();
        ProtocolDetailActivity detail = openDetail(0);
        click(detail.findViewById(R.id.blueButton));
        ResetOrderFreightActivity reset = follow(detail);
        assertEquals("85.00元/吨", text(reset, R.id.tv_old_freight));
        assertEquals("803.30元/吨", text(reset, R.id.tv_old_discount));
        type(R.id.et_new_freight, "0");
        // Freight 0 shows no price and disables commit.
        assertEquals("--", text(reset, R.id.tv_new_discount));
        assertFalse(reset.findViewById(R.id.tv_commit).isEnabled());
        type(R.id.et_new_freight, "120");
        // Freight 120 reaches the 100-and-above range: 720 + 120 × 96% = 835.20.
        assertEquals("835.20元/吨", text(reset, R.id.tv_new_discount));
        int before = count("protocol/findProtocolDetail");
        click(reset.findViewById(R.id.tv_commit));
        waitForRequest("POST /gyl-mall-web/order/updateFreightPrice", "\"protocolOrderId\":\"7001\"",
                "\"freightPrice\":\"120\"", "\"version\":\"2\"");
        waitFor(reset::isFinishing);
        assertEquals("调整运价成功", lastToast());
        waitForDetailRefresh(before);
    }

    // F7 pay: "去支付" -> amount -> confirm, password, SMS code -> payment with the order's number
    @Test
    public void payOrderRunsThePopupsAndPays() {
        login();
        ProtocolDetailActivity detail = openDetail(0);
        click(detail.findViewById(R.id.midButton));
        OrderPlanPlayActivity pay = follow(detail);
        waitForRequest("GET /gyl-mall-web/payment/display", "query=protocolOrderId=7001");
        // The amount is 720 × 1000 t. The test also waits until the account reports a password as
        // set, before it opens the popups.
        waitFor(() -> "720000元".equals(text(pay, R.id.tv_topay_amount)) && AccountMgr.isSetPassWord());
        click(pay.findViewById(R.id.sureBtn));
        // top() is the popup now in front, which shows the available balance.
        assertEquals("可用余额: 256800元", text(top(), R.id.tv_balance));
        confirmAndTypePassword();
        // After the password, an SMS code is requested with the MESSAGE_PAY_CODE type.
        waitForRequest("POST /gyl-mall-web/common/message/send", "MESSAGE_PAY_CODE");
        keys("22222222");
        int before = count("protocol/findProtocolDetail");
        click(shown(R.id.tv_extra));
        // The price shown as 720000元 is sent with two decimals.
        waitForRequest("POST /gyl-mall-web/payment/createpay", "\"password\":\"111111\"", "\"phoneCode\":\"22222222\"",
                "\"paymentPrice\":\"720000.00\"", "\"protocolOrderSn\":\"DD20240521001\"");
        waitFor(pay::isFinishing);
        assertEquals("支付成功", lastToast());
        waitForDetailRefresh(before);
    }

    // F8 supplementary payment: the pending item -> amounts for the orders -> password -> pay
    @Test
    public void supplementaryPaymentPaysTheMissingMoney() {
        login();
        ProtocolDetailActivity detail = openDetail(0);
        tapPendingItem(detail, "您有待补交的货款，等待支付");
        PlayPlanBeforeCloseActivity pay = follow(detail);
        // The supplementary display request lists the order numbers that still owe money.
        waitForRequest("POST /gyl-mall-web/payment/displaySupply", "\"protocolOrderSnList\":[\"DD20240515002\"]");
        waitFor(() -> "7250元(煤款7250元，运费0元)".equals(text(pay, R.id.tv_topay_amount)) && AccountMgr.isSetPassWord());
        click(pay.findViewById(R.id.sureBtn));
        int before = count("protocol/findProtocolDetail");
        confirmAndTypePassword();
        // No SMS code is asked in this flow: payment follows the password directly.
        waitForRequest("POST /gyl-mall-web/payment/supplypay", "\"password\":\"111111\"", "\"paymentPrice\":\"7250.00\"",
                "\"protocolOrderSnList\":[\"DD20240515002\"]");
        waitFor(pay::isFinishing);
        assertEquals("支付成功", lastToast());
        waitForDetailRefresh(before);
    }

    static ProtocolOrderListActivity openOrderList() {
        login();
        ProtocolDetailActivity detail = openDetail(0);
        tapMore(detail, R.id.planList);
        ProtocolOrderListActivity list = follow(detail);
        // Limit 1000 fetches all of the contract's orders in one page.
        waitForRequest("GET /gyl-mall-web/order/findProtocolOrderList",
                "query=protocolId=6001&protocolSn=HT20240520001&page=1&limit=1000");
        waitForText(root(list), "DD20240521001");
        return list;
    }

    // F9 order list: "更多" -> the contract's orders; a row opens its detail
    @Test
    public void orderListShowsOrdersAndOpensOne() {
        ProtocolOrderListActivity list = openOrderList();
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertNotNull(findText(root(list), "803.30元/吨"));
        // The first order has no refund button; only the refundable row shows one.
        assertEquals(View.GONE, rv.getChildAt(0).findViewById(R.id.btn_refund).getVisibility());
        click(rv.getChildAt(0));
        Intent next = nextStarted(list);
        assertEquals(ProtocolOrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("7001", next.getStringExtra("orderId"));
    }

    // F10 order detail: the current order's link -> its fields and statistics
    @Test
    public void orderDetailShowsTheOrder() {
        login();
        ProtocolDetailActivity detail = openDetail(0);
        click(detail.findViewById(R.id.tv_plan_detail));
        ProtocolOrderDetailActivity order = follow(detail);
        waitForRequest("GET /gyl-mall-web/order/findProtocolOrderDetail", "query=protocolOrderId=7001");
        assertNotNull(waitForText(root(order), "冻结运费："));
        assertNotNull(findText(root(order), "待平台确认"));
        assertNotNull(findText(root(order), "DD20240521001"));
        assertNotNull(findText(root(order), "803.30元/吨"));
    }

    // F11 refund: a refundable row's button -> refund amount -> password -> refund; the list reloads
    @Test
    public void refundPaysBackTheBalanceAndReloadsTheList() {
        ProtocolOrderListActivity list = openOrderList();
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        // Scrolling to row 1 makes it bound, so its text can be found and the code can climb to
        // the row that is a direct child of rv.
        rv.scrollToPosition(1);
        View refundable = waitForText(rv, "可退款");
        while (refundable.getParent() != rv) refundable = (View) refundable.getParent();
        click(refundable.findViewById(R.id.btn_refund));
        RefundPayActivity refund = follow(list);
        waitForRequest("GET /gyl-mall-web/payment/displayRefundPay", "query=protocolOrderId=7002");
        waitFor(() -> "7250元".equals(text(refund, R.id.tv_topay_amount)) && AccountMgr.isSetPassWord());
        click(refund.findViewById(R.id.sureBtn));
        assertEquals("付款类型: 订单余款退款", text(top(), R.id.tv_pay_type));
        // The list itself reloads after a refund, so its request count is taken rather than the
        // detail's.
        int before = count("order/findProtocolOrderList");
        confirmAndTypePassword();
        waitForRequest("POST /gyl-mall-web/payment/refundPay", "\"password\":\"111111\"",
                "\"protocolOrderId\":\"7002\"", "\"refundPrice\":\"7250.00\"");
        waitFor(refund::isFinishing);
        assertEquals("退款成功", lastToast());
        waitFor(() -> count("order/findProtocolOrderList") > before);
    }

    // F12 waybills: "更多" -> unsigned and signed lists; photos open F13
    @Test
    public void waybillListShowsBothTabsAndOpensPhotos() {
        login();
        ProtocolDetailActivity detail = openDetail(0);
        tapMore(detail, R.id.assurelist);
        AssureOrderListActivity list = follow(detail);
        // The signed list is hidden at first, yet both statuses are requested as the page opens.
        assertEquals(View.GONE, list.findViewById(R.id.contentLayout2).getVisibility());
        waitForRequest("GET /gyl-mall-web/protocol/findProtocolWaybill", "query=protocolId=6001&status=1&page=1&limit=1000");
        waitForRequest("GET /gyl-mall-web/protocol/findProtocolWaybill", "query=protocolId=6001&status=2&page=1&limit=1000");
        View row = waitForText(list.findViewById(R.id.contentLayout), "9001");
        assertNotNull(findText(list.findViewById(R.id.contentLayout), "蒙K·A3571"));
        click(list.findViewById(R.id.signtabText));
        assertEquals(View.GONE, list.findViewById(R.id.contentLayout).getVisibility());
        assertEquals(View.VISIBLE, list.findViewById(R.id.contentLayout2).getVisibility());
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        click(row.findViewById(R.id.tv_lookphoto));
        Intent photos = nextStarted(list);
        assertEquals(WayOrderImgActivity.class.getName(), photos.getComponent().getClassName());
        assertEquals("9001", photos.getStringExtra("sjbId"));
    }

    // F13 waybill photos: loading and signing photos in their grids; a photo opens the preview
    @Test
    public void waybillPhotosFillTheGrids() {
        login();
        // A bare host activity is built only so that WayOrderImgActivity.start has something to
        // start from.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WayOrderImgActivity.start(host, "9001");
        WayOrderImgActivity photos = follow(host);
        waitForRequest("GET /gyl-mall-web/protocol/findProtocolWaybillPhoto", "query=sjbId=9001");
        RecyclerView loading = photos.findViewById(R.id.recyclerView01);
        RecyclerView signing = photos.findViewById(R.id.recyclerView02);
        waitFor(() -> loading.getAdapter() != null && signing.getAdapter() != null);
        assertEquals(2, loading.getAdapter().getItemCount());
        assertEquals(2, signing.getAdapter().getItemCount());
        waitForLayout(() -> loading.getChildCount() == 2);
        click(loading.getChildAt(1));
        Intent preview = nextStarted(photos);
        // The preview gets the whole loading list, not just the tapped photo.
        assertEquals(Arrays.asList("http://127.0.0.1:" + PORT + "/static/coal.png", "http://127.0.0.1:" + PORT + "/static/coal.png"),
                preview.getStringArrayListExtra("photos"));
    }
}
