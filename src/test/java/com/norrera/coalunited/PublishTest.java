/*
 * Robolectric tests drive the supplier's publishing and price plan screens against the stub
 * server. Publishing runs through three activities, each started by the one before, and a
 * successful save from the preview finishes all three. Price plans are listed by the edit screen,
 * opened from the detail's price button or by a direct intent; new plans are added in a separate
 * screen, after which the list fetches again. Each form checks its inputs one at a time, so the
 * tests press submit after each field and read the toasts in order. openDetail is shared with
 * GoodsTest.
 */
package com.norrera.coalunited;

import static com.norrera.coalunited.GoodsTest.openDetail;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.norrera.coalunited.mall.activity.PublishActivity;
import com.norrera.coalunited.mall.activity.PublishPayTypeActivity;
import com.norrera.coalunited.mall.activity.PublishPreviewActivity;
import com.norrera.coalunited.zmodule.view.GoodsNewDetailActivity;
import com.norrera.coalunited.zmodule.view.GoodsPriceAddActivity;
import com.norrera.coalunited.zmodule.view.GoodsPriceEditActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** Supplier jobs D7 (publish goods in three steps), D10 and D11 (scheduled price plans). */
public class PublishTest extends AppTest {

    // D7: type, mine and name, then pay types with prices, then the preview publishes
    @Test
    public void publishGoodsInThreeSteps() {
        loginSupplier("sale:goods:add");
        PublishActivity p = follow(openMe("添加商品"));
        // Mines are fetched at start with an empty name query, so the mine list can open without
        // typing.
        waitForRequest("GET /gyl-mall-web/company/coalMineList", "query=coalMineName=");
        // prices are given per pay type in the next step: this screen shows no price field
        assertEquals(View.GONE, p.findViewById(R.id.et_amount).getVisibility());
        click(p.findViewById(R.id.btn_next));
        // Next with nothing chosen asks for the goods.
        assertEquals("请选择商品", lastToast());
        click(p.findViewById(PublishActivity.ID.NAME));
        // The name list refuses to open before a coal type is chosen.
        assertEquals("请先选择煤种", lastToast());
        // the start loaded the coal types: the first tap lists them
        click(p.findViewById(PublishActivity.ID.TYPE));
        tap("动力煤");
        // the mine list opens once the mines have arrived
        waitFor(() -> findText(top(), "伊金霍洛旗鑫源一号煤矿") != null
                || !p.findViewById(PublishActivity.ID.COALMINE).performClick());
        tap("伊金霍洛旗鑫源一号煤矿");
        // Picking mine 501 fetches its goods for the chosen type, sent as DLM.
        waitForRequest("POST /gyl-mall-web/goods/findGoodsBaseList", "\"coalmineId\":\"501\"",
                "\"goodsType\":\"DLM\"");
        // the name list opens once the goods of the mine have arrived
        waitFor(() -> findText(top(), "5500大卡动力煤") != null
                || !p.findViewById(PublishActivity.ID.NAME).performClick());
        tap("5500大卡动力煤");
        View tech = p.findViewById(R.id.entry_techparams);
        // The technical entries are filled from the chosen goods, heat 5500 and size 0-50mm混煤.
        assertEquals("5500", text(tech.findViewById(PublishActivity.ID.TECH_KCAL), R.id.tv_entry_value));
        assertEquals("0-50mm混煤", text(tech.findViewById(PublishActivity.ID.KELIDU), R.id.tv_entry_value));
        type(R.id.et_remark, "矿区直发");
        click(p.findViewById(R.id.btn_next));

        PublishPayTypeActivity pay = follow(p);
        waitForRequest("getSysDictByTypes", "types=deliveryPayType");
        LinearLayout types = pay.findViewById(R.id.container_paytype);
        // Three pay types arrive from the dictionary, and batch pay is not among them.
        waitFor(() -> types.getChildCount() == 3);
        assertNull(findText(types, "按批次付款"));
        click(pay.findViewById(R.id.btn_next));
        assertEquals("请至少选择一种付款方式", lastToast());
        // The row is the parent of its label; its tv_typename is the checkbox that selects the
        // type.
        View row = (View) findText(types, "一车一冻结,交货后确认支付").getParent();
        ((CheckBox) row.findViewById(R.id.tv_typename)).setChecked(true);
        click(pay.findViewById(R.id.btn_next));
        // A checked type must also have its own price before next proceeds.
        assertEquals("请输入指定付款价格", lastToast());
        ((EditText) row.findViewById(R.id.et_price)).setText("700");
        click(pay.findViewById(R.id.btn_next));

        PublishPreviewActivity preview = follow(pay);
        assertEquals("5500大卡动力煤", text(preview, R.id.tv_coalName));
        assertTrue(findText(preview.findViewById(R.id.layout_price), "700元/吨") != null);
        click(preview.findViewById(R.id.btn_next));
        // The body carries base goods 8401, type DLM, FACTORY delivery, the remark, number "0" and
        // one plan at 700 with an empty priceTaskId.
        String save = waitForRequest("POST /gyl-mall-web/goods/save", "\"goodsBaseId\":8401", "\"goodsType\":\"DLM\"",
                "\"deliveryType\":\"FACTORY\"", "\"remark\":\"矿区直发\"", "\"number\":\"0\"",
                "\"goodsPlanList\":[{\"deliveryPayType\":\"FROZENALTERPAY\",\"priceTaskId\":\"\",\"price\":\"700\"}]");
        // The saved body must not carry a goodsBaseBean field.
        assertFalse(save, save.contains("goodsBaseBean"));
        waitFor(preview::isFinishing);
        assertEquals("发布成功", lastToast());
        // One publish closes the two earlier steps as well.
        assertTrue(pay.isFinishing() && p.isFinishing());
    }

