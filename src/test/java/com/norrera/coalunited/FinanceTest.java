/*
 * Drives the finance, advance-payment and invoice screens opened from the me tab under
 * Robolectric. Each test taps through its screen and checks two things: the text shown, and the
 * request the app sent, matched by method, path and fragments of its query or JSON body. Views
 * fill in only after their requests answer, so checks on loaded data go through waitFor with a
 * condition. The pay flows share two static helpers: openTopUp reaches the first advance-payment
 * row's top-up screen once its details have loaded, and payThroughPopups confirms the pay sheets
 * in order. Role and permission tests log in again and set the user type or permissions before the
 * me tab is opened, so the screens are built for that role.
 */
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
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.norrera.coalunited.base.MyApp;
import com.norrera.coalunited.common.AccountMgr;
import com.norrera.coalunited.common.Constant;
import com.norrera.coalunited.me.activity.AdvanceECashUploadActivity;
import com.norrera.coalunited.me.activity.FinanceManageActivity;
import com.zhangbo.zlibrary.widget.PhotoPickActivity;
import com.zhangbo.zlibrary.widget.PhotoPickHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;

/** G1–G10, G12–G14: finance, advance payments and invoices, from the me tab. */
public class FinanceTest extends AppTest {

    // G1
    @Test
    public void financeOverviewShowsTheAccount() {
        FinanceManageActivity finance = follow(meEntry("财务管理"));
        // The balance request must carry the current login token as Authorization, so the figure
        // shown is tied to the logged-in account.
        waitForRequest("GET /gyl-mall-web/account/queryCashAccountDetail", "Authorization=" + AccountMgr.getToken());
        TextView accBal = finance.findViewById(R.id.accBal);
        // Matched with contains, so only the grouped two-decimal figure is pinned and not any text
        // around it.
        waitFor(() -> accBal.getText().toString().contains("256,800.00"));
    }

    // G2
    @Test
    public void transactionHistoryListsAndOpensADetail() {
        FinanceManageActivity finance = follow(meEntry("财务管理"));
        // Entries are found by their label inside entryLayout, so this tap works only while the
        // entry is shown; the permissions test below hides some of them.
        clickText(finance.findViewById(R.id.entryLayout), "交易明细");
        Activity list = follow(finance);
        // The list asks for its first page of 20 rows as a query string; the row labelled 支付货款
        // appears only after that page answers.
        waitForRequest("GET /gyl-mall-web/account/queryBalanceDetailList", "query=page=1&limit=20");
        View root = root(list);
        waitFor(() -> findText(root, "支付货款") != null);
        clickText(root, "支付货款");
        Activity detail = follow(list);
        // entryValue reads the value beside a label; the detail shows figures ungrouped and
        // signed, a payment out as -72000.00, unlike the overview's 256,800.00.
        assertEquals("DD20240521001", entryValue(root(detail), "交易单号"));
        assertEquals("256800.00", entryValue(root(detail), "期末余额"));
        assertEquals("-72000.00", entryValue(root(detail), "交易金额"));
    }

    // G3
    @Test
    public void rechargeInstructionsShowTheEscrowAccount() {
        FinanceManageActivity finance = follow(meEntry("财务管理"));
        clickText(finance.findViewById(R.id.entryLayout), "充值说明");
        Activity recharge = follow(finance);
        TextView card = recharge.findViewById(R.id.tv_cardNum);
        waitFor(() -> "9558800200123456789".equals(card.getText().toString()));
        assertEquals("平安银行太原分行", text(recharge, R.id.tv_bankName));
    }

    // G4
    @Test
    public void withdrawSendsAmountAndPayPassword() {
        FinanceManageActivity finance = follow(meEntry("财务管理"));
        clickText(finance.findViewById(R.id.entryLayout), "提现");
        Activity withdraw = follow(finance);
        TextView account = withdraw.findViewById(R.id.accountText);
        // The account line ends with the last four digits in parentheses only after the screen's
        // own load has filled it, so typing waits for that.
        waitFor(() -> account.getText().toString().endsWith("(尾号4567)"));
        type(R.id.withdrawText, "1000");
        // The fee follows the typed amount before any submit: 1000 shows 5.0 yuan.
        assertEquals("手续费:5.0元", text(withdraw, R.id.shouxufeiText));
        click(withdraw.findViewById(R.id.sureText));
        // The six digits go into the password sheet that sureText opened; the request then carries
        // the amount as the double 1000.0 and that password.
        keys("111111");
        waitForRequest("POST /gyl-mall-web/account/withdrawPay", "\"paymentPrice\":1000.0",
                "\"password\":\"111111\"");
        waitFor(() -> "提现成功".equals(lastToast()));
    }

