/*
 * refresh and loadMore share one page cursor. Each moves pageIndex before calling the subclass's
 * request, then wraps the caller's handler so that a failure puts the cursor back, unless another
 * call has moved it since. hasMore is only as current as the last totalCount the subclass stored.
 */
package com.zhangbo.zlibrary.mvpbase;

/**
 * Paging state for a list request. Pages are 1-based; request reads pageIndex and pageSize when it
 * runs, and stores the server total in totalCount before it calls the handler.
 */
public abstract class IListModelImp<T> implements IListModel<T> {

    protected int pageIndex = 1;
    protected int pageSize;
    protected int totalCount;

    public IListModelImp() {
        this(20);
    }

    public IListModelImp(int pageSize) {
        this.pageSize = pageSize;
    }

    protected abstract void request(IHandler<IListResult<T>> handler);

    /**
     * Asks for the first page. The payload is passed on untouched, so a request may deliver any
     * payload type. A failed refresh keeps the pages already loaded.
     */
    @Override
    public void refresh(final IHandler handler) {
        // Saved so a failed refresh can return to the page loaded before, e.g. page 3 after two
        // loadMore calls.
        final int previous = pageIndex;
        pageIndex = 1;
        request(new IHandler() {
            @Override
            public void onBefore() {
                handler.onBefore();
            }

            @Override
            public void onSuccess(Object data) {
                handler.onSuccess(data);
            }

            @Override
            public void onFail(int httpCode, String errorDes) {
                // Restores only if no loadMore has run since; one that moved the cursor to 2 keeps
                // its value.
                if (pageIndex == 1) pageIndex = previous;
                handler.onFail(httpCode, errorDes);
            }
        });
    }

    /**
     * Asks for the next page. A failed page is not counted, so the next loadMore asks for it again.
     */
    @Override
    public void loadMore(final IHandler<IListResult<T>> handler) {
        // Pre-increment: with page 1 loaded this requests page 2, and 2 is what a failure is
        // compared against.
        final int page = ++pageIndex;
        request(new IHandler<IListResult<T>>() {
            @Override
            public void onBefore() {
                handler.onBefore();
            }

            @Override
            public void onSuccess(IListResult<T> data) {
                handler.onSuccess(data);
            }

            @Override
            public void onFail(int httpCode, String errorDes) {
                // Rolls back only while this page is still the newest; a refresh that reset the
                // cursor to 1 in the meantime wins.
                if (pageIndex == page) pageIndex = page - 1;
                handler.onFail(httpCode, errorDes);
            }
        });
    }

    @Override
    public boolean hasMore() {
        // With pageSize 20 and totalCount 45 this is true after pages 1 and 2 (20, 40) and false
        // after page 3 (60). Before any reply totalCount is 0, so it is false.
        return pageIndex * pageSize < totalCount;
    }
}
