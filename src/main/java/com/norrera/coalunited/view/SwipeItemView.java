/*
 * Horizontal scroll row that slides open to reveal a trailing area past half its reveal width, and
 * otherwise springs back. onLayout sets the reveal width once, and onTouchEvent decides on release
 * whether to snap open or closed. An opened row reports itself to an optional listener.
 */
package com.norrera.coalunited.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

public class SwipeItemView extends HorizontalScrollView {
    /**
     * Pixels the row scrolls to when opened; 0 means unset, and the first layout then uses the
     * measured height.
     */
    private int mScrollWidth;
    private OnSlideListener mIonSlidingButtonListener;
    int downX = 0;

    public SwipeItemView(Context context) {
        this(context, null);
    }

    public SwipeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setHorizontalScrollBarEnabled(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Fills the width only once, so a value set earlier through setScrollWidth is kept.
        if (mScrollWidth==0){
            mScrollWidth=getMeasuredHeight();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
       final int x=(int)ev.getX();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX=x;
                break;
            case MotionEvent.ACTION_UP:
                // Snaps to the nearer end: with a reveal width of 200, a release at scrollX 100 or
                // more opens, 99 or less closes.
                if (getScrollX()>=mScrollWidth/2){
                    showDeleteView();
                }else{
                    smoothReset();
                }
                // Movement under 3 pixels between down and up counts as a tap, so the click
                // listener still fires.
                if (Math.abs(x-downX)<3){
                    performClick();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }


    private void showDeleteView() {
        smoothScrollTo(mScrollWidth,0);
        if (mIonSlidingButtonListener != null) {
            mIonSlidingButtonListener.onDeleteViewShown(this);
        }
    }

    public void smoothReset() {
        smoothScrollTo(0, 0);
    }

    public void hideDeleteView() {
        smoothScrollTo(0, 0);
    }

    public void reset() {
        // Closes instantly, unlike the animated smoothReset.
        scrollTo(0, 0);
    }

    public void setScrollWidth(int scrollWidth) {
        this.mScrollWidth = scrollWidth;
    }

    public void setOnSlideListener(OnSlideListener listener){
        mIonSlidingButtonListener =listener;
    }

    public interface OnSlideListener {
        void onDeleteViewShown(View view);
    }

}
