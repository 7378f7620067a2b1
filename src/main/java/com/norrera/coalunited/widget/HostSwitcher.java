/*
 * Debug popup that switches the HTTP base URL held in HttpTool.TOOL_URL between three presets or a
 * typed host. show() builds the bottom popup once, dims the activity window to half opacity, and
 * restores full opacity on dismiss. Each button click may set the URL, always closes the popup,
 * and logs the account out only when the URL was changed.
 */
package com.norrera.coalunited.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norrera.coalunited.R;
import com.norrera.coalunited.common.AccountMgr;
import com.norrera.coalunited.util.HttpTool;

/**
 * des : Host替换工具
 */

public class HostSwitcher implements View.OnClickListener {

    Activity mActivity;
    private PopupWindow mPopupWindow;
    EditText mEtInputHost;

    public HostSwitcher(Activity activity) {
        this.mActivity = activity;
    }

    public void show() {
        // The popup and its views are built on the first show only; later calls on the same
        // instance reuse them, so the current-host label keeps the value from that first show.
        if (mPopupWindow == null) {
            View contentView = mActivity.getLayoutInflater().inflate(R.layout.pop_host_switcher, null);
            contentView.findViewById(R.id.tv_test).setOnClickListener(this);
            contentView.findViewById(R.id.tv_inner).setOnClickListener(this);
            contentView.findViewById(R.id.tv_official).setOnClickListener(this);
            mEtInputHost = (EditText) contentView.findViewById(R.id.et_input);
            contentView.findViewById(R.id.tv_confirm).setOnClickListener(this);

            // init current host display
            TextView mTvCurrentHost = (TextView) contentView.findViewById(R.id.tv_current);
            mTvCurrentHost.setText("Current Host:" + HttpTool.TOOL_URL);

            mPopupWindow = new PopupWindow();
            mPopupWindow.setContentView(contentView);
            mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setFocusable(true);
            mPopupWindow.setAnimationStyle(R.style.pop_translate_top_buttom);
            ColorDrawable cd = new ColorDrawable(0x0000);
            mPopupWindow.setBackgroundDrawable(cd);
            // Resizes with the soft keyboard so the host field stays visible while typing.
            mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Restores full opacity however the popup closed, undoing the dimming done in
                    // show().
                    WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
                    params.alpha = 1;
                    mActivity.getWindow().setAttributes(params);
                }
            });
        }
        WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
        // Dims the whole activity window behind the popup.
        params.alpha = .5f;
        mActivity.getWindow().setAttributes(params);
        mPopupWindow.showAtLocation((View) mActivity.getWindow().getDecorView().findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // Starts true, and each branch clears it when nothing changed, so only a real switch leads
        // to logout.
        boolean needReLogin = true;
        switch (v.getId()) {
            case R.id.tv_test:
                // Picking the preset already in use leaves the URL alone and skips the logout.
                if (HttpTool.TOOL_URL != "http://test.mall.example/gyl-mall-web/") {
                    HttpTool.TOOL_URL = "http://test.mall.example/gyl-mall-web/";
                } else {
                    needReLogin = false;
                }
                break;
            case R.id.tv_inner:
                if (HttpTool.TOOL_URL != "http://192.168.6.12:8191/gyl-mall-web/") {
                    HttpTool.TOOL_URL = "http://192.168.6.12:8191/gyl-mall-web/";
                } else {
                    needReLogin = false;
                }
                break;
            case R.id.tv_official:
                if (HttpTool.TOOL_URL != "http://www.mall.example/gyl-mall-web/") {
                    HttpTool.TOOL_URL = "http://www.mall.example/gyl-mall-web/";
                } else {
                    needReLogin = false;
                }
                break;
            case R.id.tv_confirm:
                // An empty field changes nothing; otherwise the trimmed text becomes the host
                // part, wrapped in the same scheme and path as the presets.
                if (!TextUtils.isEmpty(mEtInputHost.getText())) {
                    HttpTool.TOOL_URL = "http://" + mEtInputHost.getText().toString().trim() + "/gyl-mall-web/";
                } else {
                    needReLogin = false;
                }
                break;
            // Clicks from any other view change nothing and skip the logout.
            default:
                needReLogin = false;
                break;
        }
        // Every handled click closes the popup, even one that changes nothing.
        mPopupWindow.dismiss();
        if (needReLogin) {
            // Logout runs after the popup is dismissed, and only when the URL changed.
            AccountMgr.loginOut();
        }
    }

    /**
     * Builds a new switcher on each call, so the popup is rebuilt and the label shows the URL
     * current at that moment.
     */
    public static void show(Activity activity) {
        new HostSwitcher(activity).show();
    }
}
