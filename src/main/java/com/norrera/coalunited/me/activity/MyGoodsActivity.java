/*
 * Hosts the my-goods screen. onCreate inflates the shared activity_base layout, then afterView
 * places a TitleFragment in its titleLayout and MyGoodsFrg in its contentLayout in one committed
 * transaction.
 */
package com.norrera.coalunited.me.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.norrera.coalunited.R;
import com.norrera.coalunited.base.BaseActivity;
import com.norrera.coalunited.base.TitleFragment;
import com.norrera.coalunited.me.frg.MyGoodsFrg;

public class MyGoodsActivity extends BaseActivity {

    /**
     * Needs no extras, only a Context.
     */
    public static Intent IntentBuild(Context context){
        return new Intent(context,MyGoodsActivity.class);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        afterView();

    }

    /**
     * Must run after setContentView, because both replace calls target containers that exist only
     * in that layout.
     */
    public void afterView() {
        FragmentTransaction tran = getSupportFragmentManager().beginTransaction();
        tran.replace(R.id.titleLayout, TitleFragment.build("我的商品",true));
        tran.replace(R.id.contentLayout,MyGoodsFrg.build());
        tran.commit();
    }
}
