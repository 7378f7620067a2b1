/*
 * Presents a full-screen login popup that signs a user in by phone number with either a password
 * or an SMS code, then posts a LoginEvent on the shared bus. Typing in any field re-runs
 * validation, which also caches the account, password and code that the requests later send. A
 * login response whose contract is not signed opens a nested ProtocolDialog, and confirming it
 * sends the same credentials to the contract endpoint. Either success path stores the user and
 * permissions and dismisses the popup. The context passed in must be an Activity, because the
 * contract popup and the status bar calls cast it.
 */
package com.norrera.coalunited.me.View;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norrera.coalunited.R;
import com.norrera.coalunited.bean.LoginResult;
import com.norrera.coalunited.bean.UserBean;
import com.norrera.coalunited.common.AccountMgr;
import com.norrera.coalunited.common.CommonCallBack;
import com.norrera.coalunited.common.CommonHelper;
import com.norrera.coalunited.common.PermissionMgr;
import com.norrera.coalunited.me.activity.ForgetPwdActivity;
import com.norrera.coalunited.me.activity.WebViewActivity;
import com.norrera.coalunited.me.request.LoginRequest;
import com.norrera.coalunited.util.CommonUtils;
import com.norrera.coalunited.util.ScreenUtil;
import com.norrera.coalunited.util.Toaster;
import com.norrera.coalunited.view.ContractPopup;
import com.norrera.coalunited.view.TwoBtnDialog;
import com.norrera.coalunited.zmodule.model.SimpleRequest;
import com.githang.statusbar.StatusBarCompat;
import com.telrazo.sijibao.utl.BusProvider;
import com.zhangbo.zlibrary.util.REPattern;
import com.zhangbo.zlibrary.widget.LoadingDialog;

import java.lang.reflect.Field;

/**
 * The popup is its own click and text listener, so one onClick switch and one afterTextChanged
 * serve every control and field.
 */
public class LoginPopup extends PopupWindow implements View.OnClickListener, TextWatcher {
    View layout_codein;
    TextView tv_getcode;
    TextView tv_login_switch;
    EditText phoneEdit, pwdEdit, et_code;
    TextView tv_forget_pwd;
    TextView tv_login;

    ImageView iv_logo, iv_close;

    Context mContext;
    /**
     * account, pwd and smsCode hold the last values read by isInputOk (and getCode for account);
     * doLogin and signProtocol send these cached values rather than reading the fields again.
     */
    String account, pwd, smsCode;
    /**
     * 0 means password login and 1 means SMS-code login; it starts at 0 and only switchLogin
     * changes it.
     */
    int mLoginType;
    boolean isShowPwd;

    ContractPopup mContractPop;
    CountDownTimer mTimer;
    LoadingDialog loadingDialog;
    LoginRequest loginRequest;

    public LoginPopup(Context mContext) {
        super(mContext);
        this.mContext = mContext;
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.pop_translate_top_buttom);

