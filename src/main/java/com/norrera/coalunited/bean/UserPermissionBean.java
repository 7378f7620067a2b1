/*
 * Node of a permission tree: each bean holds its own id, name, parent references, permission
 * string and sort number, plus childrenList of further UserPermissionBean nodes. Parceling is
 * recursive, since writeList writes each child through this same writeToParcel and the Parcel
 * constructor rebuilds each child through CREATOR, so a whole subtree travels as one parcel.
 */
package com.norrera.coalunited.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc 管理员权限
 * ====================
 */

public class UserPermissionBean implements Parcelable {

    private String id;
    private String name;
    private String parentId;
    private String parentIds;
    private String permission;
    /**
     * Written and read as an int, so it defaults to 0 rather than null.
     */
    private int sort;
    private List<UserPermissionBean> childrenList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public List<UserPermissionBean> getChildrenList() {
        return childrenList;
    }

    public void setChildrenList(List<UserPermissionBean> childrenList) {
        this.childrenList = childrenList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.parentId);
        dest.writeString(this.parentIds);
        dest.writeString(this.permission);
        // sort sits between the strings and the list; readInt must sit at the same point in the
        // constructor.
        dest.writeInt(this.sort);
        // Each child is written depth first with its own children, so deeper trees give a larger
        // parcel.
        dest.writeList(this.childrenList);
    }

    public UserPermissionBean() {
    }

    protected UserPermissionBean(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.parentId = in.readString();
        this.parentIds = in.readString();
        this.permission = in.readString();
        this.sort = in.readInt();
        // Starts empty, so a leaf node, or a null list written out, reads back as an empty list.
        this.childrenList = new ArrayList<>();
        in.readList(this.childrenList,UserPermissionBean.class.getClassLoader());
    }

    public static final Creator<UserPermissionBean> CREATOR = new Creator<UserPermissionBean>() {
        @Override
        public UserPermissionBean createFromParcel(Parcel source) {
            return new UserPermissionBean(source);
        }

        @Override
        public UserPermissionBean[] newArray(int size) {
            return new UserPermissionBean[size];
        }
    };
}