    // G4: an empty amount, or a lone ".", asks for one and sends nothing
    @Test
    public void withdrawWithoutAmountAsksForIt() {
        FinanceManageActivity finance = follow(meEntry("财务管理"));
        clickText(finance.findViewById(R.id.entryLayout), "提现");
        Activity withdraw = follow(finance);
        // Waiting for the preview first means the screen's own load has finished, so the toasts
        // below can only come from the empty-amount check.
        waitForRequest("/account/withdrawPreview");
        click(withdraw.findViewById(R.id.sureText));
        assertEquals("请输入提现金额", lastToast());
        type(R.id.withdrawText, ".");
        // Clears the recorded toasts, so the next lastToast is the one raised by the second click
        // and not the first one still held.
        ShadowToast.reset();
        click(withdraw.findViewById(R.id.sureText));
        assertEquals("请输入提现金额", lastToast());
        // No password layout is shown, which means the check stopped the flow before anything
        // could be sent.
        assertNull(shown(R.id.layout_pwd));
    }

    // G5
    @Test
    public void advancePaymentListShowsRowsAndTheirButtons() {
        Activity list = follow(meEntry("预付款管理"));
        // The list posts page 1 and limit 20 in its JSON body rather than as a query string.
        waitForRequest("POST /gyl-mall-web/advance/queryAdvancePaymentList", "\"page\":1", "\"limit\":20");
        View root = root(list);
        waitFor(() -> findText(root, "榆林宏达二号煤矿") != null);
        assertNotNull(findText(root, "新建预付款"));
        assertEquals("自营", entryValue(root, "供应商"));
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        // For this role the first row shows its top-up button (tv_left, used by openTopUp) and the
        // second row does not; INVISIBLE rather than GONE keeps every row's layout the same.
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
        // Submit starts disabled and stays so until a receiver, a send type and a sending company
        // have all been chosen.
        assertFalse(add.findViewById(R.id.btn_submit).isEnabled());
        waitForRequest("POST /gyl-mall-web/advance/queryAllFinList", "{\"companyType\":\"FIN\"}");
        // field reads the activity's private list; once it is non-null the receiver picker has
        // choices to tap.
        waitFor(() -> field(add, "finCompanyList") != null);
        click(add.findViewById(R.id.layout_receiver));
        tap("内蒙古鑫源煤业有限公司");
        // Picking that company sends its id 2001, which fills the receiving account number below.
        waitForRequest("GET /gyl-mall-web/advance/queryReceiverDetail", "query=receiverId=2001");
        TextView receiver = add.findViewById(R.id.tv_receive_account_num);
        waitFor(() -> "9558800200765432101".equals(receiver.getText().toString()));
        click(add.findViewById(R.id.layout_send_type));
        tap("煤矿");
        // Choosing 煤矿 as the send type makes the relevance query carry SELF_YES together with the
        // chosen receiver.
        waitForRequest("POST /gyl-mall-web/advance/queryRelevanceList", "\"isSelf\":\"SELF_YES\"",
                "\"receiverId\":\"2001\"");
        waitFor(() -> field(add, "sendCompanyList") != null);
        click(add.findViewById(R.id.layout_send_name));
        tap("太原恒泰能源有限公司");
        waitForRequest("POST /gyl-mall-web/advance/queryRelevanceDetail", "\"relevanceId\":\"1001\"");
        waitFor(() -> add.findViewById(R.id.btn_submit).isEnabled());
        click(add.findViewById(R.id.btn_submit));
        // With an empty amount the submit answers with a toast and opens no pay sheet.
        assertEquals("请输入支付金额", lastToast());
        type(R.id.tv_pay_amount, "20000");
        // 20000 gives a fee of 10 yuan, shown without decimals; the same figure is sent as
        // serviceChargeAmount.
        assertEquals("10元", text(add, R.id.tv_pay_service));
        click(add.findViewById(R.id.btn_submit));
        payThroughPopups();
        // payType 1 is the cash path, so voucherReceiveUrl goes out empty; password and phoneCode
        // are the values typed in payThroughPopups.
        waitForRequest("POST /gyl-mall-web/advance/saveAdvancePayment", "\"isSelf\":\"SELF_YES\"",
                "\"password\":\"111111\"", "\"payType\":\"1\"", "\"paymentAmount\":\"20000\"",
                "\"phoneCode\":\"11111111\"", "\"receiverId\":\"2001\"", "\"relevanceId\":\"1001\"",
                "\"serviceChargeAmount\":\"10\"", "\"voucherReceiveUrl\":\"\"");
        waitFor(() -> "新建预付款成功".equals(lastToast()));
        // After success the add screen finishes itself and returns to the list.
        assertTrue(add.isFinishing());
    }

