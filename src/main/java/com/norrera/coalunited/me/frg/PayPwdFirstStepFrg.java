/*
 * Runs the first step of setting the pay password by checking an SMS code sent to the account's
 * phone. afterView fills in and locks the phone field from the logged-in account and reads "type"
 * and "pwdType" from the host activity's intent. getCode asks for the SMS and hands over the
 * shared countdown. next checks the typed code with the server through CertifyCodeRequest and, on
 * success, opens PayPwdThirdStepActivity with the code and pwdType. A single CountDownTimer is
 * reused across requests and cancelled in onDestroy.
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
import com.norrera.coalunited.me.activity.PayPwdThirdStepActivity;
import com.norrera.coalunited.me.request.CertifyCodeRequest;
import com.norrera.coalunited.util.ResponseResult;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zhangbo.zlibrary.widget.LoadingDialog;

public class PayPwdFirstStepFrg extends BaseFragment {
    TextView getCodeText;
    EditText codeEdit;
    EditText phoneText;
    CountDownTimer mTimer;
    LoadingDialog dialog;

    /**
     * afterView overwrites this default with the intent's "type" extra, which is null when the
     * extra is absent.
     */
    String type = "INLOGIN";
    String phone;
    /**
     * Forwarded unchanged as the "type" extra of the third step.
     */
    String pwdType;

    public static PayPwdFirstStepFrg build() {
        PayPwdFirstStepFrg frg = new PayPwdFirstStepFrg();
        return frg;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_set_paypwd, null);
        initViews(view);
        // afterView runs after initViews because it writes to phoneText, which initViews looks up.
        afterView();

        return view;
    }

    private void initViews(View view) {
        codeEdit = (EditText) view.findViewById(R.id.codeText);
        getCodeText = (TextView) view.findViewById(R.id.getCodeText);
        phoneText = (EditText) view.findViewById(R.id.phoneText);

        getCodeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCode();
            }
        });
        view.findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
    }

    public void afterView() {
        dialog = new LoadingDialog(getActivity());
        dialog.setMessage("获取验证码中...");

        type = getActivity().getIntent().getStringExtra("type");
        pwdType = getActivity().getIntent().getStringExtra("pwdType");

        // A non-empty account name is shown and the field is disabled; otherwise the user types
        // the number.
        phone = AccountMgr.getUserName();


        if (!TextUtils.isEmpty(phone)) {
            phoneText.setText(phone);
            phoneText.setEnabled(false);
        } else {
            phoneText.setEnabled(true);
        }
    }


    public void getCode() {
        // The number typed in the field is read here and must not be empty. The code check in
        // next() uses the same field.
        String phone = phoneText.getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            toastInfo("请输入您的手机号");

            return;
        }

        // The countdown from getTimeCounter is passed with the number and the fixed "INLOGIN"
        // value.
        new CommonHelper().getSMScode(getActivity(), phone, "INLOGIN", getTimeCounter());
    }

    public void next() {
        String code = codeEdit.getText().toString().trim();

        // An empty code is rejected with a toast before any request is sent.
        if (TextUtils.isEmpty(code)) {
            toastInfo("请输入验证码");
            return;
        }

        certifyCodeRequest(phoneText.getText().toString().trim(), code);
    }


    /**
     * Reached only after the server accepts the code, which travels on as the "code" extra.
     */
    private void toNext(String code) {
        Intent intent = PayPwdThirdStepActivity.IntentBuild(getActivity());
        intent.putExtra("code", code);
        intent.putExtra("type", pwdType);
        startActivity(intent);
    }


    public void certifyCodeRequest(String phoneNumber, final String code) {
        // The loading dialog switches to a verifying message before it is shown, and both
        // callbacks dismiss it.
        dialog.setMessage("校验中...");
        dialog.show();

        CertifyCodeRequest request = new CertifyCodeRequest(getActivity());
        CertifyCodeRequest.CertifyParams params = new CertifyCodeRequest.CertifyParams();
        params.code = code;
        params.phoneNumber = phoneNumber;
        request.setReqParams(params);
        request.setListener(new BaseEngine.OnNetworkReqFinish() {
            @Override
            public void onSuccess(String s, Request<String> request) {
                if (isNull())
                    return;

                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
                try {
                    Gson gson = new Gson();
                    ResponseResult mData = gson.fromJson(s, ResponseResult.class);
                    // Success moves to the next step; a refusal shows the server's message and
                    // stays on this screen.
                    if (mData.isSuccess()) {
                        toNext(code);
                    } else {
                        toastInfo(mData.getErrorMessage());
                    }
                } catch (JsonSyntaxException e) {
                    // For a body that cannot be parsed, only the stack trace is printed and no
                    // toast appears.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail(VolleyError error) {
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();

                toastInfo("网络状态不佳，请稍后重试");
            }
        });
        request.fetchDataByNetwork();

    }


    /**
     * The timer is created once, and later calls return the same one, so every SMS request drives
     * one countdown.
     */
    private CountDownTimer getTimeCounter() {
        if (mTimer == null) {
            // The timer runs 60200 ms and ticks each second. The first tick, near 60200 ms left,
            // shows "重新获取(60s)" because integer division drops the remainder, and the count goes
            // down until onFinish re-enables the button.
            mTimer = new CountDownTimer(60200, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // The button stays disabled while counting, so no new code can be requested.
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
        // Cancelled and cleared so that no tick touches getCodeText after the fragment is
        // destroyed.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }
}
