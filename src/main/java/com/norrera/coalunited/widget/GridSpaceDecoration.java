/*
 * Spaces grid items: each item gets the gap below it, and a gap on its left unless it starts a
 * row.
 */
package com.norrera.coalunited.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 类描述：网格布局的间隔器
 *
 */
public class GridSpaceDecoration extends RecyclerView.ItemDecoration {

    private int itemSpace;
    private int itemNum;

    public GridSpaceDecoration(int space, int num) {
        itemSpace = space;
        itemNum = num;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = itemSpace;
        // Treats itemNum as the column count: with 3, positions 0, 3 and 6 get no left gap, while
        // 1, 2, 4 and 5 get itemSpace.
        if (parent.getChildLayoutPosition(view) % itemNum == 0) {
            outRect.left = 0;
        } else {
            outRect.left = itemSpace;
        }
    }
}