    // G7, B8: the pay sheet, the pay password, then the SMS code the last sheet asks for itself
    @Test
    public void topUpPaysCashIntoTheAdvancePayment() {
        Activity pay = openTopUp();
        // The send address is filled from the advance payment's details, which openTopUp has
        // already waited for.
        assertEquals("太原市", text(pay, R.id.tv_send_address));
        type(R.id.tv_pay_amount, "5000");
        assertEquals("5元", text(pay, R.id.tv_pay_service));
        click(pay.findViewById(R.id.btn_submit));
        payThroughPopups();
        // The SMS code is requested by the last sheet itself, with type MESSAGE_PAY_CODE, before
        // the save is posted.
        waitForRequest("POST /gyl-mall-web/common/message/send", "\"type\":\"MESSAGE_PAY_CODE\"");
        // 5000 gives a fee of 5 yuan, against 10 for G6's 20000; both go out as strings.
        waitForRequest("POST /gyl-mall-web/advance/saveAdvancePayment", "\"isSelf\":\"SELF_YES\"",
                "\"payType\":\"1\"", "\"paymentAmount\":\"5000\"", "\"password\":\"111111\"",
                "\"receiverId\":\"2001\"", "\"relevanceId\":\"1001\"", "\"serviceChargeAmount\":\"5\"");
        waitFor(() -> "预付款充值成功".equals(lastToast()));
    }

