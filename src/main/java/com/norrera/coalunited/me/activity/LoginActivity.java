/*
 * Runs the sign-in screen in two modes, password or SMS code, chosen by mLoginType. Each text
 * change runs isInputOk, which gates the login button and also copies the phone, password or code
 * into account, pwd and smsCode. doLogin and signProtocol read those cached fields, not the views.
 * If the login result reports a signed contract, the code stores the user and menu permissions and
 * opens MainNewActivity. Otherwise ProtocolDialog asks for agreement, and its confirm button calls
 * signProtocol, which posts the same parameters to company/saveContract and then does the same
 * store-and-open steps.
 */
package com.norrera.coalunited.me.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norrera.coalunited.MainNewActivity;
import com.norrera.coalunited.R;
import com.norrera.coalunited.base.BaseActivity;
import com.norrera.coalunited.base.MyApp;
import com.norrera.coalunited.bean.LoginResult;
import com.norrera.coalunited.bean.UserBean;
import com.norrera.coalunited.common.AccountMgr;
import com.norrera.coalunited.common.CommonCallBack;
import com.norrera.coalunited.common.CommonHelper;
import com.norrera.coalunited.common.PermissionMgr;
import com.norrera.coalunited.me.request.LoginRequest;
import com.norrera.coalunited.util.CommonUtils;
import com.norrera.coalunited.util.ScreenUtil;
import com.norrera.coalunited.util.Toaster;
import com.norrera.coalunited.view.ContractPopup;
import com.norrera.coalunited.view.TwoBtnDialog;
import com.norrera.coalunited.widget.HostSwitcher;
import com.norrera.coalunited.zmodule.model.SimpleRequest;
import com.githang.statusbar.StatusBarCompat;
import com.zhangbo.zlibrary.util.REPattern;
import com.zhangbo.zlibrary.widget.LoadingDialog;

