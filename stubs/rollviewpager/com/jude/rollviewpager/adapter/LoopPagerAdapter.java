// Stand-in for com.jude.rollviewpager.adapter.LoopPagerAdapter (RollPagerView library): pages
// from getView(container, realPosition) repeated in an endless loop when there are two or more.
package com.jude.rollviewpager.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.jude.rollviewpager.RollPagerView;

/**
 * Each call builds a new view with getView; the library's adapter reuses the view it has already
 * built for that real position.
 */
public abstract class LoopPagerAdapter extends PagerAdapter {

    /** The pager places the loop's start itself (RollPagerView.setAdapter). */
    public LoopPagerAdapter(RollPagerView viewPager) {
    }

    public abstract View getView(ViewGroup container, int position);

    public abstract int getRealCount();

    @Override
    public int getCount() {
        return getRealCount() > 1 ? Integer.MAX_VALUE : getRealCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(container, position % getRealCount());
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
