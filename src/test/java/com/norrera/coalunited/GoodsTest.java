/*
 * Robolectric tests drive the mall screens against a stub server. Each test logs in, either as a
 * purchaser or as a supplier holding one permission string, and opens an activity. It then checks
 * the requests recorded by StubServer and the views that the stubbed replies fill. Most tests open
 * goods 8001 through openDetail, whose int argument is the "from" extra: the list screens show 0
 * from other goods, 10 from my goods, 2 from the audit list and 1 from follows, and that value
 * decides which bottom bar the detail shows. Recorded requests build up through a test, so a test
 * clears StubServer.REQUESTS before an action whose path was already sent; the next wait then
 * matches only the new request.
 */
package com.norrera.coalunited;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.norrera.coalunited.common.CommonSuccessActivity;
import com.norrera.coalunited.mall.activity.PurchaseOrderActivity;
import com.norrera.coalunited.me.activity.MyGoodsActivity;
import com.norrera.coalunited.me.activity.ShangHuDetailActivity;
import com.norrera.coalunited.order.activity.ProtocolListActivity;
import com.norrera.coalunited.zmodule.addressmgr.AddressPoint;
import com.norrera.coalunited.zmodule.addressmgr.ChooseDetailAddressActivity;
import com.norrera.coalunited.zmodule.view.GoodsDetailActivity;
import com.norrera.coalunited.zmodule.view.GoodsNewDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import stubserver.StubServer;

/** Mall jobs D2–D6, D8, D9, D12–D18: goods detail, buying, my goods, audits and follows. */
public class GoodsTest extends AppTest {

