/*
 * Hosts the third step of setting the payment password. It uses the same base layout as the second
 * step, with the same title and PayPwdThirdStepFrg in the content slot, which holds the step's
 * logic.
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
import com.norrera.coalunited.me.frg.PayPwdThirdStepFrg;

/**
 * 设置支付密码
 */
public class PayPwdThirdStepActivity extends BaseActivity {

    /**
     * The intent has no extras, so any state from earlier steps must reach the fragment some other
     * way.
     */
    public static Intent IntentBuild(Context from){
        Intent intent = new Intent(from,PayPwdThirdStepActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        afterView();
    }

    /**
     * Both replacements go in one transaction, so the title and content appear together after
     * commit.
     */
    public void afterView(){
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.titleLayout, TitleFragment.build("设置支付密码",true));
        transaction.replace(R.id.contentLayout, PayPwdThirdStepFrg.build());
        transaction.commit();
    }

}
