/*
 * Carries a tapped keyword. SearchActivity subscribes to it and runs the search.
 */
package com.norrera.coalunited.index;

/****
 *  文件说明：    点中某条keyWord 时发出的搜索事件
 **/
public class SearchEvent {
    public String keyWord;

    public SearchEvent(String keyword) {
        this.keyWord = keyword;
    }
}
