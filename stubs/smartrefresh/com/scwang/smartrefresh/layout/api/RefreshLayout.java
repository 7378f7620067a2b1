// Stand-in for com.scwang.smartrefresh.layout.api.RefreshLayout (SmartRefreshLayout 1.x).
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public interface RefreshLayout {

    RefreshLayout setRefreshHeader(RefreshHeader header);

    RefreshLayout setRefreshFooter(RefreshFooter footer);

    RefreshHeader getRefreshHeader();

    RefreshFooter getRefreshFooter();

    /** Load-more is off until enabled here or until a load-more listener is set. */
    RefreshLayout setEnableLoadMore(boolean enabled);

    /** When on, an upward drag or scroll that ends at the bottom loads more without a full pull. */
    RefreshLayout setEnableAutoLoadMore(boolean enabled);

    /** Lets the content be dragged past its ends (and spring back) without refresh or load-more. */
    RefreshLayout setEnableOverScrollDrag(boolean enabled);

    /** Turns refresh and load-more off and over-scroll drag on. */
    RefreshLayout setEnablePureScrollMode(boolean enabled);

    /** When on, the content gets no touches while loading more. */
    RefreshLayout setDisableContentWhenLoading(boolean disable);

    RefreshLayout setPrimaryColorsId(int... primaryColorId);

    RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener);

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();

    /** Shows the header and calls the refresh listener; false when refresh is off or busy. */
    boolean autoRefresh();
}
