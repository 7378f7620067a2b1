/*
 * Stacks rows vertically, such as those from EntryViewFactory, with chainable add and remove
 * methods that return the group. text later updates a row's value by the id given to that row,
 * through addWithId or the Builder's id.
 */
package com.norrera.coalunited.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrera.coalunited.R;

/**
 *
 * 用于集合EntryView
 *
 */
public class EntryViewGroup extends LinearLayout {
    public EntryViewGroup(Context context) {
        this(context, null);
    }

    public EntryViewGroup(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EntryViewGroup(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public EntryViewGroup add(View view) {
        addView(view);
        return this;
    }

    public EntryViewGroup addWithId(View view, int id) {
        view.setId(id);
        addView(view);
        return this;
    }

    public EntryViewGroup text(int id, String text) {
        View viewById = findViewById(id);
        // The id must name a row in this group that contains tv_entry_value; findViewById searches
        // the group and all its descendants.
        TextView tv_value = (TextView) viewById.findViewById(R.id.tv_entry_value);
        tv_value.setText(text);
        return this;
    }

    public EntryViewGroup addWithMargin(View view, int topMargin){
        // Full width and content height, with topMargin taken in pixels as given.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
        );
        layoutParams.topMargin = topMargin;
        addView(view, layoutParams);
        return this;
    }

    public EntryViewGroup remove(View view) {
        removeView(view);
        return this;
    }

}
