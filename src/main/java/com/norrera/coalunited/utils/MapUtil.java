/*
 * Starts navigation in an external map app by building that app's URI scheme and sending an
 * ACTION_VIEW intent limited to its package. checkMapAppsIsExist lets callers test that the app is
 * installed first, because start does not catch a missing app.
 */
package com.norrera.coalunited.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * 调起外部地图导航
 */
public class MapUtil {

    private static final String PKG_GAODE = "com.autonavi.minimap";
    private static final String PKG_BAIDU = "com.baidu.BaiduMap";

    /**
     * 是否安装了该应用
     */
    public static boolean checkMapAppsIsExist(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 高德地图导航到该点(GCJ-02)
     */
    public static void openGaoDe(Context context, double lat, double lon) {
        Uri uri = Uri.parse("androidamap://navi?sourceApplication=" + context.getPackageName()
                + "&lat=" + lat + "&lon=" + lon + "&dev=0&style=2");
        start(context, uri, PKG_GAODE);
    }

    /**
     * 百度地图导航到该点, 坐标按GCJ-02传入(coord_type)
     */
    public static void openBaidu(Context context, double lat, double lon) {
        Uri uri = Uri.parse("baidumap://map/direction?destination=" + lat + "," + lon
                + "&coord_type=gcj02&mode=driving&src=" + context.getPackageName());
        start(context, uri, PKG_BAIDU);
    }

    private static void start(Context context, Uri uri, String pkg) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // setPackage stops any other app from handling the intent; if that package is absent,
        // startActivity throws ActivityNotFoundException.
        intent.setPackage(pkg);
        // NEW_TASK lets this start from a non-Activity context such as the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
