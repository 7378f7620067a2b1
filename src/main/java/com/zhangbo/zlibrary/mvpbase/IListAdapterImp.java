/*
 * Bridges BaseRecyclerAdapter to the list view interface: bindData hands a page's rows to the base
 * adapter's refresh, and ListPresent appends later pages itself.
 */
package com.zhangbo.zlibrary.mvpbase;

import com.zhangbo.zlibrary.widget.BaseRecyclerAdapter;

import java.util.Collection;

/**
 * RecyclerView adapter that ListPresent fills page by page.
 */
public abstract class IListAdapterImp<T> extends BaseRecyclerAdapter<T> implements IListAdapter<T> {

    public IListAdapterImp(int layoutId) {
        super(layoutId);
    }

    public IListAdapterImp(Collection<T> data, int layoutId) {
        super(data, layoutId);
    }

    @Override
    public void bindData(IListResult<T> data) {
        // Null data and a page with a null list both reach refresh as null.
        refresh(data == null ? null : data.getList());
    }
}
