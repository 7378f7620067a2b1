/*
 * Hosts the staff management screen: afterView places a title bar and an EditTradersFrg into the
 * base layout in a single transaction.
 */
package com.norrera.coalunited.me.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.norrera.coalunited.R;
import com.norrera.coalunited.base.BaseActivity;
import com.norrera.coalunited.base.TitleFragment;
import com.norrera.coalunited.me.frg.EditTradersFrg;

public class EditTraderActivity extends BaseActivity {

    public static Intent IntentBuild(Context context){
        return new Intent(context,EditTraderActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        afterView();
    }

    /**
     * Must run after setContentView, which supplies both containers; one transaction commits the
     * title and the content together.
     */
    public void afterView() {
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        trans.replace(R.id.titleLayout,TitleFragment.build("员工管理",true));
        trans.replace(R.id.contentLayout, EditTradersFrg.build());
        trans.commit();
    }
}
