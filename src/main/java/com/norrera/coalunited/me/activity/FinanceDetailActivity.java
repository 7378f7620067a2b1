/*
 * Hosts a finance detail list: afterView puts a title bar labelled 明细 and a FinanceDetailFrg into
 * the base layout in one transaction.
 */
package com.norrera.coalunited.me.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.norrera.coalunited.R;
import com.norrera.coalunited.base.BaseActivity;
import com.norrera.coalunited.base.TitleFragment;
import com.norrera.coalunited.me.frg.FinanceDetailFrg;

public class FinanceDetailActivity extends BaseActivity {

    public static Intent IntentBuild(Context context){
        return new Intent(context,FinanceDetailActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        afterView();
    }

    /**
     * Runs after setContentView because both replaced containers come from activity_base; the
     * content fragment is built with no arguments.
     */
    public void afterView() {
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        trans.replace(R.id.titleLayout,TitleFragment.build("明细",true));
        trans.replace(R.id.contentLayout, FinanceDetailFrg.build());
        trans.commit();
    }
}
