/*
 * Drives a RecyclerView through a paged IListModel. The constructor finds the refresh layout, list
 * and loading layout under the anchor, and build wires the list and the pull gestures. Every
 * request gets a PageHandler tagged with a fresh mRequestId, and a handler whose tag is no longer
 * current does nothing. That is how refresh overrides a running load-more and how dettchView
 * silences pending replies. isLoading stops a load-more from starting while another request runs.
 */
package com.zhangbo.zlibrary.mvpbase;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhangbo.zlibrary.view.LoadingLayout;
import com.zhangbo.zlibrary.widget.ItemSpaceDecoration;

import java.util.LinkedList;
import java.util.List;

/**
 * Paged list presenter. The anchor is, or contains, a SmartRefreshLayout with the RecyclerView
 * and optionally a LoadingLayout. refresh loads page 1 and replaces the rows; load-more appends
 * the next page. Load-more stays enabled while the model's total count says more rows exist.
 */
public class ListPresent<T> implements IPresent<IListResult<T>> {

    protected Context mContext;
    protected SmartRefreshLayout mRefreshLayout;
    protected RecyclerView mRecyclerView;
    protected LoadingLayout mLoadingLayout;
    protected IListModel<T> mModel;
    /**
     * Must be an IListAdapterImp, because onSuccess appends pages through getDataList.
     */
    protected IListAdapterImp<T> mAdapter;

    /**
     * True while a page request is running.
     */
    public boolean isLoading;

    /**
     * Numbers the requests; a result whose number is no longer current is dropped.
     */
    private int mRequestId;

    public ListPresent(View anchor) {
        mContext = anchor.getContext();
        // Any of the three views may be absent; it is then null and every use of it is skipped.
        mRefreshLayout = find(anchor, SmartRefreshLayout.class);
        mRecyclerView = find(anchor, RecyclerView.class);
        mLoadingLayout = find(anchor, LoadingLayout.class);
    }

    @Override
    public void setModel(IModel<IListResult<T>> model) {
        // Throws ClassCastException unless the model is an IListModel, whose loadMore and hasMore
        // this class needs.
        mModel = (IListModel<T>) model;
    }

    @Override
    public void setView(IViewAdapter<IListResult<T>> view) {
        // Likewise the view must be an IListAdapterImp.
        mAdapter = (IListAdapterImp<T>) view;
    }

