/*
 * Hosts a one-page pager whose only page is a MyGoodCheckFragImp titled "待审核". The tab strip is
 * bound to the pager and then hidden, so the page appears without tabs.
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

public class MyGoodsCheckFrg extends BaseFragment {

    SmartTabLayout mPagerTab;
    NoScrollViewPager mViewPager;
    /**
     * There is one title per page, and FragPagerAdaper pairs each title with the fragment at the
     * same index.
     */
    String[] mTitles = {"待审核"};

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
        fragments.add(MyGoodCheckFragImp.build());

        // The child fragment manager ties the page to this fragment's lifecycle.
        FragPagerAdaper adaper = new FragPagerAdaper(getChildFragmentManager(), fragments, mTitles);
        mViewPager.setAdapter(adaper);

        mPagerTab.setViewPager(mViewPager);
        // The strip is hidden after binding, since a single page leaves no tab to switch to.
        mPagerTab.setVisibility(View.GONE);
    }

}
