/*
 * List presenter whose screen sets up the refresh layout itself instead of calling build, and
 * which can swap the adapter on screen. setAdapter makes one adapter both the presenter's paging
 * target and what the RecyclerView shows.
 */
package com.norrera.coalunited.index;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhangbo.zlibrary.mvpbase.IListAdapterImp;
import com.zhangbo.zlibrary.mvpbase.ListPresent;

/**
 * A ListPresent whose screen wires the refresh layout itself (no build) and can swap the adapter
 * shown in the list. Model and adapter are swapped together before the next refresh.
 */
public class SyncListPresent<T> extends ListPresent<T> {

    public SyncListPresent(SmartRefreshLayout refreshLayout) {
        super(refreshLayout);
    }

    /**
     * Makes adapter the one the pages go to and the one the RecyclerView shows.
     */
    public void setAdapter(IListAdapterImp<T> adapter) {
        setView(adapter);
        // Before the RecyclerView exists, only the presenter's target changes, and the list will
        // show this adapter once it is attached.
        if (mRecyclerView != null) mRecyclerView.setAdapter(adapter);
    }
}
