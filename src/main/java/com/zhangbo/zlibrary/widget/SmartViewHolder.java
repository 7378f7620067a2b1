/*
 * Holds a row view for RecyclerView and turns taps on it into AdapterView.OnItemClickListener
 * calls. It also offers view lookup by id and text setting that can be chained. Lookups are not
 * cached: each call searches itemView again.
 */
package com.zhangbo.zlibrary.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

/**
 * ViewHolder with view look-up by id. With a listener, a tap on the row reports
 * (null, itemView, adapter position, item id).
 */
public class SmartViewHolder extends RecyclerView.ViewHolder {

    public SmartViewHolder(View itemView, final AdapterView.OnItemClickListener listener) {
        super(itemView);
        // With no listener, no click handler is set and the row is not made clickable here.
        if (listener == null) return;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = getAdapterPosition();
                // A tap during a removal animation can find no adapter position; such taps are
                // dropped.
                if (position != RecyclerView.NO_POSITION) {
                    listener.onItemClick(null, SmartViewHolder.this.itemView, position, getItemId());
                }
            }
        });
    }

    /**
     * Returns the holder, so several text calls can be chained in one bind.
     */
    public SmartViewHolder text(int viewId, CharSequence text) {
        TextView textView = findViewById(viewId);
        textView.setText(text);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findViewById(int viewId) {
        // The cast is unchecked: asking for the wrong view type fails with ClassCastException
        // where the caller uses the result.
        return (V) itemView.findViewById(viewId);
    }
}
