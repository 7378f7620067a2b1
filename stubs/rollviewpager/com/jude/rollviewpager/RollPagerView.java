// Stand-in for com.jude.rollviewpager.RollPagerView (RollPagerView library): a ViewPager that
// shows its adapter's pages, rolls on to the next page every few seconds until pause(), reports
// taps on a page and can carry a hint view.
package com.jude.rollviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.jude.rollviewpager.adapter.LoopPagerAdapter;

/**
 * Unlike the library's RollPagerView, this stub adds no default hint view, has no resume() and
 * fixes the roll delay at three seconds with no setter. After pause(), only a new setAdapter call
 * starts the rolling again.
 */
public class RollPagerView extends RelativeLayout {

    private static final int DELAY = 3000;

    private ViewPager mViewPager;
    private HintView mHintView;
    private OnItemClickListener mOnItemClickListener;
    private boolean mPlaying;
    private GestureDetector mGestureDetector;

    private final Runnable mRoll = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = mViewPager.getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                // onPageSelected schedules the next roll
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % adapter.getCount());
            }
        }
    };

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mHintView != null) mHintView.setCurrent(realPosition(position));
                if (mPlaying) schedule();
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (mOnItemClickListener != null && mViewPager.getAdapter() != null) {
                    mOnItemClickListener.onItemClick(realPosition(mViewPager.getCurrentItem()));
                }
                return false;
            }
        });
    }

    public void setAdapter(PagerAdapter adapter) {
        mViewPager.setAdapter(adapter);
        if (adapter instanceof LoopPagerAdapter) {
            // start in the middle of the loop, on real page 0, so both directions can be swiped
            int real = ((LoopPagerAdapter) adapter).getRealCount();
            if (real > 1) {
                int middle = adapter.getCount() / 2;
                mViewPager.setCurrentItem(middle - middle % real, false);
            }
        }
        if (mHintView != null) initHint();
        mPlaying = adapter.getCount() > 1;
        if (mPlaying) schedule();
    }

    /** 停止自动轮播 */
    public void pause() {
        mPlaying = false;
        removeCallbacks(mRoll);
    }

    /** null removes the hint */
    public void setHintView(HintView hintView) {
        if (mHintView instanceof View) removeView((View) mHintView);
        mHintView = hintView;
        if (hintView instanceof View) {
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(ALIGN_PARENT_BOTTOM);
            addView((View) hintView, lp);
        }
        if (hintView != null && mViewPager.getAdapter() != null) initHint();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        mGestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mRoll);
        super.onDetachedFromWindow();
    }

    private void schedule() {
        removeCallbacks(mRoll);
        postDelayed(mRoll, DELAY);
    }

    private void initHint() {
        PagerAdapter adapter = mViewPager.getAdapter();
        mHintView.initView(adapter instanceof LoopPagerAdapter ? ((LoopPagerAdapter) adapter).getRealCount() : adapter.getCount());
        mHintView.setCurrent(realPosition(mViewPager.getCurrentItem()));
    }

    private int realPosition(int position) {
        PagerAdapter adapter = mViewPager.getAdapter();
        if (adapter instanceof LoopPagerAdapter) {
            int real = ((LoopPagerAdapter) adapter).getRealCount();
            return real == 0 ? 0 : position % real;
        }
        return position;
    }
}
