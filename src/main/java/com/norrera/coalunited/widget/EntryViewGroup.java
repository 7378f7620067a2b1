/*
 * Stacks entry rows vertically and offers chained calls, each returning the group, to add, remove
 * and update rows and to insert divider lines.
 */
package com.norrera.coalunited.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrera.coalunited.R;

public class EntryViewGroup extends LinearLayout {

    public EntryViewGroup(Context context) {
        this(context, null);
    }

    public EntryViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EntryViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setOrientation(VERTICAL);
    }

    public EntryViewGroup add(View view){
        this.addView(view);
        return this;
    }

    public EntryViewGroup addWithId(View view ,int id){
        view.setId(id);
        this.addView(view);
        return this;
    }

    /**
     * Finds the row by id, then its tv_entry_value child. The row therefore needs an id from
     * addWithId or Builder.id, and its value view must still carry tv_entry_value, or the lookup
     * yields null and the call fails.
     */
    public EntryViewGroup text(int id ,String text){
        View v = findViewById(id);
        ((TextView)v.findViewById(R.id.tv_entry_value)).setText(text);
        return this;
    }

    /**
     * margin is in pixels, since layout params take raw pixel values; the row fills the width and
     * wraps its height.
     */
    public EntryViewGroup addWithMargin(View view ,int margin){
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp2.topMargin = margin;
        this.addView(view ,lp2);
        return this;
    }

    public EntryViewGroup addLine(Context context ,int margin){
        // A full-width View 1 pixel high serves as the divider, placed margin pixels below the
        // previous child.
        LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        lp3.topMargin = margin;

        View line = new View(context);
        line.setBackgroundColor(context.getResources().getColor(R.color.divider_d8));
        addView(line , lp3);
        return this;
    }

    public EntryViewGroup remove(View view){
        this.removeView(view);
        return this;
    }
}
