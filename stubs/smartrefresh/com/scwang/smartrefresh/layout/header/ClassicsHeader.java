// Stand-in for com.scwang.smartrefresh.layout.header.ClassicsHeader (SmartRefreshLayout 1.x): a
// header that tells the pull state in text, with the time of the last refresh.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalClassics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ClassicsHeader extends InternalClassics<ClassicsHeader> implements RefreshHeader {

    private final TextView mLastUpdateText;
    private boolean mEnableLastTime = true;

    public ClassicsHeader(Context context) {
        super(context);
        mTitleText.setText("下拉可以刷新");
        mLastUpdateText = new TextView(context);
        // Shown once a refresh has finished.
        mLastUpdateText.setVisibility(GONE);
        addView(mLastUpdateText);
    }

    public ClassicsHeader setEnableLastTime(boolean enable) {
        mEnableLastTime = enable;
        mLastUpdateText.setVisibility(enable && mLastUpdateText.length() > 0 ? VISIBLE : GONE);
        return this;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        switch (newState) {
            case None:
                if (oldState == RefreshState.Refreshing) {
                    // The time is stamped when the header returns to None after a refresh and is
                    // kept only in memory. The library stamps it on a successful finish and saves
                    // it across launches.
                    mLastUpdateText.setText("上次更新 " + new SimpleDateFormat("M-d HH:mm", Locale.CHINA).format(new Date()));
                    setEnableLastTime(mEnableLastTime);
                }
                mTitleText.setText("下拉可以刷新");
                break;
            case PullDownToRefresh:
                mTitleText.setText("下拉可以刷新");
                break;
            case ReleaseToRefresh:
                mTitleText.setText("释放立即刷新");
                break;
            case Refreshing:
                mTitleText.setText("正在刷新...");
                break;
            default:
                break;
        }
    }
}
