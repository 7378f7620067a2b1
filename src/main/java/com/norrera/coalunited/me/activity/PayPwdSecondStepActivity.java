/*
 * Hosts the second step of setting the payment password. The activity inflates the shared base
 * layout and fills two slots: a back-enabled title and PayPwdSecondStepFrg, which carries all of
 * this step's own logic.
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
import com.norrera.coalunited.me.frg.PayPwdSecondStepFrg;

/**
 * 设置支付密码
 */
public class PayPwdSecondStepActivity extends BaseActivity {

    /**
     * The intent carries no extras, so this step gets no input through it.
     */
    public static Intent IntentBuild(Context from){
        Intent intent = new Intent(from,PayPwdSecondStepActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        afterView();
    }

    /**
     * replace, not add, swaps out whatever fragment already sits in each slot, so running this
     * again does not stack a second copy.
     */
    public void afterView(){
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.titleLayout, TitleFragment.build("设置支付密码",true));
        transaction.replace(R.id.contentLayout, PayPwdSecondStepFrg.build());
        transaction.commit();
    }

}
