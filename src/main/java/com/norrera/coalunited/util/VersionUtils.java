/*
 * Reads this app's own versionName from PackageManager, turning both a missing package and a null
 * name into an empty string.
 */
package com.norrera.coalunited.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class VersionUtils {

    /**
     * 当前版本名称, 取不到时为""
     */
    public static String getAppVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
