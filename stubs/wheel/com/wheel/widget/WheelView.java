// Stand-in for com.wheel.widget.WheelView (wheel library): a vertical picker showing a few items
// of its adapter with the current one in the middle (under the foreground drawable); dragging up
// or down moves the current item by one per item height.
package com.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.wheel.widget.adapters.AbstractWheelTextAdapter;

public class WheelView extends LinearLayout {

    private AbstractWheelTextAdapter mAdapter;
    private int mVisibleItems = 5;
    private int mCurrentItem;
    private Drawable mForeground;
    private float mLastY;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setWillNotDraw(false);
    }

    /** odd counts keep the current item in the middle */
    public void setVisibleItems(int count) {
        mVisibleItems = count;
        rebuild();
    }

    /** no shadows are drawn here; the callers turn them off */
    public void setDrawShadows(boolean drawShadows) {
    }

    public void setWheelBackground(int resource) {
        setBackgroundResource(resource);
    }

    /** drawn over the current item */
    public void setWheelForeground(int resource) {
        mForeground = getResources().getDrawable(resource);
        invalidate();
    }

    public void setViewAdapter(AbstractWheelTextAdapter adapter) {
        mAdapter = adapter;
        invalidateWheel(true);
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /**
     * Out-of-range indexes are clamped to the first or last item; the wheel library's WheelView
     * leaves the current item unchanged unless the wheel is cyclic, and it notifies changing
     * listeners, which this stub lacks.
     */
    public void setCurrentItem(int index) {
        int count = mAdapter == null ? 0 : mAdapter.getItemsCount();
        mCurrentItem = Math.max(0, Math.min(index, count - 1));
        rebuild();
    }

    /** reads the adapter again (e.g. after its item count changed) */
    public void invalidateWheel(boolean clearCaches) {
        setCurrentItem(mCurrentItem);
    }

    private void rebuild() {
        int half = mVisibleItems / 2;
        int count = mAdapter == null ? 0 : mAdapter.getItemsCount();
        if (count == 0) {
            removeAllViews();
            return;
        }
        for (int i = 0; i < mVisibleItems; i++) {
            int index = mCurrentItem - half + i;
            View old = i < getChildCount() ? getChildAt(i) : null;
            View item = mAdapter.getItem(Math.max(0, Math.min(index, count - 1)), old, this);
            if (item != old) {
                if (old != null) removeViewAt(i);
                addView(item, i);
            }
            // rows beyond the first and last item keep their place but stay empty
            item.setVisibility(index >= 0 && index < count ? VISIBLE : INVISIBLE);
        }
        while (getChildCount() > mVisibleItems) removeViewAt(mVisibleItems);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mAdapter == null || getChildCount() == 0) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                int itemHeight = Math.max(1, getChildAt(0).getHeight());
                int steps = (int) ((mLastY - event.getY()) / itemHeight);
                if (steps != 0) {
                    mLastY -= steps * itemHeight;
                    setCurrentItem(mCurrentItem + steps);
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View middle = getChildAt(mVisibleItems / 2);
        if (mForeground != null && middle != null) {
            mForeground.setBounds(0, middle.getTop(), getWidth(), middle.getBottom());
            mForeground.draw(canvas);
        }
    }
}
