/*
 * Keeps the current user's permission keys as one string of entries, each followed by ";",
 * flattened from a tree of permission beans. putPermissions() stores that string both in MyApp
 * memory and in shared preferences under "user_permission"; getPermissions() reads memory first
 * and falls back to the stored copy. All checks are substring tests against that string, and the
 * helpers either return the result, show a toast when it is missing, or hide a view.
 */
package com.norrera.coalunited.common;

import android.text.TextUtils;
import android.view.View;

import com.norrera.coalunited.R;
import com.norrera.coalunited.base.MyApp;
import com.norrera.coalunited.bean.UserPermissionBean;
import com.norrera.coalunited.util.ListUtils;
import com.norrera.coalunited.util.SharedPreferUtils;
import com.norrera.coalunited.util.Toaster;

import java.util.List;

public class PermissionMgr {

    /**
     * 设置权限到内存
     * @param list 权限数据
     */
    public static void putPermissions(List<UserPermissionBean> list) {
        StringBuffer stringBuffer = new StringBuffer();

        // Fills the buffer depth first, so a parent key precedes its children's keys.
        parsePermissions(list, stringBuffer);

        MyApp.setPermissions(stringBuffer.toString());

        // The stored copy is replaced each time, so it always mirrors the latest list passed in.
        SharedPreferUtils.remove("user_permission");
        SharedPreferUtils.put("user_permission",stringBuffer.toString());
    }

    /**
     * 获取权限
     * @return 该用户的权限
     */
    public static String getPermissions() {
        String s = MyApp.getPermissions();
        // Falls back to the persisted copy when the in-memory string is null or empty.
        if(TextUtils.isEmpty(s)) {
            s = (String) SharedPreferUtils.get("user_permission","");
        }

        return s;
    }

    /**
     * 检测是否有该权限
     * @param value 权限标志
     * @return true 有该权限
     */
    public static boolean checkPermission(String value) {
        String s = getPermissions();

        if(TextUtils.isEmpty(s)) return false;

        // This is a substring match, not a per-entry match: with "a:b:c;" stored, checking "a:b"
        // returns true.
        return s.contains(value);
    }

    /**
     * 检测是否有该权限
     * @param value 权限标志
     * @return true 有该权限
     */
    public static boolean checkPermissionWithToast(String value) {

        boolean bool = checkPermission(value);

        if(!bool) {
            Toaster.show(R.string.click_no_permission);
        }

        return bool;
    }


    /**
     * Recurses into each bean's children; a bean with an empty key contributes nothing but its
     * children are still visited. Example: parent "p" with child "c" appends "p;c;".
     */
    public static void parsePermissions(List<UserPermissionBean> list, StringBuffer sb) {
        if(ListUtils.isEmpty(list)) return;

        for(UserPermissionBean bean : list) {
            if(!TextUtils.isEmpty(bean.getPermission())) {
                sb.append(bean.getPermission()).append(";");
            }

            parsePermissions(bean.getChildrenList(),sb);
        }
    }

    /**
     * 隐藏没有权限的控件
     * @param view 待处理的view
     * @param permission view对应的权限
     */
    public static void hideNoPermissionView(View view, String permission) {
        if(!checkPermission(permission)) {
            view.setVisibility(View.GONE);
        }
    }

    public static boolean hasProtocalOperatePermission() {
        return hasProtocalOperatePermission(false);
    }

    public static boolean hasProtocalOperatePermission(boolean isToast) {
        // The key checked depends on whether the account is a purchaser.
        boolean has = PermissionMgr.checkPermission(AccountMgr.isPurchaser() ?
                "purchase:protocol:alloper" :
                "sale:protocol:alloper");

        if(isToast) {
            if(!has) {
                Toaster.show(R.string.click_no_permission);
            }
        }

        return has;
    }

}
