/*
 * Base popup that sets its size, focus and outside-touch dismissal in the constructor, and can
 * lower the alpha of an Activity's window. withShadow stores the Activity and applies alpha 0.5 at
 * once; the overridden dismiss sets it back to 1 and drops the Activity. Calls chain as new
 * BasicPopup(ctx).withShadow(activity).showAtBottom(view).
 */
package com.norrera.coalunited.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 弹窗基类: 可点外部/返回键关闭, withShadow 时给 Activity 窗口加阴影, 关闭时恢复.
 */
public class BasicPopup extends PopupWindow {

    protected Context mContext;
    private Activity mShadowActivity;

    public BasicPopup(Context context) {
        this(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public BasicPopup(Context context, int width, int height) {
        super(context);
        mContext = context;
        setWidth(width);
        setHeight(height);
        // Focus lets the popup receive the back key; outside touches together with a background
        // close it.
        setFocusable(true);
        setOutsideTouchable(true);
        initBackground(context);
    }

    /**
     * 背景不能为空, 否则点外部和返回键不会关闭弹窗
     */
    protected void initBackground(Context context) {
        setBackgroundDrawable(new ColorDrawable(0xffffffff));
    }

    /**
     * 弹出时 Activity 变暗(0.5), dismiss 时恢复
     */
    public BasicPopup withShadow(Activity activity) {
        mShadowActivity = activity;
        // Alpha changes as soon as this runs, not when the popup appears.
        setWindowAlpha(activity, 0.5f);
        return this;
    }

    public void showAtBottom(View anchor) {
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (mShadowActivity != null) {
            setWindowAlpha(mShadowActivity, 1f);
            // Clearing the reference makes a second dismiss skip the restore and stops the popup
            // from holding the Activity.
            mShadowActivity = null;
        }
    }

    private static void setWindowAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }
}