    /**
     * Sets a vertical layout manager if there is none, a 10dp spacing decoration at index 0 and
     * the adapter, and hooks pull-to-refresh and load-more.
     */
    @Override
    public void build() {
        if (mRecyclerView != null) {
            // A layout manager set before build is kept.
            if (mRecyclerView.getLayoutManager() == null) {
                mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            }
            // 10dp in pixels rounded to nearest: at density 2.75, 27.5 + 0.5 gives 28.
            int space = (int) (10 * mContext.getResources().getDisplayMetrics().density + 0.5f);
            // Index 0 puts the spacing ahead of any decorations already on the list.
            mRecyclerView.addItemDecoration(new ItemSpaceDecoration(space), 0);
            mRecyclerView.setAdapter(mAdapter);
        }
        if (mRefreshLayout != null) {
            // Both gestures go back through this presenter, so pulls obey the same guards as
            // direct calls.
            mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    refresh();
                }

                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    loadMore();
                }
            });
        }
    }

    /**
     * Loads page 1. A request still running is superseded.
     */
    @Override
    public void refresh() {
        // Does nothing before setModel and setView, or after dettchView has cleared the adapter.
        if (mModel == null || mAdapter == null) return;
        // Set even while a load-more runs; that request's reply is now stale and ignored, so this
        // request's reply clears the flag.
        isLoading = true;
        // The full-screen spinner appears only with no rows; when rows are shown, the pull header
        // is the only indicator.
        if (mLoadingLayout != null && mAdapter.getItemCount() == 0) {
            mLoadingLayout.showLoading();
        }
        // Bumping the id first makes every earlier handler stale.
        mModel.refresh(new PageHandler(++mRequestId, true));
    }

    public void loadMore() {
        if (mModel == null || mAdapter == null) return;
        // No request will end the footer animation in this case, so it is finished here, e.g.
        // after the last page.
        if (isLoading || !mModel.hasMore()) {
            if (mRefreshLayout != null) mRefreshLayout.finishLoadMore();
            return;
        }
        isLoading = true;
        mModel.loadMore(new PageHandler(++mRequestId, false));
    }

    @Override
    public void dettchView() {
        // Invalidates pending handlers, so replies that arrive after the screen is gone touch
        // nothing.
        mRequestId++;
        // With the adapter null, refresh and loadMore return at once from now on.
        mAdapter = null;
        mRecyclerView = null;
        mRefreshLayout = null;
        mLoadingLayout = null;
    }

    /**
     * Reply handler for one request: mId is the number it was issued with, and mFirstPage chooses
     * between replacing and appending rows and picks which refresh-layout animation to end.
     */
    private class PageHandler implements IHandler<IListResult<T>> {
        private final int mId;
        private final boolean mFirstPage;

        PageHandler(int id, boolean firstPage) {
            mId = id;
            mFirstPage = firstPage;
        }

        @Override
        public void onBefore() {
        }

        @Override
        public void onSuccess(IListResult<T> data) {
            // Drops replies from overridden requests and replies that arrive after detach; the
            // current request's handler then clears isLoading.
            if (mId != mRequestId || mAdapter == null) return;
            isLoading = false;
            if (mFirstPage) {
                // Page 1 replaces all rows through the adapter's bindData.
                mAdapter.bindData(data);
            } else if (data != null && data.getList() != null) {
                // Appends to the list that getDataList returns and notifies only the new range:
                // with 20 rows and a 15-row page, positions 20 to 34 are inserted.
                List<T> rows = mAdapter.getDataList();
                int start = rows.size();
                rows.addAll(data.getList());
                mAdapter.notifyItemRangeInserted(start, data.getList().size());
            }
            finish();
            // Read after the model has stored the new total, so the footer turns off once the last
            // page is in.
            if (mRefreshLayout != null) mRefreshLayout.setEnableLoadMore(mModel.hasMore());
            if (mLoadingLayout != null) {
                // Counts rows after the update, so an empty first page shows the empty state.
                if (mAdapter.getItemCount() == 0) {
                    mLoadingLayout.showEmpty();
                } else {
                    mLoadingLayout.showContent();
                }
            }
        }

        @Override
        public void onFail(int httpCode, String errorDes) {
            if (mId != mRequestId || mAdapter == null) return;
            isLoading = false;
            finish();
            // With no rows the error fills the screen; with rows shown they stay, and the message
            // is toasted unless it is null or empty.
            if (mLoadingLayout != null && mAdapter.getItemCount() == 0) {
                mLoadingLayout.showError(errorDes);
            } else if (errorDes != null && errorDes.length() > 0) {
                Toast.makeText(mContext, errorDes, Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Ends the animation this request started: the header for page 1, the footer for later
         * pages.
         */
        private void finish() {
            if (mRefreshLayout == null) return;
            if (mFirstPage) {
                mRefreshLayout.finishRefresh();
            } else {
                mRefreshLayout.finishLoadMore();
            }
        }
    }

    /**
     * Breadth-first search for the first view of the given type, the root included.
     */
    static <V extends View> V find(View root, Class<V> type) {
        LinkedList<View> queue = new LinkedList<>();
        queue.add(root);
        while (!queue.isEmpty()) {
            View view = queue.poll();
            // isInstance also matches subclasses, and the queue finds a shallower match before a
            // deeper one.
            if (type.isInstance(view)) return type.cast(view);
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    queue.add(group.getChildAt(i));
                }
            }
        }
        return null;
    }
}
