/*
 * A plain holder for one purchase-log entry: the creating company and user, creation time, log
 * type, linked protocol id, and message text nested in Content.
 */
package com.norrera.coalunited.bean;

public class OrderPurchaseLog {
    /**
     * 创建公司名称
     */
    public String createCompanyName;
    /**
     * 日志类型
     */
    public String logType;
    /**
     * 关联协议_Id
     */
    public String protocolId;
    /**
     * 创建时间
     */
    public String createTime;
    /**
     * 创建用户名称
     */
    public String createUserName;
    /**
     * 内容
     */
    public Content content;

    /**
     * A static nested class, so a Content can be created without an OrderPurchaseLog instance.
     */
    public static class Content {
        public String message;
    }
}
