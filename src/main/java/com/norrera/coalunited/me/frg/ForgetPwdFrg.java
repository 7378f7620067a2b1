/*
 * Lets a user reset a forgotten password in two steps: request an SMS code for a valid mobile
 * number, then send that code and a new password to the company/user/reset endpoint. The phone box
 * is pre-filled from AccountMgr's stored user name. The phone field keeps the number that is later
 * sent as loginName. A CountDownTimer, built once and reused, is handed to CommonHelper with each
 * code request and drives the send button's countdown label. A loading dialog covers the reset
 * request, and the host activity is finished on success.
 */
package com.norrera.coalunited.me.frg;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.norrera.coalunited.R;
import com.norrera.coalunited.base.BaseFragment;
import com.norrera.coalunited.common.AccountMgr;
import com.norrera.coalunited.common.CommonCallBack;
import com.norrera.coalunited.common.CommonHelper;
import com.norrera.coalunited.util.Toaster;
import com.norrera.coalunited.zmodule.model.SimpleRequest;
import com.zhangbo.zlibrary.util.REPattern;
import com.zhangbo.zlibrary.widget.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

public class ForgetPwdFrg extends BaseFragment implements View.OnClickListener {

    LoadingDialog mLoadDialog;
    TextView tv_confirm;
    TextView tv_sendSms;
    EditText et_phone;
    EditText et_smsCode;
    EditText et_newpwd;
    /**
     * Number sent as loginName on reset. It is set from the stored user name at setup and
     * overwritten each time a code is requested for a valid number, so later edits to the phone
     * box are not picked up.
     */
    String phone;
    /**
     * Created on first use by getTimeCounter and reused for every later code request.
     */
    CountDownTimer mTimer;

    public static ForgetPwdFrg build() {
        return new ForgetPwdFrg();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_forget_pwd, null);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        et_phone = view.findViewById(R.id.phoneEdit);
        et_smsCode = view.findViewById(R.id.et_smscode);
        et_newpwd = view.findViewById(R.id.et_newpwd);
        tv_sendSms = view.findViewById(R.id.getCodeText);
        tv_confirm = view.findViewById(R.id.tv_confirm);

        tv_sendSms.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);

        // If the stored name is empty, the box stays blank and phone stays empty until a code is
        // requested.
        phone = AccountMgr.getUserName();
        if (!TextUtils.isEmpty(phone)) {
            et_phone.setText(phone);
        }
        mLoadDialog = new LoadingDialog(getActivity());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.getCodeText)
            getSmsCode();
        else if (id == R.id.tv_confirm)
            onConfirm();
    }

    private void getSmsCode() {
        String phone = et_phone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            Toaster.show("请先输入手机号");
            return;
        }
        // Only a number that passes both the empty check and REPattern.isMobileNO is remembered
        // and sent; otherwise a prompt is shown and no request is made.
        if (!REPattern.isMobileNO(phone)) {
            Toaster.show("请先输入正确的手机号");
            return;
        }

        this.phone = phone;
        CommonHelper helper = new CommonHelper();
        // The same timer instance is passed on every request, so repeated requests share one
        // countdown rather than creating several.
        helper.getSMScode(getContext(), phone, "NOTLOGIN", getTimeCounter());
    }

    private void onConfirm() {
        if (TextUtils.isEmpty(et_smsCode.getText())) {
            Toaster.show("请输入短信验证码");
            return;
        }
        if (TextUtils.isEmpty(et_newpwd.getText())) {
            Toaster.show("请输入新密码");
            return;
        }

        // Length counts raw characters with no trimming, so 12345 (5 characters) is rejected while
        // six spaces pass.
        if (et_newpwd.getText().length() < 6) {
            Toaster.show("密码长度不得少于6位");
            return;
        }
        // Shown before the request and dismissed in both callbacks, so success and failure both
        // close it.
        mLoadDialog.show();
        Map<String, String> map = new HashMap<>();
        // loginName comes from the phone field rather than the edit box, so the SMS step or the
        // pre-filled name decides which account is reset.
        map.put("loginName", phone);
        map.put("code", et_smsCode.getText().toString());
        map.put("password", et_newpwd.getText().toString());
        SimpleRequest request = new SimpleRequest(getContext(), "company/user/reset");
        request.setReqParams(map);
        request.setListener(new CommonCallBack<Object>() {
            @Override
            public void onSuccess(Object resultData) {
                mLoadDialog.dismiss();
                Toaster.show("密码修改成功");
                getActivity().finish();
            }

            @Override
            public void onFail(int failCode, String errorMsg) {
                // super.onFail runs first, keeping CommonCallBack's own failure handling, and then
                // the dialog is closed.
                super.onFail(failCode, errorMsg);
                mLoadDialog.dismiss();
            }
        });

        request.fetchDataByNetwork();
    }

    private CountDownTimer getTimeCounter() {
        if (mTimer == null) {
            // 60200 ms with 1000 ms ticks. The first tick reports just under 60200 ms, which
            // integer division shows as 60s. With exactly 60000 the first value would show as 59s.
            mTimer = new CountDownTimer(60200, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Disabled on every tick and re-enabled only in onFinish, so the button cannot
                    // start another request during the countdown.
                    tv_sendSms.setEnabled(false);
                    tv_sendSms.setText("重新获取(" + millisUntilFinished / 1000 + "s)");
                }

                @Override
                public void onFinish() {
                    tv_sendSms.setText("获取验证码");
                    tv_sendSms.setEnabled(true);
                }
            };
        }
        return mTimer;
    }
}
