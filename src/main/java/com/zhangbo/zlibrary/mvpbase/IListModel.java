/*
 * Adds paging to IModel: loadMore fetches the next page, and hasMore tells presenters whether
 * asking again is worthwhile.
 */
package com.zhangbo.zlibrary.mvpbase;

/**
 * A paged list model: refresh asks for the first page, loadMore for the next one.
 */
public interface IListModel<T> extends IModel<IListResult<T>> {

    void loadMore(IHandler<IListResult<T>> handler);

    /**
     * True while the pages loaded so far hold fewer rows than the server's total count.
     */
    boolean hasMore();
}
