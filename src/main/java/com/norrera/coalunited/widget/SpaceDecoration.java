/*
 * Gives every RecyclerView item the same fixed pixel insets on all four sides. Gaps add up between
 * neighbours: with left and right of 10, adjacent items sit 20 apart but only 10 from the edges.
 */
package com.norrera.coalunited.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 每个 item 四周的间距(px)
 */
public class SpaceDecoration extends RecyclerView.ItemDecoration {

    private int left, top, right, bottom;

    public SpaceDecoration(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(left, top, right, bottom);
    }
}
