/*
 * Edits a company introduction and saves it to the server, handing the saved text back to the
 * caller. The text arrives under the "recommed" extra and prefills the input; save validates it
 * and builds the request parameters, and reviseRecommed sends them. A successful reply ends the
 * screen with result code 100 and the text under the same key, which is exactly what
 * CmyInfoActivity checks for.
 */
package com.norrera.coalunited.me.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.android.volley.Request;
import com.android.volley.error.VolleyError;
import com.norrera.coalunited.R;
import com.norrera.coalunited.base.BaseActivity;
import com.norrera.coalunited.base.BaseEngine;
import com.norrera.coalunited.base.TitleFragment;
import com.norrera.coalunited.me.request.ReviseRecommedRequest;
import com.norrera.coalunited.util.ResponseResult;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zhangbo.zlibrary.widget.LoadingDialog;

public class EditCmyIntroActivity extends BaseActivity implements View.OnClickListener{

    EditText recommedText;
    LoadingDialog loadingDialog;
    String recommed;

    public static Intent IntentBuild(Context context){
        return new Intent(context,EditCmyIntroActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frg_edit_cmy_intro);
        initViews();
    }

    private void initViews() {
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        trans.replace(R.id.titleLayout,TitleFragment.build("编辑企业信息",true));
        trans.commit();

        // May be null when the caller adds no extra; the empty check below then leaves the input
        // blank.
        recommed = getActivity().getIntent().getStringExtra("recommed");

        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setMessage("保存中...");

        recommedText = (EditText) findById(R.id.recommedText);
        findViewById(R.id.quitText).setOnClickListener(this);
        findViewById(R.id.saveText).setOnClickListener(this);

        if (!TextUtils.isEmpty(recommed)) {
            recommedText.setText(recommed);
            // Places the cursor after the prefilled text so typing continues at its end.
            recommedText.setSelection(recommedText.getText().length());
        }
    }

    public void reviseRecommed(ReviseRecommedRequest.ReviseParams params) {
        loadingDialog.show();
        ReviseRecommedRequest reviseRecommedRequest = new ReviseRecommedRequest(getActivity());
        reviseRecommedRequest.setReqParams(params);
        // Both paths dismiss the dialog before anything else, so it closes whether the server
        // replies or the network fails.
        reviseRecommedRequest.setListener(new BaseEngine.OnNetworkReqFinish() {
            @Override
            public void onSuccess(String response, Request<String> request) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                try {
                    Gson gson = new Gson();
                    // Parsed without a type argument because only the success flag and error
                    // message are read; the returned text comes from params, not from the reply.
                    ResponseResult responseResult = gson.fromJson(response, ResponseResult.class);
                    if (responseResult.isSuccess()) {
                        Intent intent = new Intent();
                        intent.putExtra("recommed", params.recommed);
                        // Result code 100 is the value CmyInfoActivity tests; the trimmed text
                        // from save travels back with it.
                        getActivity().setResult(100, intent);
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
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                toastInfo("网络状态不佳，请稍后重试");
            }
        });
        reviseRecommedRequest.fetchDataByNetwork();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.saveText:
                save();
                break;
            case R.id.quitText:
                quit();
                break;
            default:
                break;
        }
    }

    /**
     * Finishes without setting a result, so the caller sees no result code 100 and keeps its
     * current text.
     */
    public void quit() {
        getActivity().finish();
    }

    public void save() {
        // Trimming first means input made only of spaces counts as empty and is rejected with a
        // prompt, with no request sent.
        String recommedStr = recommedText.getText().toString().trim();
        if (TextUtils.isEmpty(recommedStr)) {
            toastInfo("请输入公司介绍");
            return;
        }
        ReviseRecommedRequest.ReviseParams params = new ReviseRecommedRequest.ReviseParams();
        params.recommed = recommedStr;
        reviseRecommed(params);
    }
}
