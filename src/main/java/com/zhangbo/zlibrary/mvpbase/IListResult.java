package com.zhangbo.zlibrary.mvpbase;

import java.util.List;

/**
 * One page of a list. getCount is the total number of rows on the server, not the page size.
 */
public interface IListResult<T> {

    List<T> getList();

    int getCount();
}
