package com.norrera.coalunited;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.norrera.coalunited.base.MyApp;
import com.norrera.coalunited.common.AccountMgr;
import com.norrera.coalunited.common.Constant;
import com.norrera.coalunited.me.activity.AdvanceECashUploadActivity;
import com.norrera.coalunited.me.activity.FinanceManageActivity;
import com.norrera.coalunited.me.frg.MeFrg;
import com.norrera.coalunited.zmodule.view.InvoiceListActivity;
import com.zhangbo.zlibrary.widget.PhotoPickActivity;
import com.zhangbo.zlibrary.widget.PhotoPickHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** G1–G10, G12–G14: finance, advance payments and invoices, from the me tab. */
public class FinanceTest extends AppTest {

    // G1
    @Test
    public void financeOverviewShowsTheAccount() {
        FinanceManageActivity finance = follow(meEntry("财务管理"));
        waitForRequest("GET /gyl-mall-web/account/queryCashAccountDetail", "Authorization=" + AccountMgr.getToken());
        TextView accBal = finance.findViewById(R.id.accBal);
        waitFor(() -> accBal.getText().toString().contains("256,800.00"));
    }

    // G2
    @Test
    public void transactionHistoryListsAndOpensADetail() {
        FinanceManageActivity finance = follow(meEntry("财务管理"));
        clickText(finance.findViewById(R.id.entryLayout), "交易明细");
        Activity list = follow(finance);
        waitForRequest("GET /gyl-mall-web/account/queryBalanceDetailList", "query=page=1&limit=20");
        View root = list.getWindow().getDecorView();
        waitFor(() -> findText(root, "支付货款") != null);
        clickText(root, "支付货款");
        Activity detail = follow(list);
        assertEquals("DD20240521001", entryValue(detail.getWindow().getDecorView(), "交易单号"));
        assertEquals("256800.00", entryValue(detail.getWindow().getDecorView(), "期末余额"));
    }

    // G3
    @Test
    public void rechargeInstructionsShowTheEscrowAccount() {
        FinanceManageActivity finance = follow(meEntry("财务管理"));
        clickText(finance.findViewById(R.id.entryLayout), "充值说明");
        Activity recharge = follow(finance);
        TextView card = recharge.findViewById(R.id.tv_cardNum);
        waitFor(() -> "9558800200123456789".equals(card.getText().toString()));
        assertEquals("平安银行太原分行", ((TextView) recharge.findViewById(R.id.tv_bankName)).getText().toString());
    }

    // G4
    @Test
    public void withdrawSendsAmountAndPayPassword() {
        FinanceManageActivity finance = follow(meEntry("财务管理"));
        clickText(finance.findViewById(R.id.entryLayout), "提现");
        Activity withdraw = follow(finance);
        TextView account = withdraw.findViewById(R.id.accountText);
        waitFor(() -> account.getText().toString().endsWith("(尾号4567)"));
        ((EditText) withdraw.findViewById(R.id.withdrawText)).setText("1000");
        assertEquals("手续费:5.0元", ((TextView) withdraw.findViewById(R.id.shouxufeiText)).getText().toString());
        click(withdraw.findViewById(R.id.sureText));
        View pop = lastWindow(withdraw);
        for (int i = 0; i < 6; i++) click(pop.findViewById(R.id.tvOne));
        String line = waitForRequest("POST /gyl-mall-web/account/withdrawPay");
        assertTrue(line, line.contains("\"paymentPrice\":1000.0") && line.contains("\"password\":\"111111\""));
        waitFor(() -> "提现成功".equals(lastToast()));
    }

    // G4: an empty amount asks for one and sends nothing
    @Test
    public void withdrawWithoutAmountAsksForIt() {
        FinanceManageActivity finance = follow(meEntry("财务管理"));
        clickText(finance.findViewById(R.id.entryLayout), "提现");
        Activity withdraw = follow(finance);
        waitForRequest("/account/withdrawPreview");
        int windows = windows(withdraw);
        click(withdraw.findViewById(R.id.sureText));
        assertEquals("请输入提现金额", lastToast());
        assertEquals(windows, windows(withdraw));
    }

