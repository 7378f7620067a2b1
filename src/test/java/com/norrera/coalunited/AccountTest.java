/*
 * Runs the account flows end to end under Robolectric against StubServer. Each test drives real
 * screens by typing and tapping. It then checks the requests sent, the stored account state,
 * toasts, dialogs and the next activity started. Tests that need a session call login() first.
 * Tests that change a server answer call serve before any screen sends the request, so the changed
 * answer is the one that comes back. The private helper at the end prepares the pay screen used by
 * the payment test.
 */
package com.norrera.coalunited;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.norrera.coalunited.common.AccountMgr;
import com.norrera.coalunited.common.FragActivityWrapper;
import com.norrera.coalunited.me.activity.AdvancePaymentPayActivity;
import com.norrera.coalunited.me.activity.ForgetPwdActivity;
import com.norrera.coalunited.me.activity.LoginActivity;
import com.norrera.coalunited.me.activity.PayPwdActivity;
import com.norrera.coalunited.me.activity.PayPwdFirstStepActivity;
import com.norrera.coalunited.me.activity.PayPwdSecondStepActivity;
import com.norrera.coalunited.me.activity.PayPwdThirdStepActivity;
import com.norrera.coalunited.me.activity.RevisePwdActivity;
import com.norrera.coalunited.me.activity.SystemSetActivity;
import com.norrera.coalunited.util.HttpTool;
import com.norrera.coalunited.util.SharedPreferUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import cc.zuv.android.pusher.service.PusherService;
import stubserver.StubServer;

/** B1–B10 and A10: log in, passwords, log out, session expiry. */
public class AccountTest extends AppTest {

    /**
     * A well-formed mobile number, sent as the login name and the SMS target in the flows below.
     */
    static final String PHONE = "13800000001";
    /**
     * The session text that requests made after login are expected to carry.
     */
    static final String TOKEN = "Authorization=d3b07384d113edec49eaa6238ad5ff00";

    /** B1 password login: the popup of a locked tab sends the phone and password, stores the answer and closes. */
    @Test
    public void loginPopupLogsInWithPassword() {
        MainNewActivity main = start(MainNewActivity.class);
        // Cleared so the service check after login sees only the service started by that login.
        shadowOf(main).clearStartedServices();
        click(tab(main, 3));
        // The login button stays off until both phone and password are typed.
        assertFalse(shown(R.id.tv_login).isEnabled());
        type(R.id.et_phone, PHONE);
        type(R.id.et_password, "abc123");
        View login = shown(R.id.tv_login);
        click(login);
        waitForRequest("POST /gyl-mall-web/company/login", "\"loginname\":\"" + PHONE + "\"",
                "\"password\":\"abc123\"", "\"appType\":\"1\"");
        // Login completes asynchronously, so the test waits for the stored state before reading
        // it.
        waitFor(AccountMgr::isLogin);
        assertEquals(PHONE, AccountMgr.getUserName());
        assertTrue(AccountMgr.isPurchaser());
        assertTrue(((String) SharedPreferUtils.get("user_permission", "")).contains("setting:layout:view;"));
        assertFalse(login.isAttachedToWindow());
        // LoginEvent(1) reached the main screen: it binds the account for push and asks for the pay password state
        assertEquals(PusherService.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());
        waitForRequest("GET /gyl-mall-web/account/passwordIsSetting", TOKEN);
        waitFor(AccountMgr::isSetPassWord);
    }

    /** B1: the popup's 《用户协议》 opens the agreement page over it. */
    @Test
    public void loginPopupOpensTheAgreement() {
        MainNewActivity main = start(MainNewActivity.class);
        click(tab(main, 3));
        click(shown(R.id.tv_contract_link));
        assertEquals("用户服务协议", text(top(), R.id.tv_title));
        // The agreement page's WebView is the first child of the content container.
        WebView page = (WebView) ((ViewGroup) top().findViewById(R.id.content)).getChildAt(0);
        assertEquals("http://www.mineral-portal.example/static/service.html", shadowOf(page).getLastLoadedUrl());
    }

