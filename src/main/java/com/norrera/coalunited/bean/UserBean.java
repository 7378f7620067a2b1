/*
 * User data kept after login: account, user type and token, all fixed by the constructor, with no
 * setters.
 */
package com.norrera.coalunited.bean;

/**
 * 登录成功后保存的用户信息
 */
public class UserBean {

    private String acount;
    private String userType;
    private String token;

    public UserBean(String acount, String userType, String token) {
        this.acount = acount;
        this.userType = userType;
        this.token = token;
    }

    public String getAcount() {
        return acount;
    }

    public String getUserType() {
        return userType;
    }

    public String getToken() {
        return token;
    }
}