    // G5
    @Test
    public void advancePaymentListShowsRowsAndTheirButtons() {
        Activity list = follow(meEntry("预付款管理"));
        String line = waitForRequest("POST /gyl-mall-web/advance/queryAdvancePaymentList");
        assertTrue(line, line.contains("\"page\":1") && line.contains("\"limit\":20"));
        View root = list.getWindow().getDecorView();
        waitFor(() -> findText(root, "榆林宏达二号煤矿") != null);
        assertNotNull(findText(root, "新建预付款"));
        assertEquals("自营", entryValue(root, "供应商"));
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        assertEquals(View.VISIBLE, rv.getChildAt(0).findViewById(R.id.tv_left).getVisibility());
        assertEquals(View.INVISIBLE, rv.getChildAt(1).findViewById(R.id.tv_left).getVisibility());
        assertEquals(View.INVISIBLE, rv.getChildAt(0).findViewById(R.id.tv_middle).getVisibility());
    }

    // G6
    @Test
    public void newAdvancePaymentPaysCash() {
        Activity list = follow(meEntry("预付款管理"));
        clickText(list.findViewById(R.id.titleLayout), "新建预付款");
        Activity add = follow(list);
        String line;
        assertTrue(waitForRequest("POST /gyl-mall-web/advance/queryAllFinList").contains("{\"companyType\":\"FIN\"}"));
        waitFor(() -> field(add, "finCompanyList") != null);
        click(add.findViewById(R.id.layout_receiver));
        clickText(lastWindow(add), "内蒙古鑫源煤业有限公司");
        waitForRequest("GET /gyl-mall-web/advance/queryReceiverDetail", "query=receiverId=2001");
        TextView receiver = add.findViewById(R.id.tv_receive_account_num);
        waitFor(() -> "9558800200765432101".equals(receiver.getText().toString()));
        click(add.findViewById(R.id.layout_send_type));
        clickText(lastWindow(add), "煤矿");
        line = waitForRequest("POST /gyl-mall-web/advance/queryRelevanceList");
        assertTrue(line, line.contains("\"isSelf\":\"SELF_YES\"") && line.contains("\"receiverId\":\"2001\""));
        waitFor(() -> field(add, "sendCompanyList") != null);
        click(add.findViewById(R.id.layout_send_name));
        clickText(lastWindow(add), "太原恒泰能源有限公司");
        line = waitForRequest("POST /gyl-mall-web/advance/queryRelevanceDetail");
        assertTrue(line, line.contains("\"relevanceId\":\"1001\""));
        waitFor(() -> add.findViewById(R.id.btn_submit).isEnabled());
        click(add.findViewById(R.id.btn_submit));
        assertEquals("请输入支付金额", lastToast());
        ((EditText) add.findViewById(R.id.tv_pay_amount)).setText("20000");
        assertEquals("10元", ((TextView) add.findViewById(R.id.tv_pay_service)).getText().toString());
        click(add.findViewById(R.id.btn_submit));
        payThroughPopups(add);
        line = waitForRequest("POST /gyl-mall-web/advance/saveAdvancePayment");
        for (String part : new String[]{"\"isSelf\":\"SELF_YES\"", "\"password\":\"111111\"", "\"payType\":\"1\"",
                "\"paymentAmount\":\"20000\"", "\"phoneCode\":\"11111111\"", "\"receiverId\":\"2001\"",
                "\"relevanceId\":\"1001\"", "\"serviceChargeAmount\":\"10\"", "\"voucherReceiveUrl\":\"\""}) {
            assertTrue(line, line.contains(part));
        }
        waitFor(() -> "新建预付款成功".equals(lastToast()));
        assertTrue(add.isFinishing());
    }

