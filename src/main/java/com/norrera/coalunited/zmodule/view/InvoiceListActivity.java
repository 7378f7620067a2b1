/*
 * Hosts two tabs of invoice lists in one pager. The first is built with false and the second with
 * true, in the same order as mTitles. The SmartTabLayout takes its tab labels from the pager
 * adapter, which gets the fragments and titles together.
 */
package com.norrera.coalunited.zmodule.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.norrera.coalunited.R;
import com.norrera.coalunited.base.BaseActivity;
import com.norrera.coalunited.base.TitleFragment;
import com.norrera.coalunited.view.NoScrollViewPager;
import com.norrera.coalunited.widget.FragPagerAdaper;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

public class InvoiceListActivity extends BaseActivity {

    Fragment mNotFragment;
    Fragment mHasFragment;
    SmartTabLayout mPagerTab;
    NoScrollViewPager mViewPager;
    /**
     * Index i labels fragments.get(i), so this order must stay matched with the order of the add()
     * calls below.
     */
    String[] mTitles = new String[]{"未开票", "已开票"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smarttab);

        initView();
    }

    private void initView() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.titleLayout, TitleFragment.build("发票",true));
        transaction.commit();

        mPagerTab = (SmartTabLayout) findById(R.id.smart_tab);
        mViewPager = (NoScrollViewPager) findById(R.id.viewPager);
        mNotFragment = InvoiceListFragment.build(false);
        mHasFragment = InvoiceListFragment.build(true);

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(mNotFragment);
        fragments.add(mHasFragment);
        mViewPager.setAdapter(new FragPagerAdaper(getSupportFragmentManager(), fragments, mTitles));
        mViewPager.setNoScroll(false);
        mPagerTab.setViewPager(mViewPager);
    }
}
