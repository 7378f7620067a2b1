/*
 * Wraps the rows of one page so that list presenters can read them.
 */
package com.zhangbo.zlibrary.mvpbase;

import java.util.List;

/**
 * One page of a list.
 */
public interface IListResult<T> {

    List<T> getList();
}
