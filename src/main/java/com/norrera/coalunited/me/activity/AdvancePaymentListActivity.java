/*
 * Hosts the advance payment list: a title bar plus an AdvancePaymentListFrg in the content area.
 * Purchasers also get a title button that opens AddAdvancePayActivity to create a new advance
 * payment.
 */
package com.norrera.coalunited.me.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.norrera.coalunited.R;
import com.norrera.coalunited.base.BaseActivity;
import com.norrera.coalunited.base.TitleFragment;
import com.norrera.coalunited.common.AccountMgr;
import com.norrera.coalunited.me.frg.AdvancePaymentListFrg;

/**
 * 预付款管理
 */
public class AdvancePaymentListActivity extends BaseActivity {

    /**
     * Returns the intent without starting it, so the caller chooses how to launch it.
     */
    public static Intent IntentBuild(Context context) {
        return new Intent(context, AdvancePaymentListActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        afterView();
    }

    public void afterView() {
        // The button is always built, but it is passed to the title only in the purchaser branch
        // below.
        TitleFragment.TitleButton addAdvancePayTitleBtn = new TitleFragment.TitleButton(
                "新建预付款", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = AddAdvancePayActivity.build(mContext);
                startActivity(intent);
            }
        });
        // Non-purchasers get a plain title with only the back option.
        TitleFragment titleFragment = AccountMgr.isPurchaser() ?
                TitleFragment.build("预付款管理", true, addAdvancePayTitleBtn)
                : TitleFragment.build("预付款管理", true);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.titleLayout, titleFragment);
        AdvancePaymentListFrg advancePaymentListFrg = AdvancePaymentListFrg.build();
        fragmentTransaction.replace(R.id.contentLayout, advancePaymentListFrg);
        fragmentTransaction.commit();
    }
}
