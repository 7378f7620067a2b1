/*
 * Adds equal gaps between RecyclerView items by setting offsets that depend on the layout manager
 * and the item's adapter position. Gaps go only before or above an item, never after it, so the
 * outer edges get no extra space.
 */
package com.zhangbo.zlibrary.widget;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gap of space pixels between items: between rows of a vertical list, between items of a
 * horizontal list, and between both columns and rows of a grid with spanCount columns.
 */
public class ItemSpaceDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;
    private final int mSpanCount;

    public ItemSpaceDecoration(int space) {
        this(space, 1);
    }

    public ItemSpaceDecoration(int space, int spanCount) {
        mSpace = space;
        mSpanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view that has no adapter position, such as one being removed, gets no offset.
        if (position < 0) return;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // The grid check must come first: GridLayoutManager is a LinearLayoutManager and would
        // otherwise fall into the linear branches.
        if (manager instanceof GridLayoutManager) {
            // Columns are counted from the position, assuming one span per item. Example with
            // spanCount 3: position 4 is in column 1, so it gets a left gap, and it is in the
            // second row, so it gets a top gap. Position 0 gets neither.
            if (position % mSpanCount != 0) outRect.left = mSpace;
            if (position >= mSpanCount) outRect.top = mSpace;
        } else if (manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).getOrientation() == LinearLayoutManager.HORIZONTAL) {
            // Every item but the first gets space on its left.
            if (position > 0) outRect.left = mSpace;
        } else if (position > 0) {
            // Vertical lists and other layout managers get space above every item but the first.
            outRect.top = mSpace;
        }
    }
}
