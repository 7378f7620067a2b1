/*
 * Shows a company's details and lets the user follow or unfollow it. initViews reads the companyId
 * extra and, when it is present, loads the company. The parsed Company is kept in a field and
 * drawn by setData, which rebuilds the entry list and shows one of the follow and unfollow buttons
 * according to focusFlag. A successful follow flips focusFlag locally and redraws. Unfollow asks
 * for confirmation first, and on success sets result code 110 and closes the screen.
 */
package com.norrera.coalunited.me.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.error.VolleyError;
import com.norrera.coalunited.R;
import com.norrera.coalunited.base.BaseActivity;
import com.norrera.coalunited.base.BaseEngine;
import com.norrera.coalunited.base.TitleFragment;
import com.norrera.coalunited.bean.Company;
import com.norrera.coalunited.mall.request.FocusRequest;
import com.norrera.coalunited.me.request.CancelFocusRequest;
import com.norrera.coalunited.me.request.CmyDetailRequest;
import com.norrera.coalunited.util.ResponseResult;
import com.norrera.coalunited.view.EntryViewFactory;
import com.norrera.coalunited.view.EntryViewGroup;
import com.norrera.coalunited.view.TwoBtnDialog;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.zhangbo.zlibrary.widget.LoadingDialog;
import com.zhangbo.zlibrary.widget.PhotoPickHelper;

/**
 * 商户详情
 */
