package com.norrera.coalunited.me.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.norrera.coalunited.R;
import com.norrera.coalunited.base.BaseActivity;
import com.norrera.coalunited.base.TitleFragment;
import com.norrera.coalunited.me.frg.RevisePwdFrg;

/**
 * 修改登录密码
 */
public class RevisePwdActivity extends BaseActivity {

    public static Intent IntentBuild(Context from){
        Intent intent = new Intent(from,RevisePwdActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        afterView();
    }

    /**
     * The title and RevisePwdFrg are committed together into activity_base, and replace keeps one
     * fragment per container if the activity is recreated.
     */
    public void afterView(){
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.titleLayout, TitleFragment.build("修改登录密码",true));
        transaction.replace(R.id.contentLayout, RevisePwdFrg.build());
        transaction.commit();
    }

}
