/*
 * Keeps the signed-in account's details as static accessors over the inherited put, get and remove
 * calls, each keyed by a Constant.User name. putUser stores the login name, token and role, and
 * adds the phone to the list of accounts seen on this device. putCompany fills in the company
 * fields. Login state comes only from the stored token, so loginOut, which removes just the token,
 * makes isLogin false while role, company and login-history values stay stored.
 */
package com.norrera.coalunited.common;

import android.text.TextUtils;

import com.norrera.coalunited.bean.Company;
import com.norrera.coalunited.bean.UserBean;
import com.norrera.coalunited.util.SharedPreferUtils;

public class AccountMgr extends SharedPreferUtils {

    public static void putToken(String token) {
        put(Constant.User.TOKEN, token);
    }

    public static String getToken() {
        return (String) get(Constant.User.TOKEN, "");
    }

    public static void putUserType(String type){put(Constant.User.TYPE,type);}

    public static String getUserType(){return (String) get(Constant.User.TYPE,"");}

    /**
     * Role checks compare the stored type with the Constant.UserRoler codes; with nothing stored,
     * the empty default matches none of them, so all three return false.
     */
    public static boolean isPurchaser(){
        return Constant.UserRoler.PURCHASE.equals(getUserType());
    }

    public static boolean isSupplier(){
        return Constant.UserRoler.SUPPLIER.equals(getUserType());
    }

    public static boolean isBroker(){
        return Constant.UserRoler.BROKER.equals(getUserType());
    }

    public static boolean isLogin() {
        return !TextUtils.isEmpty(getToken());
    }

    public static String getCompanyID(){
        return (String) get(Constant.User.COMPANYID,"");
    }

    public static String getUserNick(){
        return (String) get(Constant.User.NAME_CN,"");
    }

    public static String getUserBankName(){
        return (String) get(Constant.User.BANK_ACCOUNT_NAME,"");
    }

    public static String getUserName(){
        return (String) get(Constant.User.LOGINNAME,"");
    }

    public static String getCompanyName(){
        return (String) get(Constant.User.FULLNAME,"");
    }

    public static void setIsPassWord(boolean isSet){
        put(Constant.User.IS_SETPWD,isSet);
    }

    public static boolean isSetPassWord(){
        return (Boolean) get(Constant.User.IS_SETPWD,false);
    }

    /**
     * Numbers are kept as one string joined with "|", newest first; this is a substring test, so a
     * number counts as seen if it appears anywhere in that string.
     */
    public static boolean isFirstLogin(String phoneNumber){
        String loginedPhoneS = (String) get(Constant.User.LOGINED_PHONE, "");
        if (!TextUtils.isEmpty(loginedPhoneS)){
            return !loginedPhoneS.contains(phoneNumber);
        }
        return true;
    }

    private static void addLoginedUser(String phoneNumber){
        String loginedPhoneS = (String) get(Constant.User.LOGINED_PHONE, "");
        // Prepends only when the number isn't already contained, so repeat logins don't grow the
        // string; the first entry leaves a trailing "|" after the empty old value.
        if (TextUtils.isEmpty(loginedPhoneS) || !loginedPhoneS.contains(phoneNumber)){
            put(Constant.User.LOGINED_PHONE,phoneNumber+"|"+loginedPhoneS);
        }
    }

    public static void putCompany(Company company){
        // A null company leaves all stored company fields untouched.
        if (company == null){return;}
        put(Constant.User.COMPANYID,company.companyId);
        put(Constant.User.FULLNAME,company.fullName);
        // Writes the same key that putUser writes, so whichever of the two runs last decides the
        // stored login name.
        put(Constant.User.LOGINNAME,company.loginName);
        put(Constant.User.NAME_CN,company.nameCn);
        put(Constant.User.BANK_ACCOUNT_NAME,company.acctName);
    }

    public static void putUser(UserBean bean){
        put(Constant.User.LOGINNAME,bean.getAcount());
        put(Constant.User.TOKEN,bean.getToken());
        put(Constant.User.TYPE, bean.getUserType());
        addLoginedUser(bean.getAcount());
    }

    public static void loginOut() {
        remove(Constant.User.TOKEN);
    }
}
