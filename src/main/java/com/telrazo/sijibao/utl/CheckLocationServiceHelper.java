/*
 * Asks the system LocationManager whether the GPS and network location providers are switched on.
 * It fetches the service on every call and keeps no state.
 */
package com.telrazo.sijibao.utl;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.location.LocationManager;
import android.os.Bundle;

public class CheckLocationServiceHelper {

    public static boolean gpsLocation(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A false result here does not rule out network-based location, which networkLocation
        // checks separately.
        boolean isEnable = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        return isEnable;
    }
    
    public static boolean networkLocation(Context context){
    	LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    	boolean isEnable = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    	return isEnable;
    }

    // 读取定位权限的 meta-data，结果未被使用
    public void checkPermission(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            // Requests the permission's info with GET_META_DATA; a NameNotFoundException is
            // printed and otherwise ignored.
            PermissionInfo permissionInfo = pm.getPermissionInfo(android.Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.GET_META_DATA);
            Bundle bundle = permissionInfo.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
