/*
 * Loads a company profile from the server and lists its registration, contact and account details
 * together with an editable introduction. onCreate sets up the views and immediately calls
 * getCmyDetail, whose success path stores the parsed Company and fills the screen through setData.
 * The title bar button opens EditCmyIntroActivity with request code 100, and onActivityResult
 * copies back the introduction it returns under result code 100.
 */
package com.norrera.coalunited.me.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.norrera.coalunited.me.request.CmyDetailRequest;
import com.norrera.coalunited.util.ResponseResult;
import com.norrera.coalunited.util.SizeUtils;
import com.norrera.coalunited.view.EntryViewFactory;
import com.norrera.coalunited.view.EntryViewGroup;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.zhangbo.zlibrary.widget.LoadingDialog;
import com.zhangbo.zlibrary.widget.PhotoPickHelper;

public class CmyInfoActivity extends BaseActivity {

    EntryViewGroup entryLayout;
    ImageView img_logo;

    TextView tv_company_name;
    TextView introductText;

    Company company;

    LoadingDialog loadingDialog;

    public static Intent IntentBuild(Context context){
        return new Intent(context,CmyInfoActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frg_shanghu_detail);
        initViews();
        getCmyDetail();
    }

    private void initViews() {
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setMessage("加载中...");

        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        // The edit button does nothing until company is set by a successful load; it passes the
        // introduction as currently shown, which may already include an earlier edit, under the
        // "recommed" key that EditCmyIntroActivity reads.
        trans.replace(R.id.titleLayout, TitleFragment.build("企业信息", true, new TitleFragment.TitleButton(R.drawable.ico_wd_bj,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (company == null) return;
                Intent intent = EditCmyIntroActivity.IntentBuild(getActivity());
                intent.putExtra("recommed", introductText.getText().toString());
                startActivityForResult(intent, 100);
            }
        })));
        trans.commit();

        introductText = (TextView) findById(R.id.introductText);
        tv_company_name = (TextView) findById(R.id.tv_company_name);
        img_logo = (ImageView) findById(R.id.img_logo);

        entryLayout = (EntryViewGroup) findById(R.id.entryLayout);

        findViewById(R.id.layout_focus).setVisibility(View.GONE); //隐藏关注和举报
    }

    /**
     * Shows the loading dialog and sends a GET; both callbacks dismiss the dialog first, so it
     * closes after either a reply or a network error.
     */
    public void getCmyDetail() {
        loadingDialog.show();

        CmyDetailRequest request = new CmyDetailRequest(getActivity());
        request.setGetMethod(Request.Method.GET,"");
        request.setListener(new BaseEngine.OnNetworkReqFinish() {
            @Override
            public void onSuccess(String response, Request<String> request) {
                if (loadingDialog != null && loadingDialog.isShowing())
                    loadingDialog.dismiss();
                try {
                    Gson gson = new Gson();
                    // The TypeToken keeps the generic argument so Gson builds data as a Company
                    // instead of a generic map.
                    ResponseResult<Company> responseResult = gson.fromJson(response, new TypeToken<ResponseResult<Company>>() {
                    }.getType());
                    if (responseResult.isSuccess()) {
                        company = responseResult.data;
                        setData(responseResult.data);
                    } else {
                        toastInfo(responseResult.getErrorMessage());
                    }
                } catch (JsonSyntaxException e) {
                    // Malformed JSON is only logged: the dialog is already gone, no toast is shown
                    // and company keeps its previous value, so on a first load the edit button
                    // stays inert.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(VolleyError error) {
                if (loadingDialog != null && loadingDialog.isShowing())
                    loadingDialog.dismiss();
                toastInfo("网络状态不佳，请稍后重试");
            }
        });
        request.fetchDataByNetwork();
    }

    public void setData(Company company) {
        // An empty or null introduction clears the text view rather than leaving an older value in
        // it.
        if (!TextUtils.isEmpty(company.recommed)) {
            introductText.setText(company.recommed);
        } else {
            introductText.setText("");
        }

        tv_company_name.setText(company.fullName);

        EntryViewFactory entryViewFactory = new EntryViewFactory(this);

        // Clearing first keeps a repeated call from appending a second copy of every row.
        entryLayout.removeAllViews();
        // The two 10dp margins split the rows into three groups: company identity and contact,
        // settlement account, and electronic escrow account.
        entryLayout.add(entryViewFactory.createDefault("公司名称", company.fullName))
                .add(entryViewFactory.createDefault("统一社会信用代码", company.socialCreditCode))
                .add(entryViewFactory.createDefault("企业法人姓名", company.legalPersonName))
                .add(entryViewFactory.createDefault("企业法人身份证号", company.legalPersionIdentity))
                .add(entryViewFactory.createDefault("公司地址", company.contactAddress))
                .add(entryViewFactory.createDefault("联系电话", company.contactNumber))
                .add(entryViewFactory.createDefault("电子邮箱", company.email))
                .addWithMargin(entryViewFactory.createDefault("结算账户名", company.acctName), SizeUtils.dp2px(10))
                .add(entryViewFactory.createDefault("开户行", company.bankName))
                .add(entryViewFactory.createDefault("账号", company.bankCardNumber))
                .addWithMargin(entryViewFactory.createDefault("电子托管账户开户行", company.payBankName), SizeUtils.dp2px(10))
                .add(entryViewFactory.createDefault("电子托管账户账号", company.eAcctNo));
    }

    /**
     * Opens a preview only for a non-empty URL; an empty or null one is ignored.
     */
    private void toLicencePhoto(String photoUrl) {
        if (!TextUtils.isEmpty(photoUrl)) {
            PhotoPickHelper.preview(photoUrl, this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 100: EditCmyIntroActivity sets result 100 only after the server
        // accepts the new text, so leaving it through quit keeps the old introduction. An empty
        // returned string is also ignored.
        if (requestCode == 100 && resultCode == 100) {
            String recommed = data.getStringExtra("recommed");
            if (!TextUtils.isEmpty(recommed)) {
                introductText.setText(recommed);
            }
        }
    }
}