        ColorDrawable dw = new ColorDrawable(mContext.getResources().getColor(android.R.color.transparent));
        this.setBackgroundDrawable(dw);
        // The content view must be inflated and bound here before show or any click handler
        // touches the view fields.
        this.setContentView(getView());
        setFitStatusBar();

    }

    /**
     * The reflective write works only where the private field exists; on failure the stack trace
     * is printed and the popup keeps its default layout.
     */
    void setFitStatusBar() {
        if (Build.VERSION.SDK_INT >= 21) {
            try {
                // Let the popup lay out under the status bar
                Field field = PopupWindow.class.getDeclaredField("mLayoutInScreen");
                field.setAccessible(true);
                field.set(this, true);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }


    private View getView() {
        // Inflates with a null parent, so the popup's own size settings, not layout params from a
        // parent, decide how it fills the screen.
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_login, null);
        findViews(view);
        return view;
    }

    public void findViews(View view) {

        iv_logo = (ImageView) view.findViewById(R.id.iv_logo);
        iv_close = (ImageView) view.findViewById(R.id.iv_close);

        layout_codein = (View) view.findViewById(R.id.layout_codein);
        tv_login_switch = (TextView) view.findViewById(R.id.tv_login_switch);
        tv_forget_pwd = (TextView) view.findViewById(R.id.tv_forget);
        tv_getcode = (TextView) view.findViewById(R.id.tv_getcode);

        tv_login = (TextView) view.findViewById(R.id.tv_login);
        phoneEdit = (EditText) view.findViewById(R.id.et_phone);
        pwdEdit = (EditText) view.findViewById(R.id.et_password);
        et_code = (EditText) view.findViewById(R.id.et_code);
        loadingDialog = new LoadingDialog(mContext);
        loadingDialog.setMessage("登录中...");

        // Prefills the phone field with the stored user name and seeds account, so a returning
        // user only has to enter a password or code.
        account = AccountMgr.getUserName();
        if (!TextUtils.isEmpty(account)){
            phoneEdit.setText(account);
        }

        tv_login_switch.setOnClickListener(this);
        tv_getcode.setOnClickListener(this);
        tv_forget_pwd.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        view.findViewById(R.id.tv_contract_link).setOnClickListener(this);

        // All three fields share one watcher, so editing any of them re-checks the whole form for
        // the current login mode.
        phoneEdit.addTextChangedListener(this);
        pwdEdit.addTextChangedListener(this);
        et_code.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_getcode:
                getCode();
                break;
            case R.id.tv_login_switch:
                switchLogin();
                break;
            case R.id.tv_forget:
                forgetPwd();
                break;
            case R.id.tv_login:
                onLogin();
                break;
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_contract_link:
                // Only the first call builds the ContractPopup, so this link takes effect only
                // then and later calls reuse that popup.
                showContractPop("http://www.mineral-portal.example/static/service.html");
                break;
        }
    }

    int clickLogoTimes = 0;

    /**
     * Input is not validated here; the button is enabled only when isInputOk passed on the last
     * text change.
     */
    private void onLogin() {
        doLogin();
    }

    public void doLogin() {
        loadingDialog.show();

        LoginRequest.LoginParams params = new LoginRequest.LoginParams();
        params.loginname = account;
        params.appType = "1";
        // Only the credential for the current mode is filled in, so the other field stays unset in
        // the request.
        if (mLoginType == 0) {
            params.password = pwd;
        }

        if (mLoginType == 1) {
            params.code = smsCode;
        }

        loginRequest = new LoginRequest(mContext);
        loginRequest.setReqParams(params);
        loginRequest.setListener(new CommonCallBack<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // A null result only closes the loading dialog and leaves the popup open.
                if (result == null) return;

                // A signed contract completes the login at once; an unsigned one defers it until
                // the user agrees in ProtocolDialog.
                if (result.isContractSign()) {
                    AccountMgr.putUser(new UserBean(account, result.getCompanyType(), result.getToken()));
                    PermissionMgr.putPermissions(result.getMenuList());
                    BusProvider.getInstance().post(new LoginEvent(1));
                    dismiss();
                } else {
                    showProtocolDialog();
                }
            }

            @Override
            public void onFail(int code, String message) {
                Toaster.show(message);
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
        loginRequest.fetchDataByNetwork();
    }

    public void forgetPwd() {
        Intent intent = ForgetPwdActivity.intentBuilder(mContext);
        mContext.startActivity(intent);
    }

    /**
     * Swaps which credential input is visible and flips mLoginType; the button's enabled state is
     * not recomputed until the next text change.
     */
    public void switchLogin() {
        if (mLoginType == 0) {
            pwdEdit.setVisibility(View.GONE);
            layout_codein.setVisibility(View.VISIBLE);
            tv_login_switch.setText("密码登录");
            mLoginType = 1;
        } else {
            layout_codein.setVisibility(View.GONE);
            pwdEdit.setVisibility(View.VISIBLE);
            tv_login_switch.setText("验证码登录");
            mLoginType = 0;
        }
    }

    public void getCode() {
        // Repeated taps in quick succession are ignored, so at most one SMS request goes out for a
        // double tap.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        // Reads the untrimmed field, unlike isInputOk, so surrounding spaces reach the
        // mobile-number check here.
        account = phoneEdit.getText().toString();

        if (TextUtils.isEmpty(account)) {
            Toaster.show("请输入手机号");
            return;
        }
        if (!REPattern.isMobileNO(account)) {
            Toaster.show("请输入正确的手机号");
            return;
        }
        // Hands the shared timer to the helper together with the phone number and this login
        // purpose tag.
        new CommonHelper().getSMScode(mContext, account, "DOLOGIN", getTimeCounter());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit in any of the three fields, so the button tracks the current
        // input.
        tv_login.setEnabled(isInputOk());
    }

    /**
     * Checks run in order: non-empty, mobile-number pattern, then at least 11 characters, then the
     * credential for the current mode; each check also refreshes the cached values as a side
     * effect.
     */
    private boolean isInputOk() {
        account = phoneEdit.getText().toString().trim();

        if (TextUtils.isEmpty(account)) {
            return false;
        }

        if (!REPattern.isMobileNO(account)) {
            return false;
        }

        if (account.length() < 11) {
            return false;
        }

        if (mLoginType == 0) {
            pwd = pwdEdit.getText().toString().trim();
            if (TextUtils.isEmpty(pwd)) {
                return false;
            }
        } else {
            // The SMS code is stored untrimmed, while the password is trimmed.
            smsCode = et_code.getText().toString();
            if (TextUtils.isEmpty(smsCode)) {
                return false;
            }
        }
        return true;
    }

    private CountDownTimer getTimeCounter() {
        // The timer is created once and reused, so every code request shares the same countdown
        // and button.
        if (mTimer == null) {
            // Counts from 60200 ms with one-second ticks; the first tick shows 60200 / 1000 = 60
            // s, and the button stays disabled until onFinish re-enables it.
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

    /**
     * 展示合同协议
     */
    private void showContractPop(String link) {
        if (mContractPop == null) {
            mContractPop = new ContractPopup(mContext, link);
            mContractPop.title("用户服务协议");
            mContractPop.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Resets the status bar color when the contract popup closes, undoing the
                    // color set after show.
                    StatusBarCompat.setStatusBarColor((Activity) mContext, 0);
                }
            });
        }
        mContractPop.show((Activity) mContext);
        StatusBarCompat.setStatusBarColor((Activity) mContext, -16736618);    //设置状态栏颜色
    }

    /**
     * 新用户，隐私协议
     */
    private void showProtocolDialog() {
        // A new dialog is built for each unsigned login, so its checkbox starts fresh each time.
        ProtocolDialog protocolDialog = new ProtocolDialog(mContext);
        protocolDialog.show();
    }

    /**
     * 黑名单用户
     */
    private void showBannedDialog() {
        TwoBtnDialog singleDialog = new TwoBtnDialog(mContext);
        singleDialog.setTitle("登录失败");
        singleDialog.setMessage(mContext.getResources().getString(R.string.message_account_banned));
        singleDialog.setSingleBtn(true);
        singleDialog.show();
    }

    /**
     * 协议签约
     */
    private void signProtocol(){
        // Resends the cached credentials of the current mode to the contract endpoint, which
        // answers with the same LoginResult fields as a login.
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

        SimpleRequest request = new SimpleRequest(mContext, "company/saveContract");
        request.setReqParams(params);
        request.setListener(new CommonCallBack<LoginResult>() {
            @Override
            public void onSuccess(LoginResult bean) {
                if (loadingDialog.isShowing() ) {
                    loadingDialog.dismiss();
                }
                if (bean==null) return;

                // Mirrors the signed-contract branch of doLogin: store the user and permissions,
                // post LoginEvent(1), then close the login popup.
                AccountMgr.putUser(new UserBean(account,bean.getCompanyType(), bean.getToken()));
                PermissionMgr.putPermissions(bean.getMenuList());
                BusProvider.getInstance().post(new LoginEvent(1));
                dismiss();
            }

            @Override
            public void onFail(int code, String message) {
                Toaster.show(message);
                if (loadingDialog.isShowing() ) {
                    loadingDialog.dismiss();
                }
            }
        });
        request.fetchDataByNetwork();
    }

    /**
     * Clearing both credential fields fires afterTextChanged, so the login button is re-evaluated
     * on every show.
     */
    public void show(Activity activity) {
        pwdEdit.setText("");
        et_code.setText("");
        // Anchors to the activity's content view; with MATCH_PARENT size the bottom gravity still
        // covers the whole screen.
        showAtLocation((View) activity.getWindow().getDecorView().findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
    }


    /**
     * Inner class, so it uses the popup's context, and its confirm button calls the popup's
     * signProtocol directly.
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

            Window window = getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            // The dialog is four fifths of the screen width, e.g. 864 px on a 1080 px screen.
            attributes.width = ScreenUtil.getScreenWidth() * 4 / 5;
            window.setAttributes(attributes);

            // Back presses and outside touches are blocked, so only the close icon or confirm
            // dismisses it.
            setCancelable(false);
            setCanceledOnTouchOutside(false);
        }

        private void initView(View view) {
            ImageView imgClose = view.findViewById(R.id.img_close);
            final CheckBox box = view.findViewById(R.id.box_agree);
            TextView tvServiceLink = view.findViewById(R.id.tv_service_link);
            TextView tvPrivacyLink = view.findViewById(R.id.tv_privacy_link);
            final TextView tv_confirm = view.findViewById(R.id.tv_confirm);

            tvServiceLink.setOnClickListener(this);
            tvPrivacyLink.setOnClickListener(this);
            tv_confirm.setOnClickListener(this);
            imgClose.setOnClickListener(this);
            // Confirm follows the checkbox, so the contract request can only be sent while the box
            // is checked.
            box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    tv_confirm.setEnabled(isChecked);
                }
            });
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.img_close: {
                    dismiss();
                    break;
                }
                case R.id.tv_service_link: {
                    mContext.startActivity(WebViewActivity.build(mContext, "http://www.mineral-portal.example/static/service.html", ""));
                    break;
                }
                case R.id.tv_privacy_link: {
                    mContext.startActivity(WebViewActivity.build(mContext, "http://www.mineral-portal.example/static/privacy.html", ""));
                    break;
                }
                case R.id.tv_confirm: {
                    // The request runs asynchronously, so the dialog closes now, and the login
                    // popup closes later only if the request succeeds.
                    signProtocol();
                    dismiss();
                    break;
                }
            }
        }
    }
}
