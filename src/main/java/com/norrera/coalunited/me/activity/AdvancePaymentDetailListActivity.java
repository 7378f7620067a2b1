/*
 * Shows the detail list for one advance payment: a titled screen whose content area holds an
 * AdvancePaymentDetailListFrg built from the payment id passed in the launching intent.
 */
package com.norrera.coalunited.me.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.norrera.coalunited.R;
import com.norrera.coalunited.base.BaseActivity;
import com.norrera.coalunited.base.TitleFragment;
import com.norrera.coalunited.me.frg.AdvancePaymentDetailListFrg;

/**
 * 预付款明细
 */
public class AdvancePaymentDetailListActivity extends BaseActivity {
    /**
     * Starts the screen directly from the given context rather than returning an intent.
     */
    public static void start(Context context, int paymentId) {
        Intent intent = new Intent(context, AdvancePaymentDetailListActivity.class);
        intent.putExtra("paymentId", paymentId);
        context.startActivity(intent);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        
        afterView();
    }
    
    /**
     * The title and list fragments are swapped in by one transaction, so they appear together.
     */
    public void afterView(){
        // With no "paymentId" extra the id falls back to 0, which is passed to the fragment
        // unchanged.
        int paymentId = getIntent().getIntExtra("paymentId",0);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        TitleFragment titleFragment = TitleFragment.build("预付款明细",true);
        fragmentTransaction.replace(R.id.titleLayout,titleFragment);
        AdvancePaymentDetailListFrg advancePaymentDetailListFrg = AdvancePaymentDetailListFrg.build(paymentId);
        fragmentTransaction.replace(R.id.contentLayout,advancePaymentDetailListFrg);
        fragmentTransaction.commit();
    }
}
