/*
 * Base for the app's fragments. It keeps the attached context and registers with the event bus
 * either for the whole create-to-destroy lifetime or only while resumed, chosen once from
 * isEBusAuto. When it is destroyed it detaches the view from the presenter. The UI helpers forward
 * to the host, which must be a BaseActivity.
 */
package com.norrera.coalunited.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.squareup.otto.Bus;
import com.telrazo.sijibao.utl.BusProvider;
import com.telrazo.sijibao.utl.Tool;
import com.zhangbo.zlibrary.mvpbase.IPresent;

/**
 * APP中基类Fragment
 * 与BaseActivity相同: Bus注册, 提示框, Present释放
 */
public class BaseFragment extends Fragment {

    /**
     * Set by subclasses; when it is left null, onDestroy has nothing to detach.
     */
    protected IPresent mPresent;
    protected Context mContext;

    //是否主动注册到Bus (onCreate/onDestroy), 否则在onResume/onPause注册
    protected boolean isEBusAuto = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The override is read once and kept in the field, so every later register and unregister
        // call follows the same mode and the calls stay paired.
        isEBusAuto = isEBusAuto();
        if (isEBusAuto) {
            getBus().register(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // In resume mode the fragment only receives events while it is in the foreground.
        if (!isEBusAuto) {
            getBus().register(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isEBusAuto) {
            getBus().unregister(this);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, mirroring the registration done after
        // super.onCreate.
        if (isEBusAuto) {
            getBus().unregister(this);
        }
        super.onDestroy();
        if (mPresent != null) {
            // The presenter keeps the fragment only as long as it is alive.
            mPresent.dettchView();
        }
    }

    protected boolean isEBusAuto() {
        return false;
    }

    public Bus getBus() {
        return BusProvider.getInstance();
    }

    /**
     * 提示框, 同宿主页面的toastInfo
     */
    public void toastInfo(String msg) {
        // When the fragment is detached, the message is dropped without error.
        if (getActivity() != null) {
            getBaseActivity().toastInfo(msg);
        }
    }

    /**
     * 页面已脱离或正在关闭, 网络回调中不可再操作界面
     */
    public boolean isNull() {
        FragmentActivity activity = getActivity();
        // Callbacks should check this before touching views; it is true while detached, while the
        // host is finishing, or before the fragment is added.
        return activity == null || activity.isFinishing() || !isAdded();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findById(View root, int id) {
        // Unchecked cast: a wrong T fails with ClassCastException where the caller assigns the
        // result.
        return (T) root.findViewById(id);
    }

    public BaseActivity getBaseActivity() {
        // Throws ClassCastException if the host is not a BaseActivity, and returns null once the
        // fragment is detached; the helpers below rely on this and have no guard of their own.
        return (BaseActivity) getActivity();
    }

    public int getStatusBarHeight(Context c) {
        return Tool.getStatusBarHeight(c);
    }

    public void backgroundAlpha(float alpha) {
        getBaseActivity().backgroundAlpha(alpha);
    }

    public void closeSoftKey() {
        getBaseActivity().closeSoftKey();
    }

    public boolean softKeyIsOpen() {
        return getBaseActivity().softKeyIsOpen();
    }
}
