/*
 * Hosts the forgotten-password screen. onCreate inflates the shared activity_base layout, and
 * afterView fills that layout's titleLayout and contentLayout containers with a TitleFragment and
 * a ForgetPwdFrg in one transaction, so it must run after setContentView.
 */
package com.norrera.coalunited.me.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.norrera.coalunited.R;
import com.norrera.coalunited.base.BaseActivity;
import com.norrera.coalunited.base.TitleFragment;
import com.norrera.coalunited.me.frg.ForgetPwdFrg;

public class ForgetPwdActivity extends BaseActivity {

    /**
     * Takes no extras, so any Context can open the screen.
     */
    public static Intent intentBuilder(Context context) {
        return new Intent(context, ForgetPwdActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        afterView();

    }

    public void afterView() {
        FragmentTransaction tran = getSupportFragmentManager().beginTransaction();
        tran.replace(R.id.titleLayout, TitleFragment.build("忘记密码", true));
        tran.replace(R.id.contentLayout, ForgetPwdFrg.build());
        tran.commit();
    }
}
