/*
 * FrameLayout that places a no-data view over its content. setmNetEmptyView stores the factory and
 * drops any view built by the old one. setContentState builds that view on the first empty state,
 * adds it filling the layout, and after that only toggles its visibility.
 */
package com.norrera.coalunited.taizhang.stateview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 状态布局: 3 在内容上方显示无数据视图, 4 只显示内容
 */
public class StateLayout extends FrameLayout {

    private static final int STATE_EMPTY = 3;

    private EmptyView mNetEmptyView;
    private View mEmptyView;

    public StateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmNetEmptyView(EmptyView emptyView) {
        // Removing the old view makes the next empty state build a fresh one from the new factory.
        if (mEmptyView != null) {
            removeView(mEmptyView);
            mEmptyView = null;
        }
        mNetEmptyView = emptyView;
    }

    public void setContentState(int state) {
        if (state == STATE_EMPTY && mNetEmptyView != null) {
            if (mEmptyView == null) {
                mEmptyView = mNetEmptyView.createView(getContext());
                addView(mEmptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            mEmptyView.setVisibility(VISIBLE);
        } else if (mEmptyView != null) {
            mEmptyView.setVisibility(GONE);
        }
    }
}
