package com.norrera.coalunited.base;

/**
 * 应用配置类
 * flavors中所有打包环境的配置
 */
public class AppConfig {

    //友盟ID
    public static String UMENG_ID;

    //高德地图key
    public static String AMAP_KEY;

    //应用崩溃上报key
    public static String BUGLY_ID;

    //上传图片域名
    public static String HOST_UPLOAD;

    //推送
    public static String HOST_PUSH;

    //接口域名
    public static String HOST_API;

    //是否是测试版
    public static boolean IS_BETA;
}
