/*
 * A request that a presenter can start again and again.
 */
package com.zhangbo.zlibrary.mvpbase;

/**
 * A re-runnable request. Every refresh sends a new request and reports to the handler.
 */
public interface IModel<T> {

    void refresh(IHandler<T> handler);
}
