/*
 * Gson fills the private fields by reflection, so a field missing from the JSON keeps its default:
 * count 0 and list null.
 */
package com.norrera.coalunited.zmodule.mvpbase;

import com.zhangbo.zlibrary.mvpbase.IListResult;

import java.util.List;

/**
 * One page of a list response, filled by Gson: count is the total number of rows on the server,
 * list holds this page.
 */
public class ListResult<T> implements IListResult<T> {

    private int count;
    private List<T> list;

    public int getCount() {
        return count;
    }

    @Override
    public List<T> getList() {
        return list;
    }
}
