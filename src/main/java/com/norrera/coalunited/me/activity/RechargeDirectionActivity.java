/*
 * Shows the recharge instructions. After the title is committed and the three text views are
 * found, a company-detail request is sent. On success the parsed company's account name, paying
 * bank name and account number fill the views. A failed business result shows the server's error
 * message, a network failure shows a fixed toast, and malformed JSON is only logged.
 */
package com.norrera.coalunited.me.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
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
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

/**
 * 充值说明
 */

public class RechargeDirectionActivity  extends BaseActivity{

	public static Intent IntentBuild(Context context){
		Intent intent = new Intent(context,RechargeDirectionActivity.class);
		return intent;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frg_recharge_direction);
		initViews();
	}
	
	/**
	 * The views must be found before getCmyDetail runs, because the response callback writes
	 * straight into them.
	 */
	private void initViews(){
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.replace(R.id.titleLayout, TitleFragment.build("充值说明",true));
		transaction.commit();
		tv_ECardNum=(TextView)findById(R.id.tv_ECardNum);
		tv_bankName=(TextView)findById(R.id.tv_bankName);
		tv_cardNum=(TextView)findById(R.id.tv_cardNum);
		getCmyDetail();
	}


	TextView tv_ECardNum,tv_bankName,tv_cardNum;
	public void getCmyDetail() {

		CmyDetailRequest request = new CmyDetailRequest(getActivity());
		// Method code 0 with an empty parameter string, so no company id is sent. The detail
		// screen, by contrast, passes companyId=... through this same request class.
		request.setGetMethod(0, "");
		request.setListener(new BaseEngine.OnNetworkReqFinish() {
			@Override
			public void onSuccess(String response, Request<String> request) {
				try {
					// The TypeToken keeps the Company type argument, so result.data comes back as
					// a Company rather than a generic map.
					ResponseResult<Company> result = new Gson().fromJson(response, new TypeToken<ResponseResult<Company>>() {
					}.getType());
					if (result.isSuccess()) {
						setData(result.data);
					} else {
						toastInfo(result.getErrorMessage());
					}
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFail(VolleyError volleyError) {
				toastInfo("网络状态不佳，请稍后重试");
			}
		});
		request.fetchDataByNetwork();
	}

	private void setData(Company company){
		// A success with null data leaves the three views untouched.
		if(company == null) return;
		tv_ECardNum.setText(company.acctName);
		tv_bankName.setText(company.payBankName);
		tv_cardNum.setText(company.eAcctNo);
	}



}
