/*
 * Collects a six-digit payment password through a custom number-board popup and submits it,
 * together with the code and type extras from the host activity's intent, as a set-password
 * request. afterView reads the extras, binds six digit slots and posts showPwdPop so the board
 * opens once the view is attached. Each board click replaces pwd and redraws the slots as
 * asterisks, and the popup closes at six characters. Save sends the request only when pwd has at
 * least six characters. A success response marks the account as having a payment password and
 * opens the success screen.
 */
package com.norrera.coalunited.me.frg;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.error.VolleyError;
import com.norrera.coalunited.R;
import com.norrera.coalunited.base.BaseEngine;
import com.norrera.coalunited.base.BaseFragment;
import com.norrera.coalunited.common.AccountMgr;
import com.norrera.coalunited.common.FragActivityWrapper;
import com.norrera.coalunited.me.request.SetPwdRequest;
import com.norrera.coalunited.util.ResponseResult;
import com.norrera.coalunited.view.NoKeyboardPop;
import com.norrera.coalunited.view.NumberBoardDetector;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zhangbo.zlibrary.widget.LoadingDialog;

/**
 * @description: 设置密码第三步
 **/
public class PayPwdThirdStepFrg extends BaseFragment {
    /**
     * Slot view ids in display order; slot i shows an asterisk when pwd has more than i
     * characters, so at most six characters are ever shown.
     */
    public int[] IDS = {R.id.text1, R.id.text2, R.id.text3, R.id.text4, R.id.text5, R.id.text6};

    TextView headText, nextText;
    /**
     * Read once in afterView from the host activity's intent and forwarded unchanged in the
     * request params; either is null when its extra is absent.
     */
    String code, type;

    public static PayPwdThirdStepFrg build() {
        return new PayPwdThirdStepFrg();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.frg_pay_pwd_second_step, null);
        afterView(root);
        return root;
    }

    public void afterView(View root) {
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setMessage("保存中...");

        code = getActivity().getIntent().getStringExtra("code");
        type = getActivity().getIntent().getStringExtra("type");

        headText = (TextView) root.findViewById(R.id.headText);
        nextText = (TextView) root.findViewById(R.id.nextText);
        headText.setText("请设置6位数支付密码");
        nextText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
        root.findViewById(R.id.pwdLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pwd(v);
            }
        });
        nextText.setText("保存");
        textViews = new TextView[IDS.length];
        for (int i = 0; i < textViews.length; i++) {
            textViews[i] = (TextView) root.findViewById(IDS[i]);
        }
        // Posting defers the first popup until root is attached to a window, which showAtLocation
        // needs for its anchor; by then getView() returns this root.
        root.post(new Runnable() {
            @Override
            public void run() {
                showPwdPop(getView());
            }
        });
    }

    /**
     * Reopens the board only after a first popup exists and has been dismissed; before the posted
     * showPwdPop runs, pop is null and a tap does nothing.
     */
    public void pwd(View view) {
        if (pop != null && !pop.isShowing()) {
            showPwdPop(view);
        }
    }

    void showPwdPop(View view) {
        // A fresh popup is built on every show and handed the current pwd, which is null before
        // any input.
        pop = new NoKeyboardPop(getActivity(), getPwd());

        // Fully transparent background (alpha 0), so only the board itself is visible.
        ColorDrawable colorDrawable = new ColorDrawable(0x00000000);
        pop.setBackgroundDrawable(colorDrawable);
        pop.setFocusable(true);
        // The callback treats number as the whole entry, not a single key: it replaces pwd, and
        // its length decides dismissal.
        pop.setItemClickListener(new NumberBoardDetector.ItemClickListener() {
            @Override
            public void onNuberClick(String number, boolean isJapan) {
                setPwd(number);
                // Dismisses at exactly six characters; saving still needs an explicit tap on the
                // save button.
                if (number.length() == 6) {
                    pop.dismiss();
                }
            }
        });

        pop.setAnimationStyle(R.style.pop_translate_top_buttom);
        pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    NoKeyboardPop pop;
    TextView[] textViews;
    public String pwd;

    private String getPwd() {
        return pwd;
    }

    /**
     * Example: pwd "123" marks slots 0-2 with "*" and clears slots 3-5, so deletions also clear
     * slots.
     */
    private void setPwd(String pwd) {
        this.pwd = pwd;
        for (int i = 0; i < textViews.length; i++) {
            if (i < pwd.length()) {
                textViews[i].setText("*");
            } else {
                textViews[i].setText("");
            }
        }
    }

    public void next() {
        // isEmpty also covers null, so length() is never called on null; for example "12345" is
        // rejected with a prompt to enter the password.
        if (TextUtils.isEmpty(pwd) || pwd.length() < 6) {
            toastInfo("请输入新密码");
            return;
        }
        setPwdRequest();
    }

    SetPwdRequest setPwdRequest;
    LoadingDialog loadingDialog;

    public void setPwdRequest() {
        loadingDialog.show();

        setPwdRequest = new SetPwdRequest(getActivity());
        SetPwdRequest.SetPwdParam param = new SetPwdRequest.SetPwdParam();
        param.code = code;
        param.password = pwd;
        // The password is entered once on this screen, so the same value fills both the password
        // and its confirmation.
        param.validatePassword = pwd;
        param.type = type;

        setPwdRequest.setReqParams(param);
        setPwdRequest.setListener(new BaseEngine.OnNetworkReqFinish() {
            @Override
            public void onSuccess(String response, Request<String> request) {
                // Returns before touching the dialog or the UI when isNull() reports true.
                if (isNull())return;
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                // An unparsable body is only printed; the dialog is already dismissed, and no
                // toast is shown.
                try {
                    ResponseResult result = new Gson().fromJson(response, ResponseResult.class);
                    if (result.isSuccess()) {
                        // Records locally that a payment password now exists, then opens the
                        // success screen; this fragment's activity is not finished here.
                        AccountMgr.setIsPassWord(true);
                        Intent intent = FragActivityWrapper.IntentBuild(getActivity(), "支付密码", PayPwdSuccessFrg.class.getName());
                        startActivity(intent);
                    } else {
                        toastInfo(result.getErrorMessage());
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(VolleyError error) {
                // Any Volley failure gets the same generic network-error toast after the dialog
                // closes.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                toastInfo("网络状态不佳，请稍后重试");
            }
        });
        setPwdRequest.fetchDataByNetwork();
    }
}
