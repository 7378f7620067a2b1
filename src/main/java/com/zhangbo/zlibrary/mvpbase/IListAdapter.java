/*
 * Adds positional row access to the view that receives list pages.
 */
package com.zhangbo.zlibrary.mvpbase;

/**
 * List view for ListPresent; bindData replaces the rows with the page's list.
 */
public interface IListAdapter<T> extends IViewAdapter<IListResult<T>> {

    T getItem(int position);
}