    // D2: the detail of goods 8001 from the mall, as a purchaser
    @Test
    public void detailShowsGoodsIndicesPlansChartAndOtherGoodsOfTheMine() {
        login();
        // from 0 is the mall entry, which gives the buyer's bar; openDetail returns only once the
        // freight text has loaded.
        GoodsNewDetailActivity a = openDetail(0);
        waitForRequest("GET /gyl-mall-web/goods/findHomeDetail", "goodsId=8001");
        // The mine's goods come from a POST naming both mine 501 and goods 8001; its single item
        // feeds the other-goods list checked at the end.
        waitForRequest("POST /gyl-mall-web/goods/getGoodsDetailCoalMineList", "\"coalMineId\":\"501\"", "\"goodsId\":\"8001\"");
        // The other fields are read only after the full freight line has been written.
        waitFor(() -> text(a, R.id.tv_freight_price).equals("预估运价:85.0元/吨"));
        assertEquals("鑫源一号矿  5500大卡动力煤", text(a, R.id.tv_coalName));
        assertEquals("伊金霍洛旗鑫源一号煤矿", text(a, R.id.tv_coal));
        // The price shows the "720.00" that openDetail passes to intentBuild.
        assertEquals("720.00元/吨", text(a, R.id.tv_goods_price));
        // norm is used instead of text because the other-goods list repeats these ids, and a plain
        // lookup could return the field of goods 8003.
        assertEquals("5500", norm(a, R.id.tv_rezhi));
        assertEquals("0.6%", norm(a, R.id.tv_liufen));
        assertEquals("0-50mm混煤", norm(a, R.id.tv_keli));
        assertEquals("2024-05-08", text(a, R.id.checkTime));
        assertEquals(View.VISIBLE, a.findViewById(R.id.chartLayout).getVisibility());
        // the buyer's bar alone
        assertEquals(View.VISIBLE, a.findViewById(R.id.orderLayout).getVisibility());
        // With from 0 the purchase button shows, while the supplier's shelf bar and the auditor's
        // bar stay hidden.
        assertEquals(View.VISIBLE, a.findViewById(R.id.purchaseOrder).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.layout_shelf).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.layout_audit).getVisibility());

        // one row a plan; its "去购买" opens the order with that plan's pay type
        LinearLayout plans = a.findViewById(R.id.layout_price);
        // Row 1 of layout_price is the plan priced 735; its buy link must hand FROZENALTERPAY to
        // the order screen.
        assertEquals("735元/吨", text(plans.getChildAt(1), R.id.tv_price_bytype));
        click(plans.getChildAt(1).findViewById(R.id.tv_to_buy));
        Intent order = nextStarted(a);
        assertEquals(PurchaseOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("FROZENALTERPAY", order.getStringExtra("deliveryPayType"));

        // other goods of the mine open their own detail
        RecyclerView others = a.findViewById(R.id.rv_goods_child);
        assertEquals(1, others.getAdapter().getItemCount());
        // Measuring and laying out gives the RecyclerView a size so it binds its row; before that,
        // getChildAt(0) is null even though the adapter holds one item.
        others.measure(0, 0);
        others.layout(0, 0, 1000, 2000);
        click(others.getChildAt(0));
        Intent next = nextStarted(a);
        assertEquals("8003", next.getStringExtra("goodsId"));
        // The next detail is again opened with from 0, so it too shows the buyer's bar.
        assertEquals(0, next.getIntExtra("from", -1));
    }

    // D18: the older detail page shows the goods it loads
    @Test
    public void olderDetailShowsTheGoods() {
        login();
        // The older page has its own intentBuild taking the goods id and from, with no price.
        GoodsDetailActivity a = start(GoodsDetailActivity.class, GoodsDetailActivity.intentBuild(app(), "8001", 0));
        waitForRequest("GET /gyl-mall-web/goods/findHomeDetail", "goodsId=8001");
        waitFor(() -> a.findViewById(R.id.tv_coalName) != null);
        // Unlike the newer page, the name here carries no mine prefix.
        assertEquals("5500大卡动力煤", text(a, R.id.tv_coalName));
    }

    // D3: freight from the saved point on load, then to a place picked on the map
    @Test
    public void freightIsEstimatedToThePickedPlace() {
        login();
        GoodsNewDetailActivity a = openDetail(0);
        String first = waitForRequest("POST /gyl-mall-web/common/V2.0.1/freightPriceList");
        // The first freight request names mine 501 and carries no upload coordinates, so it is
        // priced from the saved point; the body is the failure message so it can be read when the
        // check fails.
        assertTrue(first, first.contains("\"coalMineId\":\"501\"") && !first.contains("upload"));
        // "--" stands in the place slot while no place has been picked.
        waitFor(() -> text(a, R.id.tv_price_num).equals("近期运送至 -- 约为85.00元/吨"));

        // The load's request also named freightPriceList, so without clearing, the wait below
        // would match it instead of the one sent after the pick.
        StubServer.REQUESTS.clear();
        click(a.findViewById(R.id.tv_price_num));
        Intent pick = nextStarted(a);
        assertEquals(ChooseDetailAddressActivity.class.getName(), pick.getComponent().getClassName());
        // The map picker's answer is built by hand: a district, a formatted address and
        // coordinates, wrapped in an AddressPoint under the "addressPoint" extra.
        RegeocodeAddress place = new RegeocodeAddress();
        place.setDistrict("小店区");
        place.setFormatAddress("山西省太原市小店区");
        Intent result = new Intent().putExtra("addressPoint",
                new AddressPoint(new LatLonPoint(37.7352, 112.5683), place));
        // receiveResult hands that intent back with the picker's RESULT_CODE, as if the picker had
        // finished.
        shadowOf(a).receiveResult(pick, ChooseDetailAddressActivity.RESULT_CODE, result);
        // The picked coordinates must be sent as the upload latitude and longitude, as strings.
        waitForRequest("freightPriceList", "\"uploadLatitude\":\"37.7352\"",
                "\"uploadLongitude\":\"112.5683\"");
        // The picked district 小店区 replaces "--" while the price stays 85.00.
        waitFor(() -> text(a, R.id.tv_price_num).equals("近期运送至 小店区 约为85.00元/吨"));
    }

    // D4: follow and unfollow from the bar; the title's follow asks a signed-out user to log in
    @Test
    public void followAndUnfollowTheGoods() {
        // Opened before login, so the title's follow button must lead to the login screen.
        GoodsNewDetailActivity out = openDetail(0);
        click(out.findViewById(R.id.focusLayout_behavior));
        assertNotNull(shown(R.id.et_phone));
        // No recorded request names Focus, so nothing was sent while signed out.
        assertEquals(0, count("Focus"));

        login();
        GoodsNewDetailActivity a = openDetail(0);
        // The focus controls are looked up inside orderLayout because the title holds its own
        // focusLayout_behavior.
        View bar = a.findViewById(R.id.orderLayout);
        TextView state = bar.findViewById(R.id.focusText);
        assertEquals("关注", state.getText().toString());
        click(bar.findViewById(R.id.focusLayout));
        waitForRequest("POST /gyl-mall-web/relationship/createFocus", "\"targetId\":\"8001\"",
                "\"relationshipType\":\"GOODS\"");
        // The label turns to 已关注 only after createFocus has been answered, so the second click
        // unfollows.
        waitFor(() -> state.getText().toString().equals("已关注"));
        click(bar.findViewById(R.id.focusLayout));
        // Unfollow is a GET whose query names the target and the GOODS type.
        waitForRequest("GET /gyl-mall-web/relationship/deleteFocusByCondition", "query=targetId=8001&type=GOODS");
        waitFor(() -> state.getText().toString().equals("关注"));
    }

    // D5
    @Test
    public void callDialsTheSeller() {
        login();
        GoodsNewDetailActivity a = openDetail(0);
        click(a.findViewById(R.id.callLayout));
        Intent dial = nextStarted(a);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL only fills the dialer with the seller's number and places no call.
        assertEquals("tel:13900002001", dial.getDataString());
    }

    // D6: buy from the bottom bar through the order form to the success screen
    @Test
    public void purchaseOrderCreatesTheContract() {
        login();
        GoodsNewDetailActivity a = openDetail(0);
        click(a.findViewById(R.id.purchaseOrder));
        // Confirming with no pay type chosen must toast and start nothing.
        click(shown(R.id.buttomLayout));
        assertEquals("请选择交付货款方式", lastToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        click(a.findViewById(R.id.purchaseOrder));
        // Choosing the pay type by its label lets the same confirm go through to the order form.
        tap("货款批次付,运费一车一冻结");
        click(shown(R.id.buttomLayout));
        PurchaseOrderActivity order = follow(a);
        // Invoice companies are loaded for goods 8001 as the order form opens.
        waitForRequest("GET /gyl-mall-web/company/finList", "goodsId=8001");

        // The form checks one field per submit, so each empty field is met in turn: start time,
        // then invoice company.
        click(order.findViewById(R.id.buttomLayout));
        assertEquals("请选择交货起始时间", lastToast());
        Calendar day = Calendar.getInstance();
        click(order.findViewById(R.id.jiaohuotimeLayout));
        pickDate(day);
        // begin is formatted before day is moved; end is thirty days later, with Calendar rolling
        // over month and year ends.
        String begin = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
        day.add(Calendar.DAY_OF_MONTH, 30);
        click(order.findViewById(R.id.jiaohuotimeLayout2));
        pickDate(day);
        String end = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
        click(order.findViewById(R.id.buttomLayout));
        assertEquals("请选择开票公司", lastToast());
        click(order.findViewById(R.id.layout_company));
        tap("山西晋通供应链管理有限公司");
        // Picking an address starts a freight rate request; waiting for it keeps the submit below
        // from running ahead of the rates.
        click(order.findViewById(R.id.cityLayout));
        tap("王建国");
        waitForRequest("POST /gyl-mall-web/common/freightRateList");

        click(order.findViewById(R.id.buttomLayout));
        // Submitting first fetches a contract preview, whose confirm works only after choiceImage
        // is ticked.
        waitForRequest("GET /gyl-mall-web/protocol/previewContract");
        waitFor(() -> shown(R.id.sureText) != null);
        click(shown(R.id.sureText));
        assertEquals("请阅读并签署上述协议", lastToast());
        click(shown(R.id.choiceImage));
        click(shown(R.id.sureText));
        // The body carries the chosen plan 8101, invoice company 3001 and address 301 from the
        // stub lists, plus the two picked dates.
        waitForRequest("POST /gyl-mall-web/goods/saveHomeProtocol", "\"goodsId\":\"8001\"",
                "\"goodsPlanId\":\"8101\"", "\"finCompanyId\":\"3001\"", "\"targetAddressId\":\"301\"",
                "\"beginTime\":\"" + begin + "\"", "\"endTime\":\"" + end + "\"");
        // The order form finishes itself once it has started the success screen.
        waitFor(order::isFinishing);
        CommonSuccessActivity done = follow(order);
        assertEquals("下单成功！\n可在合同管理中查询您的采购合同", text(done, R.id.tv_notice));
        click(done.findViewById(R.id.tv_btn2));
        // The success screen's second button opens the contract list.
        assertEquals(ProtocolListActivity.class.getName(), nextStarted(done).getComponent().getClassName());
    }

    // D8: my goods from the me tab, by status; a row opens its detail with its state
    @Test
    public void myGoodsListsEachStatus() {
        // A supplier holding only the view permission for goods.
        loginSupplier("sale:goods:view");
        MyGoodsActivity list = follow(openMe("我的商品"));
        // The first tab asks for state 10 with enddate 0.
        waitForRequest("GET /gyl-mall-web/goods/findCompanyGoodsList", "&enddate=0&", "&state=10&");
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        waitFor(() -> rows.getChildCount() == 2);
        assertEquals("5500大卡动力煤", text(rows.getChildAt(0), R.id.routeText));
        click(rows.getChildAt(0));
        Intent detail = nextStarted(list);
        assertEquals("8001", detail.getStringExtra("goodsId"));
        // from 10 is the value openDetail(10) uses in the shelf and price plan tests.
        assertEquals(10, detail.getIntExtra("from", -1));
        // The 发布失败 tab reloads the list with state 50.
        tap("发布失败");
        waitForRequest("findCompanyGoodsList", "&state=50&");
    }

    // D9: take goods off the shelf, then put them on sale again
    @Test
    public void shelfButtonsSwitchTheState() {
        loginSupplier("sale:goods:oper");
        GoodsNewDetailActivity a = openDetail(10);
        // With from 10 the shelf bar replaces the buyer's bar; the price button and the
        // put-on-sale button stay hidden for goods already on sale.
        waitFor(() -> a.findViewById(R.id.layout_shelf).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.orderLayout).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.tv_setprice).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.inGoodsText).getVisibility());
        click(a.findViewById(R.id.outGoodsText));
        tap("是");
        // Taking goods off the shelf sends state 20 after the 是 confirmation.
        waitForRequest("GET /gyl-mall-web/goods/operateGoods", "query=goodsId=8001&state=20");
        // The two shelf buttons swap once the reply arrives, so the same screen can put the goods
        // back on sale.
        waitFor(() -> a.findViewById(R.id.inGoodsText).getVisibility() == View.VISIBLE);
        assertEquals("设置成功", lastToast());
        assertEquals(View.GONE, a.findViewById(R.id.outGoodsText).getVisibility());
        click(a.findViewById(R.id.inGoodsText));
        tap("是");
        // Putting them back on sale sends state 10.
        waitForRequest("operateGoods", "state=10");
    }

    // D12: goods awaiting audit, from the me tab; a row opens the detail for auditing
    @Test
    public void goodsAwaitingAuditOpenForAudit() {
        loginSupplier("sale:goodscheck:view");
        Activity list = follow(openMe("商品审核"));
        waitForRequest("GET /gyl-mall-web/goods/findCompanyGoodsAuditList", "&enddate=0&");
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        waitFor(() -> rows.getChildCount() == 1);
        assertEquals("待审核", text(rows.getChildAt(0), R.id.tv_state));
        click(rows.getChildAt(0));
        Intent detail = nextStarted(list);
        assertEquals("8003", detail.getStringExtra("goodsId"));
        // from 2 opens the detail in audit mode.
        assertEquals(2, detail.getIntExtra("from", -1));
    }

    // D13, D14: approve; reject with a reason; the failed goods show why
    @Test
    public void auditPassesOrRefusesAndShowsTheReason() throws IOException {
        loginSupplier("sale:goodscheck:audit");
        // The shipped reply is served with state 30 in place of 10, so goods 8001 reads as
        // awaiting audit; the replace matches only that exact spacing.
        serve("goods/findHomeDetail", shipped("goods/findHomeDetail").replace("\"state\": 10,", "\"state\": 30,"));
        GoodsNewDetailActivity a = openDetail(2);
        TextView reason = a.findViewById(R.id.tv_audit_reason);
        waitFor(() -> a.findViewById(R.id.tv_audit_pass).getVisibility() == View.VISIBLE);
        // The reason line stays hidden while the auditor's buttons are shown.
        assertEquals(View.GONE, reason.getVisibility());
        click(a.findViewById(R.id.tv_audit_pass));
        tap("确定");
        // Approval sends state 10 with empty remarks.
        waitForRequest("POST /gyl-mall-web/goods/goodsAudit", "\"goodsId\":\"8001\"", "\"remarks\":\"\"",
                "\"state\":\"10\"");
        // After approval the reason line shows 待平台复核.
        waitFor(() -> reason.getText().toString().equals("待平台复核"));

        // A fresh detail is opened; the stub still serves state 30, so the audit buttons show
        // again.
        GoodsNewDetailActivity b = openDetail(2);
        waitFor(() -> b.findViewById(R.id.tv_audit_refuse).getVisibility() == View.VISIBLE);
        // The approval already sent a goodsAudit request, so clearing keeps the wait below from
        // matching it.
        StubServer.REQUESTS.clear();
        click(b.findViewById(R.id.tv_audit_refuse));
        tap("确定");
        // Confirming with an empty reason only toasts.
        assertEquals("请输入拒绝发布理由", lastToast());
        ((EditText) shown(R.id.et_content)).setText("化验报告过期");
        tap("确定");
        // Refusal sends state 20 with the typed remarks.
        waitForRequest("goodsAudit", "\"remarks\":\"化验报告过期\"", "\"state\":\"20\"");
        TextView failed = b.findViewById(R.id.tv_audit_reason);
        waitFor(() -> failed.getText().toString().equals("发布失败，点击查看拒绝发布理由"));
        click(failed);
        waitForRequest("GET /gyl-mall-web/goods/findGoodsNotPassAuditList", "query=goodsId=8001");
        waitFor(() -> findText(top(), "发布失败原因") != null);
        // The message differs from the typed reason: it is read from the findGoodsNotPassAuditList
        // reply.
        assertEquals("化验报告已过期，请上传近三个月的报告。", text(top(), R.id.tv_message));
    }

    // D13: without the audit permission, an audit detail shows its state alone
    @Test
    public void auditNeedsItsPermission() throws IOException {
        loginSupplier("sale:goodscheck:view");
        // Same state-30 detail as above, but the supplier may only view audits.
        serve("goods/findHomeDetail", shipped("goods/findHomeDetail").replace("\"state\": 10,", "\"state\": 30,"));
        GoodsNewDetailActivity a = openDetail(2);
        TextView reason = a.findViewById(R.id.tv_audit_reason);
        waitFor(() -> reason.getText().toString().equals("待审核"));
        // Without sale:goodscheck:audit both audit buttons stay hidden and only the state text
        // shows.
        assertEquals(View.GONE, a.findViewById(R.id.tv_audit_pass).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.tv_audit_refuse).getVisibility());
    }

    // D15, D16: the me tab's follows: goods (unfollow by long press), then merchants
    @Test
    public void followsListGoodsAndMerchants() {
        login();
        Activity focus = follow(openMe("我的关注"));
        // Unlike the other bodies, state and page are sent as bare numbers.
        waitForRequest("POST /gyl-mall-web/relationship/focusGoods", "\"state\":10", "\"page\":1");
        RecyclerView rows = focus.findViewById(R.id.recyclerView);
        waitFor(() -> rows.getChildCount() == 2);
        click(rows.getChildAt(1));
        Intent detail = nextStarted(focus);
        assertEquals("8002", detail.getStringExtra("goodsId"));
        // from 1 marks an entry from the follow list.
        assertEquals(1, detail.getIntExtra("from", -1));
        // performLongClick returns true only when a long-click listener took the press.
        assertTrue(rows.getChildAt(0).performLongClick());
        tap("是");
        waitForRequest("GET /gyl-mall-web/relationship/deleteFocusByCondition", "query=targetId=8001&type=GOODS");
        // The latest toast is polled because it comes only after the unfollow reply.
        waitFor(() -> "取关成功".equals(ShadowToast.getTextOfLatestToast()));

        tap("商户");
        // The 商户 tab asks for followed companies of type 10 with an empty name filter.
        waitForRequest("GET /gyl-mall-web/relationship/focusCompany", "fullName=&type=10");
        waitFor(() -> findText(top(), "内蒙古鑫源煤业有限公司") != null);
        // 互相关注 marks a merchant that follows back.
        assertNotNull(findText(top(), "互相关注"));
        tap("内蒙古鑫源煤业有限公司");
        Intent shop = nextStarted(focus);
        assertEquals(ShangHuDetailActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("2001", shop.getStringExtra("companyId"));
    }

    // D17: a merchant's detail; follow, then unfollow hands 110 back to the list
    @Test
    public void merchantDetailFollowsAndUnfollows() {
        login();
        // companyId is added on top of IntentBuild's intent.
        Intent intent = ShangHuDetailActivity.IntentBuild(app()).putExtra("companyId", "2001");
        ShangHuDetailActivity a = start(ShangHuDetailActivity.class, intent);
        waitForRequest("GET /gyl-mall-web/company/companyDetail", "query=companyId=2001");
        waitFor(() -> !text(a, R.id.tv_company_name).isEmpty());
        // Before following, only the follow button is checked as visible.
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_focus).getVisibility());
        click(a.findViewById(R.id.tv_focus));
        waitForRequest("POST /gyl-mall-web/relationship/createFocus", "\"targetId\":\"2001\"",
                "\"relationshipType\":\"COMPANY\"");
        waitFor(() -> a.findViewById(R.id.tv_unfocus).getVisibility() == View.VISIBLE);
        assertEquals("关注成功", lastToast());
        click(a.findViewById(R.id.tv_unfocus));
        tap("是");
        waitForRequest("GET /gyl-mall-web/relationship/deleteFocusByCondition", "query=targetId=2001&type=COMPANY");
        waitFor(a::isFinishing);
        // Unfollowing closes the page with result code 110 for the calling list.
        assertEquals(110, shadowOf(a).getResultCode());
    }

    /** Goods 8001 of the shipped data, opened with its own intent builder, once its freight shows. */
    static GoodsNewDetailActivity openDetail(int from) {
        // Goods 8001 at price "720.00"; from picks the bottom bar.
        GoodsNewDetailActivity a = start(GoodsNewDetailActivity.class, GoodsNewDetailActivity.intentBuild(
                app(), "8001", "720.00", from));
        // Returns only after the freight line, which ends in 元/吨, has loaded, so callers start
        // from a loaded page.
        waitFor(() -> text(a, R.id.tv_price_num).contains("元/吨"));
        return a;
    }

    /** An index of the goods itself (the list of other goods above it reuses the ids). */
    private static String norm(Activity a, int id) {
        // chekCompany's parent holds the goods' own indices; only its direct children are
        // searched, and null comes back when none has the id.
        ViewGroup box = (ViewGroup) a.findViewById(R.id.chekCompany).getParent();
        for (int i = 0; i < box.getChildCount(); i++) {
            if (box.getChildAt(i).getId() == id) return ((TextView) box.getChildAt(i)).getText().toString();
        }
        return null;
    }
}
