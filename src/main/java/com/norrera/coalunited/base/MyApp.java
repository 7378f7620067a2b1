/*
 * Application entry point. It stores itself and its application context in static fields, reads
 * the environment settings from the manifest meta-data into AppConfig, builds the HttpTool base
 * URLs from them, then starts Bugly and requests the global dictionaries. The static accessors are
 * valid only after onCreate has begun.
 */
package com.norrera.coalunited.base;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.norrera.coalunited.util.GlobalDictionaryHelper;
import com.norrera.coalunited.util.HttpTool;
import com.tencent.bugly.Bugly;

import cc.zuv.android.pusher.ui.application.PusherApplication;

/**
 * 应用入口
 * 从manifest的meta-data读取环境配置(AppConfig, HttpTool)
 */
public class MyApp extends PusherApplication {

    private static final String TAG = "MyApp";

    private static MyApp instance;

    private static Context context;

    //用户权限缓存 "a;b;"
    private static String permissions;

    public static MyApp getInstance() {
        return instance;
    }

    public static Context getContext() {
        return context;
    }

    public static String getPermissions() {
        return permissions;
    }

    public static void setPermissions(String s) {
        permissions = s;
    }

    @Override
    public void onCreate() {
        // Assigned before super.onCreate, so getInstance and getContext already work while the
        // parent class initialises.
        instance = this;
        context = getApplicationContext();
        super.onCreate();
        // Must come before Bugly.init, which reads BUGLY_ID and IS_BETA from AppConfig.
        initConfig();
        Bugly.init(context, AppConfig.BUGLY_ID, AppConfig.IS_BETA);
        GlobalDictionaryHelper.getDictionary(this, "DC,goodsType,deliveryPayType");
    }

    /**
     * 是否是测试环境
     */
    public boolean isBeatEnviroment() {
        return AppConfig.IS_BETA;
    }

    private void initConfig() {
        try {
            ApplicationInfo appinfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest has no meta-data entries; the getString calls
            // would then throw NullPointerException, which this catch does not handle.
            Bundle meta = appinfo.metaData;
            AppConfig.HOST_API = meta.getString("HOST_API");
            AppConfig.HOST_UPLOAD = meta.getString("HOST_UPLOAD");
            AppConfig.HOST_PUSH = meta.getString("HOST_PUSH");
            AppConfig.IS_BETA = meta.getBoolean("IS_BETA");
            AppConfig.BUGLY_ID = meta.getString("BUGLY_ID");
            AppConfig.UMENG_ID = meta.getString("UMENG_ID");
            AppConfig.AMAP_KEY = meta.getString("com.amap.api.v2.apikey");
        } catch (PackageManager.NameNotFoundException e) {
            // When the lookup fails, AppConfig keeps whatever values it already had, and the URLs
            // below are still built from them.
            Log.e(TAG, "Could not found package : " + getPackageName());
        }
        // Plain concatenation, so HOST_API must end with "/"; for example "X/" gives
        // "X/gyl-mall-web/".
        HttpTool.TOOL_URL = AppConfig.HOST_API + "gyl-mall-web/";
        HttpTool.UPLOAD_URL = AppConfig.HOST_UPLOAD;
    }
}
