/*
 * Shows a static screen: it inflates the about-us layout, then places a TitleFragment carrying the
 * heading text and a true flag into the title container.
 */
package com.norrera.coalunited.me.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.norrera.coalunited.R;
import com.norrera.coalunited.base.BaseActivity;
import com.norrera.coalunited.base.TitleFragment;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        initViews();
    }


    private void initViews() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.titleLayout, TitleFragment.build("关于我们", true));
        // No other views are bound and no data is loaded here.
        transaction.commit();
    }

}
