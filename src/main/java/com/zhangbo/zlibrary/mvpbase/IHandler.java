/*
 * Callback that models use to report a request's start and its outcome to a presenter.
 */
package com.zhangbo.zlibrary.mvpbase;

/**
 * Result callback of a model request. A request reports exactly once, through onSuccess or onFail.
 */
public interface IHandler<T> {

    void onBefore();

    void onSuccess(T data);

    void onFail(int httpCode, String errorDes);
}
