/*
 * Changes the login password with two chained requests: an SMS code is first verified against the
 * phone number, and only if that succeeds is the new password saved. The phone field is prefilled
 * and locked with AccountMgr's user name when one exists, and editable otherwise. The get-code
 * button passes the number, "INLOGIN" and a shared countdown timer, which disables and relabels
 * the button, to CommonHelper.getSMScode. The sure button checks the code and the password length
 * locally before starting the chain. A single LoadingDialog switches its message between the two
 * steps, and final success opens the success screen and finishes the host activity.
 */
package com.norrera.coalunited.me.frg;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.error.VolleyError;
import com.norrera.coalunited.R;
import com.norrera.coalunited.base.BaseEngine;
import com.norrera.coalunited.base.BaseFragment;
import com.norrera.coalunited.common.AccountMgr;
import com.norrera.coalunited.common.CommonHelper;
import com.norrera.coalunited.common.FragActivityWrapper;
import com.norrera.coalunited.me.request.CertifyCodeRequest;
import com.norrera.coalunited.me.request.RevisePwdRequest;
import com.norrera.coalunited.util.ResponseResult;
import com.norrera.coalunited.util.Toaster;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zhangbo.zlibrary.widget.LoadingDialog;

public class RevisePwdFrg extends BaseFragment {
    TextView getCodeText;

    public static RevisePwdFrg build() {
        return new RevisePwdFrg();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        // initViews must run before afterView, because afterView writes to phoneEdit and builds
        // the dialog used by both requests.
        View root = inflater.inflate(R.layout.frg_revise_pwd, null);
        initViews(root);
        afterView();
        return root;
    }

    EditText phoneEdit, codeText, newPwdText;
    LoadingDialog dialog;

    private void initViews(View root) {
        phoneEdit = (EditText) root.findViewById(R.id.phoneEdit);
        codeText = (EditText) root.findViewById(R.id.codeText);
        getCodeText = (TextView) root.findViewById(R.id.getCodeText);
        newPwdText = (EditText) root.findViewById(R.id.newPwdText);
        getCodeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCode();
            }
        });
        root.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sure();
            }
        });
    }

    /**
     * Holds the stored user name; the requests read the phone edit text instead, which shows the
     * same value when the field is locked.
     */
    String phone;

    public void afterView() {
        dialog = new LoadingDialog(getActivity());
        phone = AccountMgr.getUserName();
        // A null or empty user name leaves the field editable so the user can type a number.
        if (!TextUtils.isEmpty(phone)) {
            phoneEdit.setText(phone);
            phoneEdit.setEnabled(false);
        } else {
            phoneEdit.setEnabled(true);
        }
    }

    public void sure() {
        // Trimmed first, so a whitespace-only code counts as empty.
        String code = codeText.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            Toaster.show("请输入短信验证码");
            return;
        }
        String pwd = newPwdText.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)) {
            Toaster.show("请输入您的新密码");
            return;
        }
        // The length is measured after trimming; for example "abc12" (5) is rejected, while
        // "abc123" (6) passes.
        if (pwd.length() < 6) {
            Toaster.show("密码长度不得少于6位");
            return;
        }
        certifyCodeRequest(phoneEdit.getText().toString().trim(), code, pwd);
    }

    public void getCode() {
        String phone = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            toastInfo("请输入您的手机号");
            return;
        }
        // getTimeCounter returns the same timer instance on every call, so repeated taps share one
        // countdown.
        new CommonHelper().getSMScode(getActivity(), phone, "INLOGIN", getTimeCounter());
    }

    // 修改密码 校验验证码
    public void certifyCodeRequest(String phone, String code, final String password) {
        // The dialog opens with the verifying message; onSuccess dismisses it before
        // revisePwdRequest reopens it with the saving message.
        dialog.setMessage("校验中...");
        dialog.show();

        CertifyCodeRequest certifyCodeRequest = new CertifyCodeRequest(getActivity());
        CertifyCodeRequest.CertifyParams params = new CertifyCodeRequest.CertifyParams();
        // Only the code and phone go to verification; the final password waits in the callback
        // closure until verification succeeds.
        params.code = code;
        params.phoneNumber = phone;
        certifyCodeRequest.setReqParams(params);

        certifyCodeRequest.setListener(new BaseEngine.OnNetworkReqFinish() {
            @Override
            public void onSuccess(String response, Request<String> request) {
                if (isNull())return;
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                try {
                    ResponseResult responseResult = new Gson().fromJson(response, ResponseResult.class);
                    if (responseResult.isSuccess()) {
                        // The save request is sent only after a successful verification; a failed
                        // check shows the server's message and stops.
                        revisePwdRequest(password);
                    } else {
                        toastInfo(responseResult.getErrorMessage());
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(VolleyError error) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                toastInfo("网络状态不佳，请稍后重试");
            }
        });
        certifyCodeRequest.fetchDataByNetwork();
    }

    // 修改密码 保存密码
    public void revisePwdRequest(String password) {
        dialog.setMessage("保存中...");
        dialog.show();

        RevisePwdRequest revisePwdRequest = new RevisePwdRequest(getActivity());
        RevisePwdRequest.ReviseParams revisePwdParam = new RevisePwdRequest.ReviseParams();
        // The save parameters carry only the password, twice as password and confirmation, with no
        // phone or code.
        revisePwdParam.password = password;
        revisePwdParam.validatePassword = password;

        revisePwdRequest.setReqParams(revisePwdParam);
        revisePwdRequest.setListener(new BaseEngine.OnNetworkReqFinish() {
            @Override
            public void onSuccess(String response, Request<String> request) {
                if (isNull())return;
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

                try {
                    ResponseResult responseResult = new Gson().fromJson(response, ResponseResult.class);
                    if (responseResult.isSuccess()) {
                        Intent intent = FragActivityWrapper.IntentBuild(getActivity(), "修改登录密码",
                                RevisePwdSuccessFrg.class.getName());
                        startActivity(intent);
                        // Finishing the host activity removes the form, so Back from the success
                        // screen does not return to it.
                        getActivity().finish();
                    } else {
                        toastInfo(responseResult.getErrorMessage());
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(VolleyError error) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                toastInfo("网络状态不佳，请稍后重试");
            }
        });
        revisePwdRequest.fetchDataByNetwork();
    }

    CountDownTimer mTimer;

    private CountDownTimer getTimeCounter() {
        // Created lazily on first use and kept in mTimer until onDestroy.
        if (mTimer == null) {
            // 60,200 ms in 1 s ticks; the extra 200 ms keeps the first label at 60s (60200 / 1000
            // = 60) even if a few milliseconds pass before the first tick.
            mTimer = new CountDownTimer(1000 * 60 + 200, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Disabling on every tick keeps the button inactive for the whole countdown;
                    // onFinish restores its label and enables it again.
                    getCodeText.setEnabled(false);
                    getCodeText.setText("重新获取(" + millisUntilFinished / 1000 + "s)");
                }

                @Override
                public void onFinish() {
                    getCodeText.setText("获取验证码");
                    getCodeText.setEnabled(true);
                }
            };
        }
        return mTimer;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from touching views after destroy, and nulling the
        // field makes a later getTimeCounter build a new timer.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }
}
