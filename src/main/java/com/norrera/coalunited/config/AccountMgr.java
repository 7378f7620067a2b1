/*
 * Reads and writes the login token and company-type string through SharedPreferUtils, and derives
 * role checks from the stored type. Every role method compares getUserType against one UserRoler
 * constant, so an unset type (empty-string default) makes all of them false. isPurchaser and
 * isSupplier group a direct company role with its matching agent role.
 */
package com.norrera.coalunited.config;

import android.content.Context;
import android.text.TextUtils;

import com.norrera.coalunited.utils.SharedPreferUtils;

public class AccountMgr extends SharedPreferUtils {


    public static final String USER_TYPE = "flutter.company_type";//用户类型
    public static final String USER_TOKEN = "flutter.token";//用户token

    public static void putToken(Context context, String token) {
        SharedPreferUtils.put(context, USER_TOKEN, token);
    }

    public static String getToken(Context context) {
        // An absent token comes back as the empty string, which isLogin treats as logged out.
        return (String) SharedPreferUtils.get(context, USER_TOKEN, "");
    }

    public static String getUserType(Context context) {
        return (String) SharedPreferUtils.get(context, USER_TYPE, "");
    }

    /**
     * 判断用户是下游用户
     */
    public static boolean isPurchaser(Context context) {
        // True for both the PURCHASE and DOWN_AGENT types.
        return isPurchaseCompany(context) || isDownAgent(context);
    }

    /**
     * 判断用户是否是上游
     */
    public static boolean isSupplier(Context context) {
        // True for SUPPLIER and for BROKER, so an upstream broker counts as a supplier here while
        // isSupplyCompany excludes it.
        return UserRoler.SUPPLIER.equals(getUserType(context)) || isUpAgent(context);
    }

    /**
     * 是否是上游中介
     */
    public static boolean isUpAgent(Context context) {
        return UserRoler.BROKER.equals(getUserType(context));
    }

    /**
     * 判断用户是下游代理/中介
     */
    public static boolean isDownAgent(Context context) {
        return UserRoler.PURCHASE_AGENT.equals(getUserType(context));
    }

    /**
     * 判断用户是否是下游企业（采购企业）
     */
    public static boolean isPurchaseCompany(Context context) {
        return UserRoler.PURCHASE.equals(getUserType(context));
    }

    /**
     * 判断用户是否是上游（供应企业）
     */
    public static boolean isSupplyCompany(Context context) {
        return UserRoler.SUPPLIER.equals(getUserType(context));
    }

    /**
     * 判断用户是否已经登录
     */
    public static boolean isLogin(Context context) {
        // Login state rests only on a non-empty stored token; the user type is not checked.
        return !TextUtils.isEmpty(getToken(context));
    }

    /**
     * The stored type string must match these values exactly, case included, since every check
     * uses equals.
     */
    public static class UserRoler {
        public static final String BROKER = "BROKER";//上游代理
        public static final String PURCHASE = "PURCHASE";//采购企业
        public static final String PURCHASE_AGENT = "DOWN_AGENT";//下游代理
        public static final String SUPPLIER = "SUPPLIER";//上游企业
    }


}
