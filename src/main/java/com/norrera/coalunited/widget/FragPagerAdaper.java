/*
 * Adapts a fragment list and a title array to a ViewPager, with each position indexing both
 * directly. The count follows the fragment list, so titles needs at least as many entries or
 * getPageTitle throws ArrayIndexOutOfBoundsException. The list is stored, not copied.
 */
package com.norrera.coalunited.widget;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * fragments 和 titles 按下标一一对应
 */
public class FragPagerAdaper extends FragmentPagerAdapter {

    private List<Fragment> mFragments;
    private String[] mTitles;

    public FragPagerAdaper(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        mFragments = fragments;
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }
}