    /** B1 SMS login of an account that has not signed: the code is sent, then the agreement signs through company/saveContract. */
    @Test
    public void loginPopupWithSmsCodeSignsTheAgreementFirst() throws IOException {
        // Takes the stock login answer and flips contractSign to false, so login stops at the
        // agreement step.
        serve("company/login", shipped("company/login").replace("\"contractSign\": true", "\"contractSign\": false"));
        MainNewActivity main = start(MainNewActivity.class);
        click(tab(main, 2));
        click(shown(R.id.tv_login_switch));
        type(R.id.et_phone, PHONE);
        click(shown(R.id.tv_getcode));
        waitForRequest("POST /gyl-mall-web/common/message/send", "\"phoneNumber\":\"" + PHONE + "\"", "\"type\":\"DOLOGIN\"");
        waitFor(() -> "验证码已发送！".equals(lastToast()));
        type(R.id.et_code, "123456");
        click(shown(R.id.tv_login));
        waitForRequest("POST /gyl-mall-web/company/login", "\"code\":\"123456\"");
        waitFor(() -> shown(R.id.box_agree) != null);
        // The session is not stored until the agreement is signed.
        assertFalse(AccountMgr.isLogin());
        View confirm = shown(R.id.tv_confirm);
        click(shown(R.id.tv_privacy_link));
        assertEquals("http://www.mineral-portal.example/static/privacy.html", nextStarted(main).getStringExtra("url"));
        // Confirm stays disabled until the agreement box is checked.
        assertFalse(confirm.isEnabled());
        ((CheckBox) shown(R.id.box_agree)).setChecked(true);
        click(confirm);
        waitForRequest("POST /gyl-mall-web/company/saveContract", "\"loginname\":\"" + PHONE + "\"", "\"code\":\"123456\"");
        waitFor(AccountMgr::isLogin);
        assertFalse(confirm.isAttachedToWindow());
        // No login button is found, which shows the popup has closed.
        assertEquals(null, shown(R.id.tv_login));
    }

    /** B1: an empty or malformed phone shows the popup's message, and login stays off; nothing is sent. */
    @Test
    public void loginPopupRejectsMissingInput() {
        MainNewActivity main = start(MainNewActivity.class);
        click(tab(main, 3));
        click(shown(R.id.tv_login_switch));
        click(shown(R.id.tv_getcode));
        assertEquals("请输入手机号", lastToast());
        // Eleven digits, but not a valid mobile number, so the second message is expected.
        type(R.id.et_phone, "12345678901");
        forgetLastTap(); // the code button ignores a second tap within 800 ms: this one comes later
        click(shown(R.id.tv_getcode));
        assertEquals("请输入正确的手机号", lastToast());
        type(R.id.et_code, "123456");
        assertFalse(shown(R.id.tv_login).isEnabled());
        type(R.id.et_phone, PHONE);
        type(R.id.et_code, "");
        assertFalse(shown(R.id.tv_login).isEnabled());
        // Neither the login nor the code endpoint was called; the sum is 0 only if both counts
        // are.
        assertEquals(0, count("company/login") + count("message/send"));
    }

