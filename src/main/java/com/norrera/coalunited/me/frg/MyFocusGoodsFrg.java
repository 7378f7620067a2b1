/*
 * Hosts two tabbed lists of the user's goods in a NoScrollViewPager. Each MyGoodFragImp page is
 * paired with a title from mTitles by index, and the SmartTabLayout is bound to the pager.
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

public class MyFocusGoodsFrg extends BaseFragment {

    SmartTabLayout mPagerTab;
    NoScrollViewPager mViewPager;
    /**
     * Order must match fragList: index 0 titles the page built with 10, index 1 the page built
     * with 20.
     */
    String[] mTitles = new String[]{"在售", "下架"};

    public MyFocusGoodsFrg() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_smart_tab, null);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        mPagerTab = view.findViewById(R.id.smart_tab);
        mViewPager = view.findViewById(R.id.viewPager);

        List<Fragment> fragList = new ArrayList<Fragment>();
        fragList.add(MyGoodFragImp.build(false, 10));//在售商品
        fragList.add(MyGoodFragImp.build(false, 20));//下架商品
        // Uses the child fragment manager because the pages are nested inside this fragment.
        mViewPager.setAdapter(new FragPagerAdaper(getChildFragmentManager(), fragList, mTitles));
        mPagerTab.setViewPager(mViewPager);
    }
}
