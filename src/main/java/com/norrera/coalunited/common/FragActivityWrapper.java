/*
 * Hosts any fragment named by class in the start intent, with an optional title bar, so a screen
 * that is only a fragment can be opened like an activity. IntentBuild packs the title and class
 * name. onCreate reads them back, and afterView places both fragments in one transaction.
 */
package com.norrera.coalunited.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.norrera.coalunited.R;
import com.norrera.coalunited.base.BaseActivity;
import com.norrera.coalunited.base.TitleFragment;

/**
 * 直接打开Fragment的Activity
 */
public class FragActivityWrapper extends BaseActivity {

    String mTitle;
    String fragName;

    private static final String EXTRA_TITLE = "extra_title";
    private static final String EXTRA_FRAG_NAME = "extra_frag_name";

    /**
     *
     * @param context
     * @param title title为空时则不显示标题
     * @param fragment 子类名
     */
    public static Intent IntentBuild(Context context,String title,String fragment){
        Intent intent = new Intent(context,FragActivityWrapper.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_FRAG_NAME, fragment);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        mTitle = getIntent().getStringExtra(EXTRA_TITLE);
        fragName = getIntent().getStringExtra(EXTRA_FRAG_NAME);

        afterView();
    }

    public void afterView() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        View titleLayout = findViewById(R.id.titleLayout);
        // A null or empty title hides the title container instead of adding a title fragment.
        if (!TextUtils.isEmpty(mTitle)) {
            transaction.replace(R.id.titleLayout, TitleFragment.build(mTitle, true));
        } else {
            titleLayout.setVisibility(View.GONE);
        }
        try {
            // Creation failures are only printed; the transaction still commits, which leaves the
            // content area empty.
            transaction.replace(R.id.contentLayout, (Fragment) Class.forName(fragName).newInstance());
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        transaction.commit();
    }
}