    // D10: the plans of goods 8001 from its detail's price button; a pending plan is cancelled
    @Test
    public void pricePlansListAndCancel() {
        loginSupplier("sale:goods:edit");
        GoodsNewDetailActivity detail = openDetail(10);
        // The price button shows only after the supplier's detail has loaded.
        waitFor(() -> detail.findViewById(R.id.tv_setprice).isShown());
        click(detail.findViewById(R.id.tv_setprice));
        GoodsPriceEditActivity edit = follow(detail);
        waitForRequest("GET /gyl-mall-web/goods/findCompanyGoodsDetail", "query=goodsId=8001");
        RecyclerView plans = edit.findViewById(R.id.recyclerView);
        waitFor(() -> plans.getChildCount() == 1);
        // The edit screen shows the current price 720.0 above a single pending plan at 710.
        assertEquals("720.0", text(edit, R.id.priceText));
        assertTrue(findText(plans, "710 元/吨") != null);
        click(plans.getChildAt(0).findViewById(R.id.tv_repeal));
        // The cancel asks for confirmation in an AlertDialog; its positive button sends the delete
        // for plan 8203.
        click(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        waitForRequest("GET /gyl-mall-web/goods/deleteGoodsPrice", "query=id=8203");
        // Two detail fetches means the list reloaded after the delete.
        waitFor(() -> count("findCompanyGoodsDetail") == 2);
    }

    // D11: a new plan needs pay type, price and time, then is sent and the list reloads
    @Test
    public void addPricePlan() {
        loginSupplier("sale:goods:edit");
        // Opened directly with only the goodsId extra.
        GoodsPriceEditActivity edit = start(GoodsPriceEditActivity.class, new Intent(
                app(), GoodsPriceEditActivity.class).putExtra("goodsId", "8001"));
        waitFor(() -> !text(edit, R.id.priceText).isEmpty());
        click(edit.findViewById(R.id.btn_add));
        GoodsPriceAddActivity add = follow(edit);
        // Submit checks pay type, then price, then effective time, toasting at the first that is
        // missing.
        click(add.findViewById(R.id.btn_submit));
        assertEquals("请选择支付方式", lastToast());
        click(add.findViewById(R.id.tv_paytype_value));
        tap("一车一冻结,交货后确认支付");
        click(add.findViewById(R.id.btn_submit));
        assertEquals("请输入坑口含税价", lastToast());
        type(R.id.tv_price_value, "705.5");
        click(add.findViewById(R.id.btn_submit));
        assertEquals("请选择生效日期", lastToast());
        click(add.findViewById(R.id.tv_time_value));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based, so month 0 is written as 01.
        date.updateDate(2030, 0, 15);
        click(date.getButton(DialogInterface.BUTTON_POSITIVE));
        // Confirming the date opens a time dialog, and both parts are joined into one time string.
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(8, 30);
        click(time.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("2030-01-15 08:30", text(add, R.id.tv_time_value));
        // Cleared so the exact-body wait and the later reload match only what this submit causes.
        StubServer.REQUESTS.clear();
        click(add.findViewById(R.id.btn_submit));
        waitForRequest("POST /gyl-mall-web/goods/addGoodsPrice", "{\"goodsId\":\"8001\",\"startTime\":\"2030-01-15 08:30\","
                + "\"goodsPlanList\":[{\"deliveryPayType\":\"FROZENALTERPAY\",\"price\":\"705.5\"}]}");
        waitFor(add::isFinishing);
        assertEquals("预约价格添加成功", lastToast());
        // The finished add screen makes the edit screen fetch the plans again.
        waitForRequest("findCompanyGoodsDetail");
    }
}