    // G7
    @Test
    public void topUpPaysCashIntoTheAdvancePayment() {
        Activity pay = openTopUp();
        assertEquals("太原市", ((TextView) pay.findViewById(R.id.tv_send_address)).getText().toString());
        ((EditText) pay.findViewById(R.id.tv_pay_amount)).setText("5000");
        assertEquals("5元", ((TextView) pay.findViewById(R.id.tv_pay_service)).getText().toString());
        click(pay.findViewById(R.id.btn_submit));
        payThroughPopups(pay);
        String line = waitForRequest("POST /gyl-mall-web/advance/saveAdvancePayment");
        for (String part : new String[]{"\"isSelf\":\"SELF_YES\"", "\"payType\":\"1\"", "\"paymentAmount\":\"5000\"",
                "\"password\":\"111111\"", "\"receiverId\":\"2001\"", "\"relevanceId\":\"1001\"", "\"serviceChargeAmount\":\"5\""}) {
            assertTrue(line, line.contains(part));
        }
        waitFor(() -> "预付款充值成功".equals(lastToast()));
    }

    // G8
    @Test
    public void eAcceptanceVoucherIsUploadedAndSent() throws Exception {
        Activity pay = openTopUp();
        click(pay.findViewById(R.id.layout_pay_type));
        clickText(lastWindow(pay), "电子承兑");
        ((EditText) pay.findViewById(R.id.tv_pay_amount)).setText("5000");
        click(pay.findViewById(R.id.btn_submit));
        Intent toUpload = nextStarted(pay);
        Activity upload = start(AdvanceECashUploadActivity.class, toUpload);
        assertEquals("￥ 5000", ((TextView) upload.findViewById(R.id.tv_ecash_amount)).getText().toString());
        click(upload.findViewById(R.id.iv_photo));
        ShadowActivity.IntentForResult pick = shadowOf(upload).getNextStartedActivityForResult();
        assertEquals(PhotoPickHelper.REQUEST_CODE, pick.requestCode);
        File photo = File.createTempFile("voucher", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3, 4});
        ArrayList<String> photos = new ArrayList<>();
        photos.add(photo.getPath());
        shadowOf(upload).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(PhotoPickHelper.KEY_SELECTED_PHOTOS, photos));
        assertTrue(waitForRequest("POST /common/api/file/upload").contains("multipart"));
        waitFor(() -> field(upload, "url") != null);
        String url = (String) field(upload, "url");
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(new byte[]{1, 2, 3, 4}, in.readAllBytes());
        }
        click(upload.findViewById(R.id.btn_submit));
        assertTrue(upload.isFinishing());
        shadowOf(pay).receiveResult(toUpload, shadowOf(upload).getResultCode(), shadowOf(upload).getResultIntent());
        String line = waitForRequest("POST /gyl-mall-web/advance/saveAdvancePayment");
        assertTrue(line, line.contains("\"payType\":\"2\"") && line.contains("\"voucherReceiveUrl\":\"" + url + "\""));
        waitFor(() -> "预付款充值成功".equals(lastToast()));
    }

    // G9
    @Test
    public void supplierRefundsAnAdvancePayment() {
        login();
        AccountMgr.putUserType(Constant.UserRoler.SUPPLIER);
        Activity list = follow(openMe("预付款管理"));
        View root = list.getWindow().getDecorView();
        waitFor(() -> findText(root, "预存款退款") != null);
        assertNull(findText(root, "新建预付款"));
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        assertEquals(View.INVISIBLE, rv.getChildAt(0).findViewById(R.id.tv_middle).getVisibility());
        click(rv.getChildAt(1).findViewById(R.id.tv_middle));
        Activity refund = follow(list);
        waitForRequest("GET /gyl-mall-web/advance/getRefundDetail", "query=advancePaymentId=4002");
        TextView amount = refund.findViewById(R.id.tv_pay_amount);
        waitFor(() -> "150000元".equals(amount.getText().toString()));
        click(refund.findViewById(R.id.btn_submit));
        payThroughPopups(refund);
        String line = waitForRequest("POST /gyl-mall-web/advance/refundAdvancePayment");
        assertTrue(line, line.contains("\"advancePaymentId\":\"4002\"") && line.contains("\"password\":\"111111\"")
                && line.contains("\"phoneCode\":\"11111111\""));
        waitFor(() -> "退款成功".equals(lastToast()));
    }

    // G10
    @Test
    public void advanceTransactionsListAndPreviewAVoucher() {
        Activity list = follow(meEntry("预付款管理"));
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        waitFor(() -> rv.getChildCount() == 2);
        click(rv.getChildAt(0).findViewById(R.id.tv_right));
        Activity detail = follow(list);
        String line = waitForRequest("POST /gyl-mall-web/advance/queryAdvancePaymentDetailList");
        assertTrue(line, line.contains("\"advancePaymentId\":4001") && line.contains("\"page\":1"));
        View root = detail.getWindow().getDecorView();
        waitFor(() -> findText(root, "YF20240520002") != null);
        assertEquals("充值", entryValue(root, "交易类型"));
        clickText(root, "查看单据");
        Intent preview = nextStarted(detail);
        assertEquals(PhotoPickActivity.class.getName(), preview.getComponent().getClassName());
        assertTrue(preview.getStringArrayListExtra("photos").get(0).endsWith("/static/coal.png"));
    }

    // G12
    @Test
    public void invoiceListsShowPendingAndIssuedBills() {
        Activity invoices = follow(meEntry("发票"));
        String pending = waitForRequest("POST /gyl-mall-web/bill/pendingProtocolBillList");
        assertTrue(pending, pending.contains("\"page\":1") && pending.contains("\"limit\":20"));
        waitForRequest("POST /gyl-mall-web/bill/completeProtocolBillList");
        View root = invoices.getWindow().getDecorView();
        waitFor(() -> findText(root, "申请开票") != null && findText(root, "发票信息") != null);
        assertEquals("HT20240301002", entryValue(root, "合同号"));
    }

    // G13
    @Test
    public void applyingForAnInvoiceAsksFirst() {
        Activity invoices = follow(meEntry("发票"));
        View root = invoices.getWindow().getDecorView();
        waitFor(() -> findText(root, "申请开票") != null);
        clickText(root, "申请开票");
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        assertTrue(StubServer.REQUESTS.stream().noneMatch(l -> l.contains("applyProtocolBill")));
        click(confirm.findViewById(R.id.tv_positive));
        waitForRequest("GET /gyl-mall-web/bill/applyProtocolBill", "query=protocolId=6002");
        waitFor(() -> "已申请开票".equals(lastToast()));
    }

    // G14
    @Test
    public void invoiceDetailShowsTheBillsAndCopiesTheTrackingNumber() {
        Activity invoices = follow(meEntry("发票"));
        View root = invoices.getWindow().getDecorView();
        waitFor(() -> findText(root, "发票信息") != null);
        clickText(root, "发票信息");
        Activity detail = follow(invoices);
        waitForRequest("GET /gyl-mall-web/bill/detailProtocolBill", "query=protocolBillId=5001");
        TextView number = detail.findViewById(R.id.tv_delivery_id);
        waitFor(() -> "快递单号：SF1302456789012".equals(number.getText().toString()));
        waitFor(() -> findText(detail.getWindow().getDecorView(), "14002400123457") != null);
        click(detail.findViewById(R.id.tv_delivery_copy));
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("SF1302456789012", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    // G1, G12–G14: entries, rows and actions that need a permission the user lacks
    @Test
    public void financeAndInvoicesKeepTheirPermissions() {
        String noPermission = RuntimeEnvironment.getApplication().getString(R.string.click_no_permission);
        login();
        MyApp.setPermissions("setting:layout:view;");
        Activity main = openMe("发票");
        assertEquals(noPermission, lastToast());
        ShadowToast.reset();
        clickText(main.getWindow().getDecorView(), "财务管理");
        assertEquals(noPermission, lastToast());
        List<String> started = drainStarted(main);
        assertFalse(started.contains(InvoiceListActivity.class.getName()));
        assertFalse(started.contains(FinanceManageActivity.class.getName()));

        MyApp.setPermissions("fin:account:view;account:billno:view;");
        clickText(main.getWindow().getDecorView(), "财务管理");
        Activity finance = follow(main);
        assertNull(findText(finance.getWindow().getDecorView(), "提现"));
        assertNull(findText(finance.getWindow().getDecorView(), "交易明细"));
        assertNotNull(findText(finance.getWindow().getDecorView(), "充值说明"));

        clickText(main.getWindow().getDecorView(), "发票");
        Activity invoices = follow(main);
        View root = invoices.getWindow().getDecorView();
        waitFor(() -> findText(root, "申请开票") != null && findText(root, "发票信息") != null);
        ShadowToast.reset();
        clickText(root, "申请开票");
        assertEquals(noPermission, lastToast());
        ShadowToast.reset();
        clickText(root, "发票信息");
        assertEquals(noPermission, lastToast());
        assertTrue(drainStarted(invoices).isEmpty());
        assertTrue(StubServer.REQUESTS.stream().noneMatch(l -> l.contains("applyProtocolBill")));
    }

    /** Logs in, opens the me tab of the main screen and clicks the entry with the given text. */
    static Activity meEntry(String text) {
        login();
        return openMe(text);
    }

    /** Opens the me tab of the main screen and clicks the entry with the given text. */
    static Activity openMe(String text) {
        MainNewActivity main = start(MainNewActivity.class);
        clickText(main.navigationBar, "我的");
        MeFrg me = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MeFrg) me = (MeFrg) f;
        }
        assertNotNull(me);
        clickText(me.getView(), text);
        return main;
    }

    /** Starts the activity that the given one started last, with its intent. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity from) {
        Intent next = nextStarted(from);
        try {
            return start((Class<T>) Class.forName(next.getComponent().getClassName()), next);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** Clicks the nearest clickable view holding a text view with exactly this text. */
    static void clickText(View root, String text) {
        View v = findText(root, text);
        assertNotNull("no view with text " + text, v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        click(v);
    }

    /** The value next to the given key in an entry row. */
    static String entryValue(View root, String key) {
        View k = findText(root, key);
        assertNotNull("no entry " + key, k);
        return ((TextView) ((View) k.getParent()).findViewById(R.id.tv_entry_value)).getText().toString();
    }

    /** G5's "预付款充值" on the first row, once its details have loaded. */
    static Activity openTopUp() {
        Activity list = follow(meEntry("预付款管理"));
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        waitFor(() -> rv.getChildCount() == 2);
        click(rv.getChildAt(0).findViewById(R.id.tv_left));
        Activity pay = follow(list);
        String line = waitForRequest("POST /gyl-mall-web/advance/queryAdvancePaymentDetail");
        assertTrue(line, line.contains("\"advancePaymentId\":4001") && line.contains("\"protocolSn\":\"\""));
        TextView payer = pay.findViewById(R.id.tv_pay_account_name);
        waitFor(() -> "太原恒泰能源有限公司".equals(payer.getText().toString()));
        return pay;
    }

    /** Confirms PayHandler's sheets: the pay sheet, pay password 111111, SMS code 11111111. */
    static void payThroughPopups(Activity a) {
        click(lastWindow(a).findViewById(R.id.tv_sure));
        View pwd = lastWindow(a);
        for (int i = 0; i < 6; i++) click(pwd.findViewById(R.id.tvOne));
        View sms = lastWindow(a);
        for (int i = 0; i < 8; i++) click(sms.findViewById(R.id.tvOne));
        click(sms.findViewById(R.id.tv_extra));
    }

    /** Class names of the activities the given one started, taking them off its record. */
    static List<String> drainStarted(Activity a) {
        List<String> names = new ArrayList<>();
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
            names.add(i.getComponent() == null ? i.getAction() : i.getComponent().getClassName());
        }
        return names;
    }

    static Object field(Object o, String name) {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        throw new IllegalArgumentException(name);
    }

    /** The window added last (a popup's). */
    static View lastWindow(Activity a) {
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(a.getWindowManager())).getViews();
        return views.get(views.size() - 1);
    }

    static int windows(Activity a) {
        return ((ShadowWindowManagerImpl) Shadow.extract(a.getWindowManager())).getViews().size();
    }

    static View findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())
                && root.isShown()) return root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findText(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
