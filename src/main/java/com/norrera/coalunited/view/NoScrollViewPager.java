/*
 * A ViewPager whose touch handling can be switched off. While noScroll is true, both touch hooks
 * return false without calling ViewPager, so swipes never move pages and the events go to children
 * and parents instead. setCurrentItem still switches pages.
 */
package com.norrera.coalunited.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 默认不能左右滑动, 只能通过 setCurrentItem(点 tab) 切换页面; setNoScroll(false) 恢复滑动
 */
public class NoScrollViewPager extends ViewPager {

    private boolean noScroll = true;

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !noScroll && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !noScroll && super.onInterceptTouchEvent(ev);
    }
}
