/*
 * Gets one location fix from the AMap client after asking for location permission.
 * locatedAtPermission requests the permissions, and on success startLocating stores the callback
 * and starts a single high-accuracy fix. onLocationChanged passes the result to that callback once
 * and clears it, and destroy releases the client. The client is created once and reused, so a
 * repeated call only replaces the callback and restarts locating.
 */
package com.norrera.coalunited.utils;

import android.Manifest;
import android.app.Activity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.norrera.coalunited.index.MyPointEvent;
import com.zhangbo.zlibrary.widget.PermissionHandler;

/**
 * 单次定位
 * 先申请定位权限(宿主Activity需把权限结果转给PermissionHandler), 再用高德定位一次, 结果只回调一次
 */
public class LocationUtil implements AMapLocationListener {

    private Activity mActivity;
    private AMapLocationClient mLocationClient;
    /**
     * The pending callback; while it is null, location events are ignored.
     */
    private LocationCallBack mCallBack;

    public LocationUtil(Activity activity) {
        mActivity = activity;
    }

    public void locatedAtPermission(final LocationCallBack callBack) {
        String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION
                , Manifest.permission.ACCESS_COARSE_LOCATION};
        PermissionHandler.getInstance().requestPermission(mActivity, permissions, new PermissionHandler.CallBack() {
            @Override
            public void onSuccess() {
                // Locating starts only after the permission is granted; a refusal reports the AMap
                // permission error code instead.
                startLocating(callBack);
            }

            @Override
            public void onFail() {
                //权限被拒绝, 错误码同高德的缺少定位权限
                callBack.onFail(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
            }
        });
    }

    private void startLocating(LocationCallBack callBack) {
        mCallBack = callBack;
        if (mLocationClient == null) {
            // The application context keeps the client from holding on to the Activity.
            mLocationClient = new AMapLocationClient(mActivity.getApplicationContext());
            // The listener is set only when the client is created, because that same client is
            // reused for later requests.
            mLocationClient.setLocationListener(this);
        }
        AMapLocationClientOption option = new AMapLocationClientOption();
        //高精度, 单次定位
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setOnceLocation(true);
        mLocationClient.setLocationOption(option);
        mLocationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location == null || mCallBack == null) {
            return;
        }
        LocationCallBack callBack = mCallBack;
        // Cleared before the callback runs, so a second event for the same request, or an event
        // after destroy, is dropped.
        mCallBack = null;
        // Error code 0 means success; any other code goes to onFail unchanged.
        if (location.getErrorCode() == 0) {
            // Latitude and longitude are passed as strings, and the district becomes the point
            // name.
            callBack.onLocated(new MyPointEvent()
                    .setLatitude("" + location.getLatitude())
                    .setLongitude("" + location.getLongitude())
                    .setPointName(location.getDistrict()));
        } else {
            callBack.onFail(location.getErrorCode());
        }
    }

    public void destroy() {
        // Clearing the callback first stops a late event from reaching a screen that is already
        // gone.
        mCallBack = null;
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    public interface LocationCallBack {
        void onLocated(MyPointEvent point);

        void onFail(int code);
    }
}
