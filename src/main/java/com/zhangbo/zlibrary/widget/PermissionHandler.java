/*
 * Checks runtime permissions through one shared instance and reports the outcome through a
 * CallBack. requestPermission asks only for what is still missing and stores the callback. The
 * activity must pass its onRequestPermissionsResult arguments to onRequestPermissionResult, which
 * takes the stored callback, clears it and calls it once. Only one request can be pending: a
 * second request before the answer replaces the first callback. showTipsDialog is separate and
 * sends the user to the app's system settings page.
 */
package com.zhangbo.zlibrary.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions. A request whose permissions are all granted calls onSuccess at once;
 * otherwise the system asks, and the activity forwards the answer to onRequestPermissionResult,
 * which calls onSuccess if every permission was granted and onFail otherwise.
 */
public class PermissionHandler {

    /**
     * Marks the permission requests made here, so the result handler can skip answers to other
     * requests.
     */
    private static final int REQUEST_CODE = 0x5a1;
    private static PermissionHandler sInstance;

    /**
     * The callback of the request that is waiting for the system answer, or null when none is
     * waiting.
     */
    private CallBack mCallBack;

    public interface CallBack {
        void onSuccess();

        void onFail();
    }

    public static synchronized PermissionHandler getInstance() {
        if (sInstance == null) sInstance = new PermissionHandler();
        return sInstance;
    }

    public void requestPermission(Activity activity, String[] permissions, CallBack callBack) {
        List<String> missing = new ArrayList<>();
        // Example: asking for camera and storage when camera is already granted sends only storage
        // to the system.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callBack.onSuccess();
            return;
        }
        // Stored before the request starts, because the answer arrives later through the activity.
        mCallBack = callBack;
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
    }

    /**
     * Results for other request codes are ignored.
     */
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        // An answer that arrives with no callback pending, such as a repeated one, does nothing.
        if (requestCode != REQUEST_CODE || mCallBack == null) return;
        CallBack callBack = mCallBack;
        // Cleared before the call, so the callback can start a new request and a second answer for
        // the old one is ignored.
        mCallBack = null;
        // An empty result array, which the system sends when the request is interrupted, counts as
        // refused.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) granted = false;
        }
        if (granted) {
            callBack.onSuccess();
        } else {
            callBack.onFail();
        }
    }

    /**
     * Explains that a permission is missing and offers the app's settings page.
     */
    public void showTipsDialog(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("当前应用缺少必要权限，请点击\"设置\"-\"权限\"打开所需权限。")
                .setNegativeButton("取消", null)
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the system details page for this app's own package, where
                        // permissions can be switched on.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:" + context.getPackageName()));
                        context.startActivity(intent);
                    }
                })
                .show();
    }
}
