/*
 * Hosts the staff detail screen. The base layout gets a back-enabled 员工管理 title with a 删除 icon
 * button, and TradersDetailFrg in the content slot. The launch intent from IntentBuild carries no
 * extras.
 */
package com.norrera.coalunited.me.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.norrera.coalunited.R;
import com.norrera.coalunited.base.BaseActivity;
import com.norrera.coalunited.base.TitleFragment;
import com.norrera.coalunited.me.frg.TradersDetailFrg;

/**
 * 交易商详情
 */

public class TradersDetailActivity extends BaseActivity{

	public static Intent IntentBuild(Context from){
		Intent intent = new Intent(from,TradersDetailActivity.class);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base);
		afterView();
	}

	/**
	 * This activity attaches no click handling to the title's delete button.
	 */
	public void afterView(){
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.replace(R.id.titleLayout, TitleFragment.build("员工管理",true,
				new TitleFragment.TitleButton(R.drawable.ico_wd_scjyy,"删除")));
		// Both fragments are committed in one transaction, so the title and its button appear
		// together with the content.
		transaction.replace(R.id.contentLayout, TradersDetailFrg.build());
		transaction.commit();
	}


}
