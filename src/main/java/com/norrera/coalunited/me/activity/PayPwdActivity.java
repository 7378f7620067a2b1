/*
 * Hosts the pay-password screen by inflating activity_base and letting afterView put a
 * TitleFragment and PayPwdFrg into its title and content containers. The fragment supplies
 * everything below the title.
 */
package com.norrera.coalunited.me.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.norrera.coalunited.R;
import com.norrera.coalunited.base.BaseActivity;
import com.norrera.coalunited.base.TitleFragment;
import com.norrera.coalunited.me.frg.PayPwdFrg;

public class PayPwdActivity extends BaseActivity {

    /**
     * No extras are added, so the screen opens the same way from any caller.
     */
    public static Intent IntentBuild(Context context) {
        return new Intent(context, PayPwdActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        afterView();

    }

    /**
     * Must follow setContentView, since titleLayout and contentLayout exist only in the inflated
     * layout.
     */
    public void afterView() {
        FragmentTransaction tran = getSupportFragmentManager().beginTransaction();
        tran.replace(R.id.titleLayout, TitleFragment.build("支付密码", true));
        tran.replace(R.id.contentLayout, PayPwdFrg.build());
        tran.commit();
    }
}
