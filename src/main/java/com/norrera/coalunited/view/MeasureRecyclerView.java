/*
 * RecyclerView that ignores its parent's height limit and measures itself to the full height of
 * its content.
 */
package com.norrera.coalunited.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class MeasureRecyclerView extends RecyclerView {

    public MeasureRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public MeasureRecyclerView(Context context) {
        super(context);
    }


    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // AT_MOST with Integer.MAX_VALUE >> 2 fits inside MeasureSpec's size bits, clear of its
        // two mode bits.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
