/*
 * Bottom popup that offers the installed external map apps for navigating to a fixed latitude and
 * longitude. Each app entry is visible only when checkOutMap finds that app installed. Tapping an
 * entry opens that app through MapUtil with the stored coordinates and closes the popup, and
 * cancel just closes it. show re-checks the apps at display time and falls back to a toast when
 * neither is present.
 */
package com.norrera.coalunited.mapcoal;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.norrera.coalunited.R;
import com.norrera.coalunited.utils.MapUtil;
import com.norrera.coalunited.widget.BasicPopup;
import com.norrera.coalunited.util.Toaster;

public class OutMapPop extends BasicPopup implements View.OnClickListener {

    TextView tv_gaode;
    TextView tv_baidu;
    double lat;
    double lon;
    public OutMapPop(Context context,double lat,double lon){
        super(context, -1, -2);
        mContext = context;
        this.lat = lat;
        this.lon = lon;
        // initContentView must run before checkOutMap, because checkOutMap sets the visibility of
        // the text views that initContentView assigns.
        setContentView(initContentView());
        checkOutMap();
    }

    @Override
    protected void initBackground(Context context) {
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));
    }

    private View initContentView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_outmap_list,null);
        tv_gaode = view.findViewById(R.id.tv_gaode);
        tv_gaode.setOnClickListener(this);
        tv_baidu = view.findViewById(R.id.tv_baidu);
        tv_baidu.setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        return view;
    }

    /**
     * Re-checks the installed apps at show time, so installs or removals since construction are
     * reflected. The screen is dimmed only when the context is an Activity.
     */
    public void show(View anchor){
        if(checkOutMap()){
            if(mContext instanceof Activity){
                withShadow((Activity) mContext);
            }
            showAtBottom(anchor);
        }else{
            Toaster.show(mContext,"请先安装高德或百度地图");
        }

    }

    /**
     * Returns true when at least one of the two apps is installed, and hides the entry of any app
     * that is missing.
     */
    private boolean checkOutMap(){
        boolean gx = MapUtil.checkMapAppsIsExist(mContext, "com.autonavi.minimap");
        boolean bx = MapUtil.checkMapAppsIsExist(mContext, "com.baidu.BaiduMap");
        tv_gaode.setVisibility(gx?View.VISIBLE:View.GONE);
        tv_baidu.setVisibility(bx?View.VISIBLE:View.GONE);
        return gx||bx;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_gaode:
                MapUtil.openGaoDe(mContext,lat,lon);
                dismiss();
                break;
            case R.id.tv_baidu:
                MapUtil.openBaidu(mContext,lat,lon);
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }
}
