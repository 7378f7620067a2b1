/*
 * Gives list adapters one row layout and a typed item list, so subclasses only bind a single item.
 * Rows come from the adapter's own copy of the data; refresh replaces it and getDataList exposes
 * it for in-place edits. Each holder is created with one fixed forwarder, which looks up the
 * current click listener at tap time. The listener can therefore be set or replaced after rows
 * already exist.
 */
package com.zhangbo.zlibrary.widget;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Adapter over one row layout. The rows are copied into a list of its own, so getDataList can be
 * changed in place; a null list means no rows.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<SmartViewHolder> {

    private final int mLayoutId;
    /**
     * Owned by the adapter; changes made through getDataList need a notify call from the caller
     * before they show.
     */
    private final List<T> mList = new ArrayList<>();
    private AdapterView.OnItemClickListener mListener;

    /**
     * Handed to every holder; it calls the listener set at the time of the tap.
     */
    private final AdapterView.OnItemClickListener mClickForwarder = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (mListener != null) mListener.onItemClick(parent, view, position, id);
        }
    };

    public BaseRecyclerAdapter(int layoutId) {
        this(null, layoutId);
    }

    public BaseRecyclerAdapter(Collection<T> data, int layoutId) {
        mLayoutId = layoutId;
        // Copied, so later changes to the passed collection do not reach the adapter.
        if (data != null) mList.addAll(data);
    }

    protected abstract void onBindViewHolder(SmartViewHolder holder, T item, int position);

    @Override
    public SmartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false);
        // The forwarder, not the listener itself, is stored in each holder, so a listener set
        // later still receives taps from existing rows.
        return new SmartViewHolder(view, mClickForwarder);
    }

    @Override
    public void onBindViewHolder(SmartViewHolder holder, int position) {
        // Looks up the item by adapter position and hands it to the subclass's three-argument
        // bind.
        onBindViewHolder(holder, mList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public BaseRecyclerAdapter<T> setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mListener = listener;
        // Returns this so creation and listener setup can be chained.
        return this;
    }

    public T getItem(int position) {
        return mList.get(position);
    }

    public List<T> getDataList() {
        return mList;
    }

    public void refresh(List<T> data) {
        // Clears and copies so the passed list stays separate from the adapter; null leaves zero
        // rows.
        mList.clear();
        if (data != null) mList.addAll(data);
        notifyDataSetChanged();
    }
}
