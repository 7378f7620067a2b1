// Stand-in for com.wheel.widget.adapters.AbstractWheelTextAdapter (wheel library): the items of a
// WheelView, by default one centred TextView per item text.
package com.wheel.widget.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class AbstractWheelTextAdapter {

    protected Context context;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    protected abstract CharSequence getItemText(int index);

    public abstract int getItemsCount();

    /** convertView: a view this adapter made before, to fill again, or null */
    public View getItem(int index, View convertView, ViewGroup parent) {
        TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setText(getItemText(index));
        return text;
    }
}
