// Stand-in for com.scwang.smartrefresh.layout.SmartRefreshLayout (SmartRefreshLayout 1.x): holds one
// content view; pulling down at its top refreshes, pulling up at its bottom loads more.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * The content moves by half the finger's travel. Releasing after it has moved 60dp (the header and
 * footer height) starts a refresh or a load-more.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    private View mContent;
    private RefreshHeader mRefreshHeader;
    private RefreshFooter mRefreshFooter;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableLoadMore;
    /** Set once setEnableLoadMore is called; a listener then no longer turns load-more on. */
    private boolean mManualLoadMore;
    private boolean mEnableAutoLoadMore = true;
    private boolean mEnableOverScrollDrag;
    private boolean mEnablePureScrollMode;
    private boolean mDisableContentWhenLoading;
    private int[] mPrimaryColors;
    private RefreshState mState = RefreshState.None;

    private final int mTriggerHeight;
    private final int mTouchSlop;
    private float mTouchY;
    private float mDownY;
    private boolean mDragging;
    private boolean mDragDown;
    /** Offset of the content: above 0 pulled down, below 0 pulled up. */
    private int mSpinner;
    private ValueAnimator mAnimator;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTriggerHeight = (int) (60 * getResources().getDisplayMetrics().density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            // The first child is always taken as the content. The library accepts up to three
            // children, finds the content among them and uses a header or footer child as one.
            mContent = getChildAt(0);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ensureHeaderFooter();
    }

    /** Headers and footers not set by the screen come from the default creators. */
    private void ensureHeaderFooter() {
        if (mRefreshHeader == null) {
            // Without a creator this stub falls back to ClassicsHeader and ClassicsFooter, while
            // the library's own defaults are BezierRadarHeader and BallPulseFooter.
            setRefreshHeader(sHeaderCreator != null ? sHeaderCreator.createRefreshHeader(getContext(), this)
                    : new ClassicsHeader(getContext()));
        }
        if (mRefreshFooter == null) {
            setRefreshFooter(sFooterCreator != null ? sFooterCreator.createRefreshFooter(getContext(), this)
                    : new ClassicsFooter(getContext()));
        }
    }

    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        if (mRefreshHeader != null) {
            removeView(mRefreshHeader.getView());
        }
        mRefreshHeader = header;
        addEdge(header, Gravity.TOP);
        return this;
    }

    public RefreshLayout setRefreshFooter(RefreshFooter footer) {
        if (mRefreshFooter != null) {
            removeView(mRefreshFooter.getView());
        }
        mRefreshFooter = footer;
        addEdge(footer, Gravity.BOTTOM);
        return this;
    }

    /** Behind the content, so a FixedBehind edge is uncovered as the content moves. */
    private void addEdge(RefreshInternal edge, int gravity) {
        // Every header and footer goes behind the content here. The library puts only FixedBehind
        // ones at the back and adds the others above the content.
        addView(edge.getView(), 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mTriggerHeight, gravity));
        if (mPrimaryColors != null) {
            edge.setPrimaryColors(mPrimaryColors);
        }
        moveSpinner(mSpinner);
    }

    public RefreshHeader getRefreshHeader() {
        return mRefreshHeader;
    }

    public RefreshFooter getRefreshFooter() {
        return mRefreshFooter;
    }

    /** Load-more is off until enabled here or until a load-more listener is set. */
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    /** When on, an upward drag or scroll that ends at the bottom loads more without a full pull. */
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    /** Lets the content be dragged past its ends (and spring back) without refresh or load-more. */
    public RefreshLayout setEnableOverScrollDrag(boolean enabled) {
        mEnableOverScrollDrag = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnablePureScrollMode(boolean enabled) {
        mEnablePureScrollMode = enabled;
        return this;
    }

    /** When on, the content gets no touches while loading more. */
    public RefreshLayout setDisableContentWhenLoading(boolean disable) {
        mDisableContentWhenLoading = disable;
        return this;
    }

    public RefreshLayout setPrimaryColorsId(int... primaryColorId) {
        mPrimaryColors = new int[primaryColorId.length];
        for (int i = 0; i < primaryColorId.length; i++) {
            mPrimaryColors[i] = getContext().getColor(primaryColorId[i]);
        }
        if (mRefreshHeader != null) {
            mRefreshHeader.setPrimaryColors(mPrimaryColors);
        }
        if (mRefreshFooter != null) {
            mRefreshFooter.setPrimaryColors(mPrimaryColors);
        }
        return this;
    }

    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mRefreshListener = listener;
        mLoadMoreListener = listener;
        mEnableLoadMore = mEnableLoadMore || (!mManualLoadMore && listener != null);
        return this;
    }

    public RefreshLayout finishRefresh() {
        if (mState == RefreshState.Refreshing) {
            // The header closes at once and the state goes straight to None. The library first
            // shows a finished state and keeps the header open for a short minimum time.
            setState(RefreshState.None);
            animSpinner(0);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (mState == RefreshState.Loading) {
            // The footer closes at once, as finishRefresh does, with no finished state or minimum
            // showing time as in the library.
            setState(RefreshState.None);
            animSpinner(0);
        }
        return this;
    }

    /** Shows the header and calls the refresh listener; false when refresh is off or busy. */
    public boolean autoRefresh() {
        if (mState != RefreshState.None || !isRefreshEnabled()) {
            return false;
        }
        startRefresh();
        return true;
    }

    private boolean isRefreshEnabled() {
        return !mEnablePureScrollMode;
    }

    private boolean isLoadMoreEnabled() {
        return mEnableLoadMore && !mEnablePureScrollMode;
    }

    private void startRefresh() {
        ensureHeaderFooter();
        setState(RefreshState.Refreshing);
        animSpinner(mTriggerHeight);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        } else {
            finishRefresh();
        }
    }

    private void startLoadMore() {
        ensureHeaderFooter();
        setState(RefreshState.Loading);
        animSpinner(-mTriggerHeight);
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        } else {
            finishLoadMore();
        }
    }

    private void setState(RefreshState state) {
        RefreshState old = mState;
        if (old == state) {
            return;
        }
        mState = state;
        if (mRefreshHeader != null) {
            mRefreshHeader.onStateChanged(this, old, state);
        }
        if (mRefreshFooter != null) {
            mRefreshFooter.onStateChanged(this, old, state);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (mDisableContentWhenLoading && mState == RefreshState.Loading) {
            return true;
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchY = mDownY = e.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = e.getY() - mTouchY;
                if (!mDragging && mState == RefreshState.None && Math.abs(dy) > mTouchSlop) {
                    boolean overScroll = mEnableOverScrollDrag || mEnablePureScrollMode;
                    mDragDown = dy > 0;
                    if (mDragDown ? (isRefreshEnabled() || overScroll) && !canScroll(mContent, -1)
                            : (isLoadMoreEnabled() || overScroll) && !canScroll(mContent, 1)) {
                        mDragging = true;
                        mTouchY += mDragDown ? mTouchSlop : -mTouchSlop;
                        dy = e.getY() - mTouchY;
                        if (mAnimator != null) {
                            mAnimator.cancel();
                        }
                        ensureHeaderFooter();
                        // The content's own gesture ends here.
                        MotionEvent cancel = MotionEvent.obtain(e);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (mDragging) {
                    // The content follows half the finger's travel, linearly and with no limit.
                    // The library resists more as the pull grows and caps it at a multiple of the
                    // header height.
                    moveSpinner(mDragDown ? Math.max(0, (int) (dy / 2)) : Math.min(0, (int) (dy / 2)));
                    if (mSpinner > 0 && isRefreshEnabled()) {
                        setState(mSpinner >= mTriggerHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                    } else if (mSpinner < 0 && isLoadMoreEnabled()) {
                        setState(-mSpinner >= mTriggerHeight ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    release();
                    return true;
                }
                // The content itself was scrolled up to its end.
                if (e.getActionMasked() == MotionEvent.ACTION_UP && mEnableAutoLoadMore && mState == RefreshState.None
                        && isLoadMoreEnabled() && e.getY() - mDownY < -mTouchSlop && !canScroll(mContent, 1)) {
                    // Here only a lift after an upward swipe at the bottom loads more. The library
                    // also loads when a fling or scroll reaches the end.
                    startLoadMore();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(e);
    }

    private void release() {
        if (mSpinner >= mTriggerHeight && isRefreshEnabled()) {
            startRefresh();
        } else if (mSpinner < 0 && isLoadMoreEnabled() && (mEnableAutoLoadMore || -mSpinner >= mTriggerHeight)) {
            startLoadMore();
        } else {
            setState(RefreshState.None);
            animSpinner(0);
        }
    }

    /** Whether v or a view inside it can still scroll that way (-1 up, 1 down). */
    private static boolean canScroll(View v, int direction) {
        if (v == null || v.getVisibility() != VISIBLE) {
            return false;
        }
        if (v.canScrollVertically(direction)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void animSpinner(int to) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(mSpinner, to).setDuration(250);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveSpinner((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    private void moveSpinner(int spinner) {
        mSpinner = spinner;
        if (mContent != null) {
            mContent.setTranslationY(spinner);
        }
        placeEdge(mRefreshHeader, spinner - mTriggerHeight, spinner > 0);
        placeEdge(mRefreshFooter, spinner + mTriggerHeight, spinner < 0);
    }

    private static void placeEdge(RefreshInternal edge, int offset, boolean visible) {
        if (edge == null) {
            return;
        }
        View v = edge.getView();
        v.setTranslationY(edge.getSpinnerStyle() == SpinnerStyle.FixedBehind ? 0 : offset);
        v.setVisibility(visible ? VISIBLE : INVISIBLE);
    }
}