public class LoginActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    TextView tv_hello, tv_login_switch, tv_forget_pwd, tv_login, tv_getcode, tv_contract_link;
    EditText phoneEdit, pwdEdit, et_code;
    ImageView showPwdImage;
    /**
     * Tracks whether showPwd last switched the password to plain text. It starts false, so the
     * first tap takes the reveal branch.
     */
    boolean isShowPwd;
    View layout_pwdin, layout_codein;
    LoadingDialog loadingDialog;
    /**
     * Cached input, refreshed by isInputOk on each text change and by getCode, and read by doLogin
     * and signProtocol.
     */
    String account, pwd, smsCode;
    LoginRequest loginRequest;
    /**
     * 0 means password login and 1 means SMS code. The int default of 0 makes password the
     * starting mode, and switchLogin flips between the two.
     */
    int mLoginType; //默认密码登录
    CountDownTimer mTimer;
    ContractPopup mContractPop;

    public static Intent intentBuilder(Context context) {
        return new Intent(context, LoginActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        StatusBarCompat.setTranslucent(getWindow(), true);
        initStatus = true;
        initViews();
    }

    public void initViews() {
        tv_hello = findViewById(R.id.tv_hello);
        layout_codein = findViewById(R.id.layout_codein);
        layout_pwdin = findViewById(R.id.layout_pwdin);
        tv_login_switch = findViewById(R.id.tv_login_switch);
        tv_forget_pwd = findViewById(R.id.forgetPwdText);
        tv_getcode = findViewById(R.id.tv_getcode);
        tv_login = findViewById(R.id.loginText);
        phoneEdit = findViewById(R.id.phone);
        pwdEdit = findViewById(R.id.pwd);
        et_code = findViewById(R.id.et_code);
        showPwdImage = findViewById(R.id.showPwd);
        tv_contract_link = findViewById(R.id.tv_contract_link);

        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setMessage("登录中...");
        // Prefills the phone field with the user name AccountMgr holds, if any. This runs before
        // the text watchers are attached at the end of initViews, so it does not call isInputOk.
        account = AccountMgr.getUserName();
        if (!TextUtils.isEmpty(account)) {
            phoneEdit.setText(account);
        }
        // Hidden gesture, wired only when MyApp reports isBeatEnviroment. Taps one to five on the
        // greeting do nothing. The sixth tap takes the counter above 5, opens HostSwitcher and
        // resets the count.
        if (MyApp.getInstance().isBeatEnviroment()) {
            tv_hello.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickLogoTimes++;
                    if (clickLogoTimes > 5 && MyApp.getInstance().isBeatEnviroment()){
                        HostSwitcher.show(getActivity());
                        clickLogoTimes=0;
                    }
                }
            });
        }
        tv_login_switch.setOnClickListener(this);
        tv_getcode.setOnClickListener(this);
        showPwdImage.setOnClickListener(this);
        tv_forget_pwd.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        tv_contract_link.setOnClickListener(this);

        // One watcher, this activity, listens to all three fields, so a change in any of them
        // re-checks the whole form.
        phoneEdit.addTextChangedListener(this);
        pwdEdit.addTextChangedListener(this);
        et_code.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.forgetPwdText:
                forgetPwd();
                break;
            case R.id.loginText:
                onLogin();
                break;
            case R.id.showPwd:
                showPwd();
                break;
            case R.id.tv_contract_link:
                showContractPop("http://www.portal.example/static/service.html");
                break;
            case R.id.tv_getcode:
                getCode();
                break;
            case R.id.tv_login_switch:
                switchLogin();
                break;
        }
    }

    private void onLogin() {
        doLogin();
    }

    /**
     * Shows the loading dialog, then builds params with appType "1" and the cached account. Only
     * the credential that matches mLoginType is set: password mode sends pwd with no code, and
     * code mode sends smsCode with no password.
     */
    public void doLogin() {
        loadingDialog.show();
        LoginRequest.LoginParams params = new LoginRequest.LoginParams();
        params.loginname = account;
        params.appType = "1";
        if (mLoginType == 0) {
            params.password = pwd;
        }
        if (mLoginType == 1) {
            params.code = smsCode;
        }
        loginRequest = new LoginRequest(getActivity());
        loginRequest.setReqParams(params);
        loginRequest.setListener(new CommonCallBack<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // The spinner is dismissed before the result is checked, so a null result still
                // clears it and simply leaves the user on this screen.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (loginResult == null) {
                    return;
                }
                // On a signed contract, the stored UserBean carries the account, company type and
                // token, permissions come from the menu list, and this activity finishes once the
                // main screen starts. An unsigned account gets the agreement dialog instead, and
                // nothing is stored.
                if (loginResult.isContractSign()) {
                    AccountMgr.putUser(new UserBean(account, loginResult.getCompanyType(), loginResult.getToken()));
                    PermissionMgr.putPermissions(loginResult.getMenuList());

                    Intent intent = MainNewActivity.intentBuilder(getActivity());
                    startActivity(intent);
                    getActivity().finish();

                } else {
                    showProtocolDialog();
                }
            }

            @Override
            public void onFail(int code, String error) {
                // On failure the server's error text is shown and the spinner hidden, while the
                // form keeps its input for a retry.
                Toaster.show(error);
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });

        loginRequest.fetchDataByNetwork();
    }


    /**
     * Toggles the password field between masked (PasswordTransformationMethod) and plain
     * (HideReturnsTransformationMethod) and swaps the icon to match.
     */
    public void showPwd() {
        if (isShowPwd) {
            showPwdImage.setImageResource(R.drawable.ic_yingcangmima);

            pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            isShowPwd = false;
        } else {
            pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            showPwdImage.setImageResource(R.drawable.ic_mimaxianshi);
            isShowPwd = true;
        }

    }

    public void forgetPwd() {
        startActivity(ForgetPwdActivity.intentBuilder(getActivity()));
    }

    /**
     * Swaps which input block is visible and sets the switch label to name the other mode. From
     * mode 0 it shows the code block and labels the switch for going back to password login.
     */
    public void switchLogin() {
        if (mLoginType == 0) {   //密码登录
            layout_pwdin.setVisibility(View.GONE);
            layout_codein.setVisibility(View.VISIBLE);
            tv_login_switch.setText("密码登录");
            mLoginType = 1;
        } else {
            layout_codein.setVisibility(View.GONE);
            layout_pwdin.setVisibility(View.VISIBLE);
            tv_login_switch.setText("验证码登录");
            mLoginType = 0;
        }
    }

    /**
     * Requests a login SMS code and returns early when CommonUtils.isFastDoubleClick reports a
     * repeat tap. It re-reads the phone field and shows a toast when the number is empty or fails
     * REPattern.isMobileNO. Otherwise it passes the number, the DOLOGIN type and the shared
     * countdown to CommonHelper.getSMScode.
     */
    public void getCode() {
        if (CommonUtils.isFastDoubleClick())
            return;
        account = phoneEdit.getText().toString();
        if (TextUtils.isEmpty(account)) {
            toastInfo("请输入手机号");
            return;
        }
        if (!REPattern.isMobileNO(account)) {
            toastInfo("请输入正确的手机号");
            return;
        }
        new CommonHelper().getSMScode(getActivity(), account, "DOLOGIN", getTimeCounter());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        tv_login.setEnabled(isInputOk());
    }

    /**
     * Has side effects: it rewrites account and, depending on the mode, pwd or smsCode, so these
     * fields hold the text last checked. The phone number and password are trimmed, but the code
     * is used as typed.
     */
    private boolean isInputOk() {
        account = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            return false;
        }
        if (!REPattern.isMobileNO(account)) {
            return false;
        }
        // Extra guard after the pattern check: anything shorter than 11 characters is rejected
        // even if REPattern accepts it.
        if (account.length() < 11) {
            return false;
        }
        if (mLoginType == 0) {
            pwd = pwdEdit.getText().toString().trim();
            if (TextUtils.isEmpty(pwd)) {
                return false;
            }
        } else {
            smsCode = et_code.getText().toString();
            if (TextUtils.isEmpty(smsCode)) {
                return false;
            }
        }
        return true;
    }


    /**
     * Builds the timer once and reuses it for later requests. With 60200 ms and 1000 ms ticks, the
     * first tick reads 60200 / 1000 = 60, so the label counts down from 60s while the button stays
     * disabled. onFinish restores the label and re-enables the button.
     */
    private CountDownTimer getTimeCounter() {
        if (mTimer == null) {
            mTimer = new CountDownTimer(60200, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    tv_getcode.setEnabled(false);
                    tv_getcode.setText("重新获取(" + millisUntilFinished / 1000 + "s)");
                }

                @Override
                public void onFinish() {
                    tv_getcode.setText("获取验证码");
                    tv_getcode.setEnabled(true);
                }
            };
        }
        return mTimer;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check is needed because the timer exists only if a code was requested.
        // Cancelling stops ticks from touching the views of a destroyed activity.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Sets the status bar to a fixed ARGB color while the popup is open. The dismiss listener,
     * attached only when the popup is first created, sets the color back to 0.
     */
    private void showContractPop(String url) {
        if (mContractPop == null) {
            mContractPop = new ContractPopup(this, url);
            mContractPop.title("用户服务协议");
            mContractPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    StatusBarCompat.setStatusBarColor(LoginActivity.this, 0);
                }
            });
        }
        mContractPop.show(this);
        StatusBarCompat.setStatusBarColor(this, 0xff009e96);
    }

    private void showProtocolDialog() {
        ProtocolDialog dialog = new ProtocolDialog(this);
        dialog.show();
    }

    private void showBannedDialog() {
        TwoBtnDialog dialog = new TwoBtnDialog(mContext);
        dialog.setTitle("登录失败");
        dialog.setMessage(getResources().getString(R.string.message_account_banned));
        dialog.setSingleBtn(true);
        dialog.show();
    }

    /**
     * Sends the same credential params as doLogin to company/saveContract, relying on account, pwd
     * and smsCode still holding what the login that opened the agreement dialog used. On success
     * it stores the user and permissions and navigates just as a signed login does, without
     * checking a contract flag.
     */
    private void signProtocol() {
        loadingDialog.show();
        LoginRequest.LoginParams params = new LoginRequest.LoginParams();
        params.appType = "1";
        params.loginname = account;
        if (mLoginType == 0) {
            params.password = pwd;
        }
        if (mLoginType == 1) {
            params.code = smsCode;
        }

        SimpleRequest saveContract = new SimpleRequest(getActivity(), "company/saveContract");
        saveContract.setReqParams(params);
        saveContract.setListener(new CommonCallBack<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (loginResult == null) {
                    return;
                }
                AccountMgr.putUser(new UserBean(account, loginResult.getCompanyType(), loginResult.getToken()));
                PermissionMgr.putPermissions(loginResult.getMenuList());

                Intent intent = MainNewActivity.intentBuilder(getActivity());
                startActivity(intent);
                getActivity().finish();
            }

            @Override
            public void onFail(int code, String error) {
                Toaster.show(error);
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
        saveContract.fetchDataByNetwork();
    }

    /**
     * Tap count for the hidden host-switch gesture on tv_hello.
     */
    int clickLogoTimes;
    /**
     * Agreement prompt shown when the login result is not contract-signed. Back and outside
     * touches cannot dismiss it, so only the close icon or the confirm button leave it.
     */
    class ProtocolDialog extends Dialog implements View.OnClickListener {

        public ProtocolDialog(@NonNull Context context) {
            super(context, R.style.ListDialog);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            View view = LayoutInflater.from(mContext).inflate(R.layout.pop_login_protocol, null);
            initView(view);
            setContentView(view);
            Window dialogWindow = getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // The dialog width is four fifths of the screen width reported by ScreenUtil.
            lp.width = (int) (ScreenUtil.getScreenWidth() * 4 / 5); // 宽度
            dialogWindow.setAttributes(lp);
            setCancelable(false);
            setCanceledOnTouchOutside(false);
        }

        private void initView(View view) {
            ImageView imgClose = view.findViewById(R.id.img_close);
            CheckBox box_agree = view.findViewById(R.id.box_agree);
            TextView tv_service_link = view.findViewById(R.id.tv_service_link);
            TextView tv_privacy_link = view.findViewById(R.id.tv_privacy_link);
            final TextView tv_confirm = view.findViewById(R.id.tv_confirm);

            tv_service_link.setOnClickListener(this);
            tv_privacy_link.setOnClickListener(this);
            tv_confirm.setOnClickListener(this);
            imgClose.setOnClickListener(this);

            box_agree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The confirm button's enabled state follows the agreement checkbox.
                    tv_confirm.setEnabled(isChecked);
                }
            });

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_service_link:
                    startActivity(WebViewActivity.build(mContext, "http://www.portal.example/static/service.html", ""));
                    break;
                case R.id.tv_privacy_link:
                    startActivity(WebViewActivity.build(mContext, "http://www.portal.example/static/privacy.html", ""));
                    break;
                case R.id.tv_confirm:
                    // The confirm case has no break, so after starting signProtocol it falls into
                    // the close case and the dialog is dismissed while the request runs.
                    signProtocol();
                case R.id.img_close:
                    dismiss();
                    break;
            }
        }
    }

}
