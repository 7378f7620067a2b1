/*
 * Parcelable record of search history: a keyword list plus time and user id strings. add creates
 * the list on first use and appends without removing duplicates, so searching "coal" twice stores
 * it twice. clear empties an existing list and does nothing when none exists. getKeyList returns
 * null until a list is added or set. Fields go to and from a Parcel in one fixed order: list,
 * time, user id.
 */
package com.norrera.coalunited.index;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/****
 *  历史搜索数据结构
 **/
public class SearchHistoryBean implements Parcelable {
    /** 数据结构
     *
     *      "userid": "",
     *      key  [keyword1, keyword2]
     *
     */

    List<String> keyList;
    String time;
    String userId;

    public void add(String keyWord){
        // Created lazily, so a new bean has no list until its first add.
        if (keyList == null) {
            keyList = new ArrayList<>();
        }
        keyList.add(keyWord);
    }

    public void clear(){
        // A null list is left null rather than replaced by an empty one.
        if (keyList != null) {
            keyList.clear();
        }
    }

    public List<String> getKeyList() {
        return keyList;
    }

    public SearchHistoryBean setKeyList(List<String> keyList) {
        this.keyList = keyList;
        return this;
    }

    public String getTime() {
        return time;
    }

    public SearchHistoryBean setTime(String time) {
        this.time = time;
        return this;
    }

    public String getUserId() {
        return userId;
    }

    public SearchHistoryBean setUserId(String userId) {
        this.userId = userId;
        return this;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is list, time, user id. It must match the Parcel constructor.
        dest.writeStringList(this.keyList);
        dest.writeString(this.time);
        dest.writeString(this.userId);
    }

    public SearchHistoryBean() {
    }

    protected SearchHistoryBean(Parcel in) {
        // createStringArrayList reads the list written by writeStringList, including a null one.
        this.keyList = in.createStringArrayList();
        this.time = in.readString();
        this.userId = in.readString();
    }

    public static final Parcelable.Creator<SearchHistoryBean> CREATOR = new Parcelable.Creator<SearchHistoryBean>() {
        @Override
        public SearchHistoryBean createFromParcel(Parcel source) {
            return new SearchHistoryBean(source);
        }

        @Override
        public SearchHistoryBean[] newArray(int size) {
            return new SearchHistoryBean[size];
        }
    };
}
