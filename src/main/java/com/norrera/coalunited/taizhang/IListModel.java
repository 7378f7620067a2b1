/*
 * Paged result: getCount is the total across pages, and getList holds this page.
 */
package com.norrera.coalunited.taizhang;

import java.util.List;

public interface IListModel<T> {
    int getCount();
    List<T> getList();
}
