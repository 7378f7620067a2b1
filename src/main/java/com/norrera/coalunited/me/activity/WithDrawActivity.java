/*
 * Hosts the withdrawal screen. onCreate inflates the shared base layout, then afterView puts a
 * TitleFragment titled "提现" in the title container and a WithDrawFrg in the content container, in
 * one transaction.
 */
package com.norrera.coalunited.me.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.norrera.coalunited.R;
import com.norrera.coalunited.base.BaseActivity;
import com.norrera.coalunited.base.TitleFragment;
import com.norrera.coalunited.me.frg.WithDrawFrg;

/**
 * 提现页面
 */
public class WithDrawActivity extends BaseActivity {
    /**
     * Returns a launch intent carrying no extras.
     */
    public static Intent IntentBuild(Context context) {
        return new Intent(context, WithDrawActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        // Runs after setContentView so that both containers exist.
        afterView();
    }

    public void afterView() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.titleLayout, TitleFragment.build("提现", true));
        transaction.replace(R.id.contentLayout, WithDrawFrg.build());
        transaction.commit();
    }
}
