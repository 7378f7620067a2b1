/*
 * Runs a single-object IModel and hands the result to one view, driving an optional pull header
 * and loading layout around it. As in ListPresent, each request captures a number from mRequestId,
 * and its reply is ignored once that number is stale. mLoaded records whether any load has
 * succeeded, which decides between full-screen states and toasts.
 */
package com.zhangbo.zlibrary.mvpbase;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhangbo.zlibrary.view.LoadingLayout;

/**
 * Loads one object into a content view. If the anchor is, or contains, a SmartRefreshLayout,
 * pulling it runs refresh again; a LoadingLayout inside the anchor shows the first load and a
 * failure before anything was loaded.
 */
public class LoadPresent<T> implements IPresent<T> {

    private Context mContext;
    private SmartRefreshLayout mRefreshLayout;
    private LoadingLayout mLoadingLayout;
    private IModel<T> mModel;
    private IViewAdapter<T> mView;
    /**
     * Set by build, so refresh can wire the pull listener itself when build was not called.
     */
    private boolean mBuilt;
    /**
     * Turns true on the first success and never goes back, so later reloads show neither the
     * spinner nor the error page.
     */
    private boolean mLoaded;
    private int mRequestId;

    public LoadPresent(View anchor) {
        mContext = anchor.getContext();
        mRefreshLayout = ListPresent.find(anchor, SmartRefreshLayout.class);
        mLoadingLayout = ListPresent.find(anchor, LoadingLayout.class);
    }

    @Override
    public void setModel(IModel<T> model) {
        mModel = model;
    }

    @Override
    public void setView(IViewAdapter<T> view) {
        mView = view;
    }

    @Override
    public void build() {
        mBuilt = true;
        // Without a refresh layout, build only marks itself done.
        if (mRefreshLayout == null) return;
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // There is nothing to page, so a load-more gesture ends at once.
                refreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * Runs the model. The view's state is switched to content before bindData, so bindData may
     * still show an empty state of its own.
     */
    @Override
    public void refresh() {
        // Does nothing until both model and view are set, and after dettchView.
        if (mModel == null || mView == null) return;
        if (!mBuilt) build();
        if (mLoadingLayout != null && !mLoaded) mLoadingLayout.showLoading();
        // Earlier replies become stale here; only this request's reply is applied.
        final int id = ++mRequestId;
        mModel.refresh(new IHandler<T>() {
            @Override
            public void onBefore() {
            }

            @Override
            public void onSuccess(T data) {
                if (id != mRequestId || mView == null) return;
                mLoaded = true;
                if (mRefreshLayout != null) mRefreshLayout.finishRefresh();
                if (mLoadingLayout != null) mLoadingLayout.showContent();
                mView.bindData(data);
            }

            @Override
            public void onFail(int httpCode, String errorDes) {
                if (id != mRequestId || mView == null) return;
                if (mRefreshLayout != null) mRefreshLayout.finishRefresh();
                // Before any success the error replaces the content; afterwards the old content
                // stays and a non-empty message is toasted.
                if (mLoadingLayout != null && !mLoaded) {
                    mLoadingLayout.showError(errorDes);
                } else if (errorDes != null && errorDes.length() > 0) {
                    Toast.makeText(mContext, errorDes, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void dettchView() {
        // Marks the pending reply stale so it is dropped after detach.
        mRequestId++;
        mView = null;
        mRefreshLayout = null;
        mLoadingLayout = null;
    }
}
