/*
 * A RecyclerView LayoutManager that lays out every item in wrapping rows on each pass, and scrolls
 * by moving the views already placed. onLayoutChildren stores the content height in mTotalHeight;
 * scrollVerticallyBy clamps mScrollY against it, so scrolling depends on a layout pass having run.
 */
package com.norrera.coalunited.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式布局: item 从左到右排列, 一行放不下换行. 条目少(标签), 一次全部布局.
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {

    private int mScrollY;
    private int mTotalHeight;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Every view goes to scrap and is re-added in order, so each adapter position is bound on
        // every layout.
        detachAndScrapAttachedViews(recycler);
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getWidth() - getPaddingRight();
        int lineHeight = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            // The decorated sizes used below include item decoration insets, such as those from
            // SpaceDecoration.
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int w = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
            int h = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
            // 放不下且不是行首, 换行
            if (left + w > right && left > getPaddingLeft()) {
                left = getPaddingLeft();
                top += lineHeight;
                lineHeight = 0;
            }
            layoutDecoratedWithMargins(child, left, top - mScrollY, left + w, top + h - mScrollY);
            left += w;
            lineHeight = Math.max(lineHeight, h);
        }
        mTotalHeight = top + lineHeight + getPaddingBottom();
        // If the content shrank, the old scroll may be too far; with content 800, view 500 and
        // scroll 400, offset becomes 300 and the children shift down by 100.
        int offset = Math.min(mScrollY, Math.max(0, mTotalHeight - getHeight()));
        if (offset != mScrollY) {
            offsetChildrenVertical(mScrollY - offset);
            mScrollY = offset;
        }
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int max = Math.max(0, mTotalHeight - getHeight());
        // For example, with scroll 250, max 300 and dy 100, target is 300 and consumed is 50; the
        // return value tells RecyclerView how much was used.
        int target = Math.max(0, Math.min(max, mScrollY + dy));
        int consumed = target - mScrollY;
        mScrollY = target;
        offsetChildrenVertical(-consumed);
        return consumed;
    }
}
