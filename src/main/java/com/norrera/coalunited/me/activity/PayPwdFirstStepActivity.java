/*
 * Hosts the screen titled for setting a pay password. onCreate inflates activity_base, and
 * afterView then fills its title container with a TitleFragment and its content container with
 * PayPwdFirstStepFrg.
 */
package com.norrera.coalunited.me.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.norrera.coalunited.R;
import com.norrera.coalunited.base.BaseActivity;
import com.norrera.coalunited.base.TitleFragment;
import com.norrera.coalunited.me.frg.PayPwdFirstStepFrg;

public class PayPwdFirstStepActivity extends BaseActivity {
    /**
     * Builds a plain Intent with no extras, so nothing needs to be passed in besides a Context.
     */
    public static Intent IntentBuild(Context context){
        return new Intent(context,PayPwdFirstStepActivity.class);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        afterView();

    }

    /**
     * Runs after setContentView because both replace calls need that layout's containers; a single
     * commit applies them together.
     */
    public void afterView() {
        FragmentTransaction tran = getSupportFragmentManager().beginTransaction();
        tran.replace(R.id.titleLayout, TitleFragment.build("设置支付密码",true));
        tran.replace(R.id.contentLayout,PayPwdFirstStepFrg.build());
        tran.commit();
    }
}
