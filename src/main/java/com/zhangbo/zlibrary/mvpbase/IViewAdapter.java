/*
 * The single callback through which a presenter hands loaded data to its view.
 */
package com.zhangbo.zlibrary.mvpbase;

/**
 * Receives the data a presenter loaded. data may be null.
 */
public interface IViewAdapter<T> {

    void bindData(T data);
}