    // G8
    @Test
    public void eAcceptanceVoucherIsUploadedAndSent() throws Exception {
        Activity pay = openTopUp();
        click(pay.findViewById(R.id.layout_pay_type));
        // Choosing 电子承兑 makes submit open the voucher upload screen instead of the pay sheets, and
        // the save later goes out with payType 2.
        tap("电子承兑");
        type(R.id.tv_pay_amount, "5000");
        click(pay.findViewById(R.id.btn_submit));
        Intent toUpload = nextStarted(pay);
        // start builds the upload screen from the intent the top-up screen started, because
        // Robolectric records started activities without launching them.
        Activity upload = start(AdvanceECashUploadActivity.class, toUpload);
        // The amount arrives through the intent and is shown with the currency sign and a space.
        assertEquals("￥ 5000", text(upload, R.id.tv_ecash_amount));
        assertFalse(upload.findViewById(R.id.btn_submit).isEnabled());
        click(upload.findViewById(R.id.iv_photo));
        // Tapping the photo starts the picker for a result; the test answers in the picker's place
        // with a temporary file.
        ShadowActivity.IntentForResult pick = shadowOf(upload).getNextStartedActivityForResult();
        assertEquals(PhotoPickHelper.REQUEST_CODE, pick.requestCode);
        File photo = File.createTempFile("voucher", ".jpg");
        // Four known bytes let the download below prove the stored url serves exactly the uploaded
        // file.
        Files.write(photo.toPath(), new byte[]{1, 2, 3, 4});
        ArrayList<String> photos = new ArrayList<>();
        photos.add(photo.getPath());
        shadowOf(upload).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(PhotoPickHelper.KEY_SELECTED_PHOTOS, photos));
        waitForRequest("POST /common/api/file/upload", "multipart");
        // url is the activity's private field, set only after the multipart upload answers.
        waitFor(() -> field(upload, "url") != null);
        String url = (String) field(upload, "url");
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(new byte[]{1, 2, 3, 4}, in.readAllBytes());
        }
        click(upload.findViewById(R.id.btn_submit));
        // Submitting finishes the upload screen with its result; the top-up screen gets that
        // result only when the test hands it over below.
        assertTrue(upload.isFinishing());
        // The original intent is passed back so the result matches the request the top-up screen
        // started.
        shadowOf(pay).receiveResult(toUpload, shadowOf(upload).getResultCode(), shadowOf(upload).getResultIntent());
        // The save carries payType 2 and the uploaded file's url as the voucher.
        waitForRequest("POST /gyl-mall-web/advance/saveAdvancePayment", "\"payType\":\"2\"",
                "\"voucherReceiveUrl\":\"" + url + "\"");
        waitFor(() -> "预付款充值成功".equals(lastToast()));
    }

    // G9
    @Test
    public void supplierRefundsAnAdvancePayment() {
        login();
        // The user type is set after login and before the me tab is opened, so the list is built
        // for a supplier, who gets refund buttons and no create button.
        AccountMgr.putUserType(Constant.UserRoler.SUPPLIER);
        Activity list = follow(openMe("预付款管理"));
        View root = root(list);
        waitFor(() -> findText(root, "预存款退款") != null);
        assertNull(findText(root, "新建预付款"));
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        // Only the second row (id 4002) offers a refund; the first row's middle button is kept
        // INVISIBLE.
        assertEquals(View.INVISIBLE, rv.getChildAt(0).findViewById(R.id.tv_middle).getVisibility());
        click(rv.getChildAt(1).findViewById(R.id.tv_middle));
        Activity refund = follow(list);
        waitForRequest("GET /gyl-mall-web/advance/getRefundDetail", "query=advancePaymentId=4002");
        TextView amount = refund.findViewById(R.id.tv_pay_amount);
        // The refundable amount is shown whole with its unit, and submit goes straight to the pay
        // sheets.
        waitFor(() -> "150000元".equals(amount.getText().toString()));
        click(refund.findViewById(R.id.btn_submit));
        payThroughPopups();
        // The refund body carries the row's id as a string, the pay password and the SMS code.
        waitForRequest("POST /gyl-mall-web/advance/refundAdvancePayment", "\"advancePaymentId\":\"4002\"",
                "\"password\":\"111111\"", "\"phoneCode\":\"11111111\"");
        waitFor(() -> "退款成功".equals(lastToast()));
    }

    // G10
    @Test
    public void advanceTransactionsListAndPreviewAVoucher() {
        Activity list = follow(meEntry("预付款管理"));
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        // Rows are read by index only after both exist; getChildAt would return null before the
        // list has loaded.
        waitFor(() -> rv.getChildCount() == 2);
        click(rv.getChildAt(0).findViewById(R.id.tv_right));
        Activity detail = follow(list);
        // Unlike the other advance requests, this body sends the id 4001 as a number, not a
        // string.
        waitForRequest("POST /gyl-mall-web/advance/queryAdvancePaymentDetailList", "\"advancePaymentId\":4001",
                "\"page\":1");
        View root = root(detail);
        waitFor(() -> findText(root, "YF20240520002") != null);
        assertEquals("充值", entryValue(root, "交易类型"));
        clickText(root, "查看单据");
        // 查看单据 opens the photo activity as a viewer, with the voucher's url first in the photos
        // extra.
        Intent preview = nextStarted(detail);
        assertEquals(PhotoPickActivity.class.getName(), preview.getComponent().getClassName());
        assertTrue(preview.getStringArrayListExtra("photos").get(0).endsWith("/static/coal.png"));
    }

    // G12
    @Test
    public void invoiceListsShowPendingAndIssuedBills() {
        Activity invoices = follow(meEntry("发票"));
        // The screen loads both lists: pending bills with page and limit, then completed ones.
        waitForRequest("POST /gyl-mall-web/bill/pendingProtocolBillList", "\"page\":1", "\"limit\":20");
        waitForRequest("POST /gyl-mall-web/bill/completeProtocolBillList");
        View root = root(invoices);
        // 申请开票 belongs to a pending row and 发票信息 to an issued row, so both lists must have loaded.
        waitFor(() -> findText(root, "申请开票") != null && findText(root, "发票信息") != null);
        assertEquals("HT20240301002", entryValue(root, "合同号"));
    }

    // G13
    @Test
    public void applyingForAnInvoiceAsksFirst() {
        Activity invoices = follow(meEntry("发票"));
        View root = root(invoices);
        waitFor(() -> findText(root, "申请开票") != null);
        clickText(root, "申请开票");
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // Nothing is applied while the confirm dialog is open; the request goes only on the
        // positive button.
        assertEquals(0, count("applyProtocolBill"));
        click(confirm.findViewById(R.id.tv_positive));
        // The apply is a GET carrying the pending row's protocol id 6002.
        waitForRequest("GET /gyl-mall-web/bill/applyProtocolBill", "query=protocolId=6002");
        waitFor(() -> "已申请开票".equals(lastToast()));
    }

    // G14
    @Test
    public void invoiceDetailShowsTheBillsAndCopiesTheTrackingNumber() {
        Activity invoices = follow(meEntry("发票"));
        View root = root(invoices);
        waitFor(() -> findText(root, "发票信息") != null);
        clickText(root, "发票信息");
        Activity detail = follow(invoices);
        waitForRequest("GET /gyl-mall-web/bill/detailProtocolBill", "query=protocolBillId=5001");
        TextView number = detail.findViewById(R.id.tv_delivery_id);
        // The shown text carries the 快递单号： label, while the copy button below puts only the bare
        // number on the clipboard.
        waitFor(() -> "快递单号：SF1302456789012".equals(number.getText().toString()));
        waitFor(() -> findText(root(detail), "14002400123457") != null);
        click(detail.findViewById(R.id.tv_delivery_copy));
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("SF1302456789012", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    // G1, G12–G14: a finance screen and invoice rows without the permissions of their actions
    @Test
    public void financeAndInvoicesKeepTheirPermissions() {
        // The no-permission message is read from the app's resources, so the test follows whatever
        // the string holds.
        String noPermission = app().getString(R.string.click_no_permission);
        login();
        // Semicolon-separated grants: with these two the finance screen keeps 充值说明 but hides 提现
        // and 交易明细.
        MyApp.setPermissions("fin:account:view;account:billno:view;");
        Activity finance = follow(openMe("财务管理"));
        assertNull(findText(root(finance), "提现"));
        assertNull(findText(root(finance), "交易明细"));
        assertNotNull(findText(root(finance), "充值说明"));

        Activity invoices = follow(openMe("发票"));
        View root = root(invoices);
        waitFor(() -> findText(root, "申请开票") != null && findText(root, "发票信息") != null);
        // Invoice rows still show their actions, but a tap without the permission answers with the
        // toast instead of acting.
        clickText(root, "申请开票");
        assertEquals(noPermission, lastToast());
        ShadowToast.reset();
        clickText(root, "发票信息");
        assertEquals(noPermission, lastToast());
        // Neither tap started a screen or sent an apply request.
        assertNull(shadowOf(invoices).getNextStartedActivity());
        assertEquals(0, count("applyProtocolBill"));
    }

    /** G5's "预付款充值" on the first row, once its details have loaded. */
    static Activity openTopUp() {
        Activity list = follow(meEntry("预付款管理"));
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        // Both rows must exist before the first row's button can be tapped.
        waitFor(() -> rv.getChildCount() == 2);
        click(rv.getChildAt(0).findViewById(R.id.tv_left));
        Activity pay = follow(list);
        // The details request carries the row id 4001 and an empty protocolSn.
        waitForRequest("POST /gyl-mall-web/advance/queryAdvancePaymentDetail", "\"advancePaymentId\":4001",
                "\"protocolSn\":\"\"");
        TextView payer = pay.findViewById(R.id.tv_pay_account_name);
        // The payer name shows only once the details have been applied, so callers can type and
        // submit right away.
        waitFor(() -> "太原恒泰能源有限公司".equals(payer.getText().toString()));
        return pay;
    }

    /** Confirms PayHandler's sheets: the pay sheet, pay password 111111, SMS code 11111111. */
    static void payThroughPopups() {
        // Each sheet opens only after the one before is confirmed, so the order is fixed: the sure
        // button, the six-digit password, the eight-digit code, then the extra button on the last
        // sheet.
        click(shown(R.id.tv_sure));
        keys("111111");
        keys("11111111");
        click(shown(R.id.tv_extra));
    }
}
