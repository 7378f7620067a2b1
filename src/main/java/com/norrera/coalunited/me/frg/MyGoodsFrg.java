/*
 * Shows the user's own goods in five tabs, one MyGoodFragImp per status from 10 to 50, all in
 * own-goods mode. Pages are matched to titles by index, so the fragment list and mTitles must keep
 * the same order and length.
 */
package com.norrera.coalunited.me.frg;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norrera.coalunited.R;
import com.norrera.coalunited.base.BaseFragment;
import com.norrera.coalunited.view.NoScrollViewPager;
import com.norrera.coalunited.widget.FragPagerAdaper;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

public class MyGoodsFrg extends BaseFragment {

    SmartTabLayout mPagerTab;
    NoScrollViewPager mViewPager;
    /**
     * The title at index i labels the page built with status (i + 1) * 10; index 2, "待审核", is
     * status 30, the same text MyGoodFragImp shows for state 30.
     */
    String[] mTitles = {"在 售", "下 架", "待审核", "待平台复核", "发布失败"};

    public static MyGoodsFrg build() {
        MyGoodsFrg fragment = new MyGoodsFrg();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_smart_tab, null);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        mPagerTab = (SmartTabLayout) view.findViewById(R.id.smart_tab);
        mViewPager = (NoScrollViewPager) view.findViewById(R.id.viewPager);

        List<Fragment> fragments = new ArrayList<>();
        // true selects the user's own goods, and the int is the status passed to that list's
        // model.
        fragments.add(MyGoodFragImp.build(true, 10));
        fragments.add(MyGoodFragImp.build(true, 20));
        fragments.add(MyGoodFragImp.build(true, 30));
        fragments.add(MyGoodFragImp.build(true, 40));
        fragments.add(MyGoodFragImp.build(true, 50));

        // The child fragment manager ties the pages to this fragment's lifecycle.
        FragPagerAdaper adaper = new FragPagerAdaper(getChildFragmentManager(), fragments, mTitles);
        mViewPager.setAdapter(adaper);
        // Tabs take the width of their own titles instead of splitting the strip evenly.
        mPagerTab.setDistributeEvenly(false);

        mPagerTab.setViewPager(mViewPager);
    }

}