    /** B2 the full-screen login opens the main screen. */
    @Test
    public void loginActivityOpensTheMainScreen() {
        LoginActivity login = start(LoginActivity.class, LoginActivity.intentBuilder(app()));
        type(R.id.phone, PHONE);
        type(R.id.pwd, "abc123");
        click(login.findViewById(R.id.loginText));
        waitForRequest("POST /gyl-mall-web/company/login", "\"loginname\":\"" + PHONE + "\"", "\"password\":\"abc123\"");
        waitFor(AccountMgr::isLogin);
        assertEquals(MainNewActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    /** A10 in a beta build the sixth tap on the greeting opens the host switcher; a typed host replaces the API host and logs out. */
    @Test
    public void hostSwitcherSetsATypedHostAndLogsOut() {
        login();
        LoginActivity login = start(LoginActivity.class, LoginActivity.intentBuilder(app()));
        View hello = login.findViewById(R.id.tv_hello);
        for (int i = 0; i < 5; i++) click(hello);
        // Five taps leave the switcher closed.
        assertEquals(null, shown(R.id.tv_current));
        click(hello);
        assertEquals("Current Host:http://127.0.0.1:" + PORT + "/gyl-mall-web/", ((TextView) shown(R.id.tv_current)).getText().toString());
        type(R.id.et_input, " localhost:" + PORT + " ");
        View confirm = shown(R.id.tv_confirm);
        click(confirm);
        assertEquals("http://localhost:" + PORT + "/gyl-mall-web/", HttpTool.TOOL_URL);
        assertFalse(AccountMgr.isLogin());
        assertFalse(confirm.isAttachedToWindow());
    }

    /** B3 forgot password, from the popup's link: code by SMS, then the reset. */
    @Test
    public void forgotPasswordResetsBySms() {
        MainNewActivity main = start(MainNewActivity.class);
        click(tab(main, 3));
        click(shown(R.id.tv_forget));
        // The link starts an activity, and the test starts it from the intent taken from main.
        ForgetPwdActivity forget = start(ForgetPwdActivity.class, nextStarted(main));
        type(R.id.phoneEdit, PHONE);
        click(forget.findViewById(R.id.getCodeText));
        waitForRequest("POST /gyl-mall-web/common/message/send", "\"phoneNumber\":\"" + PHONE + "\"", "\"type\":\"NOTLOGIN\"");
        type(R.id.et_smscode, "654321");
        type(R.id.et_newpwd, "newpass1");
        click(forget.findViewById(R.id.tv_confirm));
        waitForRequest("POST /gyl-mall-web/company/user/reset", "\"loginName\":\"" + PHONE + "\"",
                "\"code\":\"654321\"", "\"password\":\"newpass1\"");
        waitFor(forget::isFinishing);
        assertEquals("密码修改成功", lastToast());
    }

    /** B3: empty or malformed phone, empty code, empty or short password each show their message; nothing is sent. */
    @Test
    public void forgotPasswordRejectsMissingInput() {
        ForgetPwdActivity forget = start(ForgetPwdActivity.class, ForgetPwdActivity.intentBuilder(app()));
        View getCode = forget.findViewById(R.id.getCodeText);
        View confirm = forget.findViewById(R.id.tv_confirm);
        click(getCode);
        assertEquals("请先输入手机号", lastToast());
        // Ten digits, one short, so the phone check fails.
        type(R.id.phoneEdit, "1380000000");
        click(getCode);
        assertEquals("请先输入正确的手机号", lastToast());
        click(confirm);
        assertEquals("请输入短信验证码", lastToast());
        type(R.id.et_smscode, "654321");
        click(confirm);
        assertEquals("请输入新密码", lastToast());
        type(R.id.et_newpwd, "12345");
        click(confirm);
        assertEquals("密码长度不得少于6位", lastToast());
        // Every check ran on the device and none reached the server.
        assertTrue(StubServer.REQUESTS.isEmpty());
    }

    /** B4 change the login password from the settings: SMS code, its check, the new password, then the success page. */
    @Test
    public void changeLoginPasswordShowsSuccess() {
        login();
        SystemSetActivity set = start(SystemSetActivity.class, SystemSetActivity.IntentBuild(app()));
        click(set.findViewById(8327170)); // 登录密码
        RevisePwdActivity revise = start(RevisePwdActivity.class, nextStarted(set));
        // The phone field is fixed to the logged-in account.
        assertFalse(revise.findViewById(R.id.phoneEdit).isEnabled());
        click(revise.findViewById(R.id.getCodeText));
        waitForRequest("POST /gyl-mall-web/common/message/send", "\"type\":\"INLOGIN\"", TOKEN);
        type(R.id.codeText, "111111");
        type(R.id.newPwdText, "abc12345");
        click(revise.findViewById(R.id.sure));
        // The code is checked through message/valid before editpass sends the new password.
        waitForRequest("POST /gyl-mall-web/common/message/valid", "\"phoneNumber\":\"" + PHONE + "\"", "\"code\":\"111111\"");
        waitForRequest("POST /gyl-mall-web/company/editpass", "\"password\":\"abc12345\"", "\"validatePassword\":\"abc12345\"", TOKEN);
        waitFor(revise::isFinishing);
        FragActivityWrapper done = start(FragActivityWrapper.class, nextStarted(revise));
        assertEquals("登录密码修改成功", text(done, R.id.tv_notice));
    }

    /** B4: empty code, empty or short password each show their message; nothing is sent. */
    @Test
    public void changeLoginPasswordRejectsMissingInput() {
        login();
        RevisePwdActivity revise = start(RevisePwdActivity.class, RevisePwdActivity.IntentBuild(app()));
        View sure = revise.findViewById(R.id.sure);
        click(sure);
        assertEquals("请输入短信验证码", lastToast());
        type(R.id.codeText, "111111");
        click(sure);
        assertEquals("请输入您的新密码", lastToast());
        // Seven characters with spaces, yet the short-password message appears, so the field is
        // trimmed to five before the length check.
        type(R.id.newPwdText, " 12345 ");
        click(sure);
        assertEquals("密码长度不得少于6位", lastToast());
        assertTrue(StubServer.REQUESTS.isEmpty());
    }

    /** B5 set the pay password when none is set: SMS code, its check, six digits on the pad, then the success page. */
    @Test
    public void setPayPasswordFromSettings() {
        login();
        SystemSetActivity set = start(SystemSetActivity.class, SystemSetActivity.IntentBuild(app()));
        click(set.findViewById(8327171)); // 支付密码
        Intent first = nextStarted(set);
        // Right after login() no pay password is known, so the settings entry starts creation.
        assertEquals("CREATE", first.getStringExtra("pwdType"));
        PayPwdFirstStepActivity step1 = start(PayPwdFirstStepActivity.class, first);
        click(step1.findViewById(R.id.getCodeText));
        waitForRequest("POST /gyl-mall-web/common/message/send", "\"phoneNumber\":\"" + PHONE + "\"", "\"type\":\"INLOGIN\"");
        type(R.id.codeText, "222222");
        click(step1.findViewById(R.id.next));
        waitForRequest("POST /gyl-mall-web/common/message/valid", "\"code\":\"222222\"");
        // Step 1 opens the next screen only after the code check answers, so the test waits for
        // it.
        waitFor(() -> shadowOf(step1).peekNextStartedActivity() != null);
        // Creation goes from step 1 straight to step 3; step 2 asks for the old password and
        // belongs to the change flow.
        PayPwdThirdStepActivity step3 = start(PayPwdThirdStepActivity.class, nextStarted(step1));
        keys("135790");
        click(step3.findViewById(R.id.nextText));
        waitForRequest("POST /gyl-mall-web/account/passwordOperate", "\"password\":\"135790\"",
                "\"validatePassword\":\"135790\"", "\"code\":\"222222\"", "\"type\":\"CREATE\"", TOKEN);
        waitFor(AccountMgr::isSetPassWord);
        FragActivityWrapper done = start(FragActivityWrapper.class, nextStarted(step3));
        assertEquals("支付密码设置成功", text(done, R.id.tv_notice));
    }

    /** B5: an empty code and a short password each show their message; nothing is sent. */
    @Test
    public void setPayPasswordRejectsMissingInput() {
        login();
        PayPwdFirstStepActivity step1 = start(PayPwdFirstStepActivity.class, PayPwdFirstStepActivity.IntentBuild(app()));
        click(step1.findViewById(R.id.next));
        assertEquals("请输入验证码", lastToast());
        PayPwdThirdStepActivity step3 = start(PayPwdThirdStepActivity.class, PayPwdThirdStepActivity.IntentBuild(app()));
        // Five digits, one short of six, so step 3 refuses to send.
        keys("13579");
        click(step3.findViewById(R.id.nextText));
        assertEquals("请输入新密码", lastToast());
        assertTrue(StubServer.REQUESTS.isEmpty());
    }

    /** B6 change the pay password: the old six digits become the code of the new one. */
    @Test
    public void changePayPasswordWithTheOldOne() {
        login();
        // Marks a pay password as set, so the settings entry opens the pay password menu instead
        // of creation.
        AccountMgr.setIsPassWord(true);
        SystemSetActivity set = start(SystemSetActivity.class, SystemSetActivity.IntentBuild(app()));
        click(set.findViewById(8327171)); // 支付密码
        PayPwdActivity pay = start(PayPwdActivity.class, nextStarted(set));
        click(pay.findViewById(8327201)); // 修改支付密码
        PayPwdSecondStepActivity step2 = start(PayPwdSecondStepActivity.class, nextStarted(pay));
        assertEquals("请输入6位数原支付密码", text(step2, R.id.headText));
        keys("135790");
        click(step2.findViewById(R.id.nextText));
        PayPwdThirdStepActivity step3 = start(PayPwdThirdStepActivity.class, nextStarted(step2));
        keys("246802");
        click(step3.findViewById(R.id.nextText));
        // The old six digits travel as code, and type is UPDATE instead of CREATE.
        waitForRequest("POST /gyl-mall-web/account/passwordOperate", "\"password\":\"246802\"",
                "\"validatePassword\":\"246802\"", "\"code\":\"135790\"", "\"type\":\"UPDATE\"", TOKEN);
        waitFor(() -> shadowOf(step3).peekNextStartedActivity() != null);
        assertEquals(FragActivityWrapper.class.getName(), nextStarted(step3).getComponent().getClassName());
    }

    /** B7 the main screen asks whether a pay password is set and keeps the answer. */
    @Test
    public void mainScreenLearnsWhetherAPayPasswordIsSet() {
        login();
        start(MainNewActivity.class);
        waitForRequest("GET /gyl-mall-web/account/passwordIsSetting", TOKEN);
        waitFor(AccountMgr::isSetPassWord);
    }

    /** B8 without a pay password the dialog leads to setting one. */
    @Test
    public void payWithoutPayPasswordOffersToSetOne() throws IOException {
        // Served before login, so the pay screen's check finds no pay password.
        serve("account/passwordIsSetting", "{\"status\":200,\"success\":true,\"errorMessage\":\"\",\"data\":false}");
        login();
        AdvancePaymentPayActivity pay = startPay();
        waitForRequest("GET /gyl-mall-web/account/passwordIsSetting");
        click(pay.findViewById(R.id.btn_submit));
        // The submit tap opens a dialog instead of a payment, because no pay password is set.
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.tv_positive));
        Intent next = nextStarted(pay);
        assertEquals(PayPwdFirstStepActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("CREATE", next.getStringExtra("pwdType"));
        assertFalse(dialog.isShowing());
    }

    /** B9 log out from the settings (opened from the "我的" tab): the token goes and the main screen shows its first tab. */
    @Test
    public void logOutReturnsToTheFirstTab() {
        login();
        MainNewActivity main = start(MainNewActivity.class);
        click(tab(main, 3));
        click(main.findViewById(8327211)); // 系统设置
        SystemSetActivity set = start(SystemSetActivity.class, nextStarted(main));
        click(set.findViewById(R.id.tv_exit));
        assertFalse(AccountMgr.isLogin());
        assertTrue(set.isFinishing());
        // After logout the fourth tab is hidden and the first shown.
        assertTrue(fragment(main, 3).isHidden());
        assertFalse(fragment(main, 0).isHidden());
    }

    /** B10 a 401 answer logs out, closes the screens above, returns to the first tab and opens the login popup. */
    @Test
    public void expiredSessionAsksToLogInAgain() throws IOException {
        // The fourth tab requests the company details, and this answer makes that request fail
        // with 401.
        serve("company/companyDetail", "{\"status\":401,\"success\":false,\"errorMessage\":\"登录失效\",\"data\":null}");
        login();
        MainNewActivity main = start(MainNewActivity.class);
        // Started after main so it sits above it and must be closed by the expiry handling.
        Activity above = start(SystemSetActivity.class);
        click(tab(main, 3));
        waitForRequest("GET /gyl-mall-web/company/companyDetail");
        waitFor(() -> !AccountMgr.isLogin());
        assertTrue(above.isFinishing());
        assertTrue(shown(R.id.tv_login).isAttachedToWindow());
        assertTrue(fragment(main, 3).isHidden());
        // The expiry message comes from the app's string resources.
        assertEquals(main.getString(R.string.toast_token_miss), lastToast());
    }

    // ---- helpers ----

    /** The purchaser's advance payment screen (B8's payer) with its details loaded and 1000 typed. */
    private static AdvancePaymentPayActivity startPay() {
        AdvancePaymentPayActivity pay = start(AdvancePaymentPayActivity.class,
                AdvancePaymentPayActivity.build(app(), 4001, ""));
        // The amount is typed only after the account name appears, that is, after the details have
        // loaded.
        waitFor(() -> ((TextView) pay.findViewById(R.id.tv_pay_account_name)).getText().length() > 0);
        type(R.id.tv_pay_amount, "1000");
        return pay;
    }
}
