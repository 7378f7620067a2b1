// Stand-in for com.scwang.smartrefresh.layout.api.RefreshLayout (SmartRefreshLayout 1.x).
package com.scwang.smartrefresh.layout.api;

/**
 * Only two of the library's methods are declared here. The other setters exist only on
 * SmartRefreshLayout.
 */
public interface RefreshLayout {

    /** Turns refresh and load-more off and over-scroll drag on. */
    RefreshLayout setEnablePureScrollMode(boolean enabled);

    RefreshLayout finishLoadMore();
}
