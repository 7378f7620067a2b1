/*
 * Draws a thin light grey divider below every child of a RecyclerView. getItemOffsets reserves the
 * space, and onDraw paints into it. The two must stay in step: a taller line would need a larger
 * bottom offset.
 */
package com.zhangbo.zlibrary.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A 1px light grey line under each row of a vertical list.
 */
public class RecyclerListDivider extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();

    public RecyclerListDivider() {
        mPaint.setColor(0xffe5e5e5);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // One extra pixel below each item, the row the divider fills; the last item gets one too.
        outRect.set(0, 0, 0, 1);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The line spans the RecyclerView's content width, between its left and right padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            // Only attached children are drawn, so the loop covers the visible rows alone.
            int top = parent.getChildAt(i).getBottom();
            c.drawRect(left, top, right, top + 1, mPaint);
        }
    }
}