public class ShangHuDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created once in initViews and shared by all three requests. It must exist before any request
     * method is called.
     */
    LoadingDialog loadingDialog;
    EntryViewGroup entryLayout;

    public static Intent IntentBuild(Context from) {
        Intent intent = new Intent(from, ShangHuDetailActivity.class);
        return intent;
    }

    TextView introductText, tv_company_name, tv_unfocus, tv_focus;
    ImageView img_logo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frg_shanghu_detail);
        initViews();
    }

    private void initViews() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.titleLayout, TitleFragment.build("商户详情", true));
        transaction.commit();
        introductText = (TextView) findById(R.id.introductText);
        tv_company_name = (TextView) findById(R.id.tv_company_name);
        img_logo = (ImageView) findById(R.id.img_logo);
        tv_unfocus = (TextView) findById(R.id.tv_unfocus);
        tv_focus = (TextView) findById(R.id.tv_focus);
        tv_unfocus.setOnClickListener(this);
        tv_focus.setOnClickListener(this);
        entryLayout = (EntryViewGroup) findById(R.id.entryLayout);
        loadingDialog = new LoadingDialog(getActivity());
        // Without the extra nothing is loaded and company stays null, so a later successful follow
        // skips the redraw.
        companyId = getActivity().getIntent().getStringExtra("companyId");
        if (companyId != null){
            getCmyDetail(companyId);
        }
    }

    /**
     * The argument is the company id, sent as the companyId query parameter. The loading dialog is
     * shown here and dismissed in both callbacks.
     */
    public void getCmyDetail(String name) {
        loadingDialog.show();
        CmyDetailRequest request = new CmyDetailRequest(getActivity());
        request.setGetMethod(0, "companyId="+name);
        request.setListener(new BaseEngine.OnNetworkReqFinish() {
            @Override
            public void onSuccess(String response, Request<String> request) {
                // The isShowing check means a dialog that has already closed is not dismissed
                // again.
                if (loadingDialog!=null && loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
                try {
                    ResponseResult<Company> result = new Gson().fromJson(response, new TypeToken<ResponseResult<Company>>() {
                    }.getType());
                    if (result.isSuccess()) {
                        // Kept in the field so the follow handler can change focusFlag and redraw
                        // without fetching again.
                        company = result.data;
                        if (company != null) {
                            setData(company);
                        }
                    } else {
                        toastInfo(result.getErrorMessage());
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail(VolleyError volleyError) {
                if (loadingDialog!=null && loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
                toastInfo("网络状态不佳，请稍后重试");
            }
        });
        request.fetchDataByNetwork();
    }

    /**
     * Expects a non-null company. Both callers check for null before calling.
     */
    public void setData(Company company) {
        // An empty or null introduction sets empty text, so no earlier value stays on screen.
        if (!TextUtils.isEmpty(company.recommed)){
            introductText.setText(company.recommed);
        }else {
            introductText.setText("");
        }
        tv_company_name.setText(company.fullName);

        EntryViewFactory factory = new EntryViewFactory(this);
        // Cleared first because setData runs again after a successful follow. Without this the
        // rows would be appended a second time.
        entryLayout.removeAllViews();
        entryLayout.add(factory.createDefault("公司名称", company.fullName))
                .add(factory.createDefault("统一社会信用代码", company.socialCreditCode))
                .add(factory.createDefault("企业法人姓名", company.legalPersonName))
                .add(factory.createDefault("企业法人身份证号", company.legalPersionIdentity))
                .add(factory.createDefault("公司地址", company.contactAddress))
                .add(factory.createDefault("联系电话", company.contactNumber))
                .add(factory.createDefault("电子邮箱", company.email))
                .add(new EntryViewFactory.Builder().text("营业执照", "点击查看")
                        .rightTextColor(getResources().getColor(R.color.main_blue))
                        .rightClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Uses the filePath of the company passed to this setData call. An
                                // empty path does nothing in toLicencePhoto.
                                toLicencePhoto(company.filePath);
                            }
                        })
                        .build(this));
        // Only one button is visible at a time: focusFlag true shows unfollow, false shows follow.
        tv_unfocus.setVisibility(company.focusFlag ? View.VISIBLE : View.GONE);
        tv_focus.setVisibility(company.focusFlag ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this listener, and the view id picks the action.
        switch (v.getId()) {
            case R.id.tv_focus:
                doFocus();
                break;
            case R.id.tv_unfocus:
                cancelFocus();
                break;
        }
    }

    Company company;
    String companyId;

    /**
     * The "no" handler is empty. Only "yes" sends the unfollow request, using the companyId field.
     */
    public void cancelFocus() {
        final TwoBtnDialog twoBtnDialog = new TwoBtnDialog(getActivity());
        twoBtnDialog.setTitle("取消关注");
        twoBtnDialog.setMessage("是否取消关注？");
        twoBtnDialog.setNegativeBtn("否", new TwoBtnDialog.OnBtnClickLisenner() {
            @Override
            public void OnBtnClick(DialogInterface dialog) {

            }
        });
        twoBtnDialog.setPositiveBtn("是", new TwoBtnDialog.OnBtnClickLisenner() {
            @Override
            public void OnBtnClick(DialogInterface dialog) {
                cancelRequest(companyId);
            }
        });
        twoBtnDialog.show();
    }

    /**
     * Unlike unfollow, follow is sent straight away with no confirmation.
     */
    public void doFocus() {
        focusRequest(companyId);
    }


    public void cancelRequest(String companyId) {
        loadingDialog.show();
        CancelFocusRequest request = new CancelFocusRequest(getActivity());
        // Everything goes in the query string: the target id and type=COMPANY.
        request.setGetMethod(Request.Method.GET, "targetId=" + companyId + "&type=COMPANY");
        request.setListener(new BaseEngine.OnNetworkReqFinish() {
            @Override
            public void onSuccess(String response, Request<String> request) {
                if (loadingDialog!=null && loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
                try {
                    // Parsed as a raw ResponseResult, since only the success flag and the error
                    // message are read.
                    ResponseResult result = new Gson().fromJson(response, ResponseResult.class);
                    if (result.isSuccess()) {
                        toastInfo("取关成功");
                        // Result code 110 is set only after a successful unfollow, so the screen
                        // that launched this one can react when it finishes.
                        ShangHuDetailActivity.this.getActivity().setResult(110);
                        ShangHuDetailActivity.this.getActivity().finish();
                    } else {
                        toastInfo(result.getErrorMessage());
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail(VolleyError volleyError) {
                if (loadingDialog!=null && loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
                toastInfo("网络状态不佳，请稍后重试");
            }
        });
        request.fetchDataByNetwork();
    }

    public void focusRequest(String target) {
        loadingDialog.show();
        FocusRequest request = new FocusRequest(getActivity());
        // Unlike unfollow, follow sends its fields as a params object: relationship type COMPANY
        // and the target id.
        FocusRequest.FocusParams params = new FocusRequest.FocusParams();
        params.relationshipType = FocusRequest.FocusParams.COMPANY;
        params.targetId = target;
        request.setReqParams(params);
        request.setListener(new BaseEngine.OnNetworkReqFinish() {
            @Override
            public void onSuccess(String response, Request<String> request) {
                // Returns before touching the dialog or views when getActivity() gives null.
                if (getActivity() == null) return;
                loadingDialog.dismiss();
                try {
                    ResponseResult result = new Gson().fromJson(response, ResponseResult.class);
                    if (result.isSuccess()) {
                        toastInfo("关注成功");
                        // Changes the cached company in place instead of reloading it, then
                        // redraws so the follow button is swapped for unfollow.
                        if (company != null) {
                            company.focusFlag = true;
                            setData(company);
                        }
                    } else {
                        toastInfo(result.getErrorMessage());
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail(VolleyError volleyError) {
                loadingDialog.dismiss();
                toastInfo("网络状态不佳，请稍后重试");
            }
        });
        request.fetchDataByNetwork();

    }

    private void toLicencePhoto(String url) {
        if (!TextUtils.isEmpty(url)) {
            PhotoPickHelper.preview(url, this);
        }

    }
}
