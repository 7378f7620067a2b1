/*
 * Base for the app's activities. Each one adds itself to a static list on creation and removes
 * itself on destruction, and the static finish helpers walk that list from the newest entry down.
 * Otto bus registration is chosen per subclass: with isEBusAuto true it spans onCreate to
 * onDestroy; otherwise, while isRegisterBus is true, it spans onResume to onPause. The class also
 * sets the status bar colour once per instance, reuses one login popup, and offers keyboard,
 * toast, window-alpha and screen-size helpers.
 */
package com.norrera.coalunited.base;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.norrera.coalunited.R;
import com.norrera.coalunited.me.View.LoginPopup;
import com.githang.statusbar.StatusBarCompat;
import com.squareup.otto.Bus;
import com.telrazo.sijibao.utl.BusProvider;
import com.telrazo.sijibao.utl.DimenTool;
import com.telrazo.sijibao.utl.ToastUtl;
import com.zhangbo.zlibrary.mvpbase.IPresent;

import java.util.ArrayList;
import java.util.List;

/**
 * APP中基类Activity
 * 主要处理Activity管理,
 * 键盘收起等功能
 */
public class BaseActivity extends FragmentActivity {

    /**
     * 系统所有的activity集合
     */
    public static List<Activity> activities = new ArrayList<>();

    /** * 添加到Activit
     *
     * @param activity
     */
    public static void add(Activity activity) {
        getActivities().add(activity);
    }

    /**
     * 从activity集合中删除指定的activity
     *
     * @param activity
     */
    public static void remove(Activity activity) {
        getActivities().remove(activity);
    }

    /**
     * finish()所有的Activity
     */
    public static void finishAll() {
        // finish() only requests closing; the entry leaves the list later, in onDestroy, so the
        // indexes stay valid during the loop.
        List<Activity> items = getActivities();
        for (int i = 0; i < items.size(); i++) {
            items.get(i).finish();
        }
    }

    /**
     * 移除Activity,直到传进来的activity
     *
     * @param activity
     */
    public static void finishUntil(Activity activity) {
        List<Activity> activities = getActivities();
        // Walks from the newest activity down to index 1, finishing each one until the given
        // activity is met, and index 0 is never finished. With the list [A, B, C] and activity A,
        // i=2 finishes C and i=1 finishes B.
        for (int i = activities.size() - 1; i > 0; i--) {
            if (activity == activities.get(i)) {
                return;
            }
            activities.get(i).finish();
        }
    }

    /**
     * 删除直到指定clazz对应的Activity
     * @param clazz
     */
    public static void finishUntil(java.lang.Class<?> clazz) {
        List<Activity> activities = getActivities();
        for (int i = activities.size() - 1; i > 0; i--) {
            // Same walk as above, stopping at the first instance of clazz or of a subclass of it.
            if (clazz.isInstance(activities.get(i))) {
                return;
            }
            activities.get(i).finish();
        }
    }

    public static List<Activity> getActivities() {
        // Recreates the list if it was set to null, since the field is public and can be
        // reassigned.
        if (activities == null) {
            activities = new ArrayList<Activity>();
        }
        return activities;
    }

    /**
     * 关闭软键盘输入法
     */
    public void closeSoftKey() {
        InputMethodManager manager = ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE));
        try {
            // Uses the decor view's window token, so no particular focused view is needed.
            manager.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断输入法是否处于激活状态
     * @return
     */
    public boolean softKeyIsOpen() {
        boolean isOpen;
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The result is exactly InputMethodManager.isActive().
        if (imm.isActive()) {
            isOpen = true;
        } else {
            isOpen = false;
        }
        return isOpen;
    }

    protected IPresent mPresent;
    protected Context mContext;

    /**
     * Fallback for isDestroyed() below API 17; it is set only after super.onDestroy() returns.
     */
    protected boolean isDestory = false;

    //是否主动注册到EventBus
    protected boolean isEBusAuto = false;

    protected boolean initStatus = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Added first, so finishAll and finishUntil can reach the activity as soon as it exists.
        add(this);

        isDestory = false;
        super.onCreate(savedInstanceState);
        // Read once here, so onResume, onPause and onDestroy all act on the same choice.
        isEBusAuto = isEBusAuto();
        if (isEBusAuto) {
            getBus().register(this);
        }
        mContext = this;

    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public boolean isDestroyed() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return super.isDestroyed();
        }
        return isDestory;
    }

    /**
     * 提示框
     *
     * @param msg
     */
    public void toastInfo(String msg) {
        //内容为"成功"时不显示
        if (msg == null) {
            return;
        }
        if (!msg.equals("成功")) {
            ToastUtl.showToast(msg, this, Toast.LENGTH_SHORT);
        }
    }
    //通用Activity处理
    //获取屏幕宽度
    public int getWidth() {
        return DimenTool.getWidthPx(this);
    }

    //获取屏幕高度
    public int getHeight() {
        return DimenTool.getHeightPx(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only non-auto activities register here, so they receive bus events only while in the
        // foreground. Pairing this with onPause keeps register and unregister calls balanced.
        if (!isEBusAuto && isRegisterBus()) {
            getBus().register(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!isEBusAuto && isRegisterBus()) {
            getBus().unregister(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // initStatus stops the colour from being applied again each time the activity returns to
        // the foreground.
        if(!initStatus){
            StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.main_blue_dark));
            initStatus = true;
        }

    }

    ;

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy, so the finish helpers no longer see this instance.
        remove(this);
        if (isEBusAuto) {
            getBus().unregister(this);
        }
        super.onDestroy();
        isDestory = true;
        if (mPresent != null) {
            // Detaches the presenter that a subclass may have stored in mPresent.
            mPresent.dettchView();
        }
    }

    protected boolean isEBusAuto() {
        return false;
    }

    protected boolean isRegisterBus() {
        return true;
    }

    /**
     * 获取Bus
     *
     * @return
     */
    public Bus getBus() {
        return BusProvider.getInstance();
    }

    LoginPopup mLogiPop;

    /**
     * 显示登录窗口
     */
    public void showLoginPop() {
        getLoginPop().show(this);
    }

    @SuppressLint("WrongConstant")
    private LoginPopup getLoginPop() {
        // Created lazily and kept for the activity's life, so repeated calls show the same popup
        // instance.
        if (mLogiPop == null) {
            mLogiPop = new LoginPopup(this);
        }
        // Both soft input modes are applied on every call, with the resize mode set last.
        mLogiPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        mLogiPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return mLogiPop;
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @params bgAlpha 屏幕透明度0.0-1.0 1表示完全不透明
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // setAttributes writes the changed alpha back to the window; changing lp alone is not
        // applied.
        getWindow().setAttributes(lp);
    }

    /**
     * 获取当前activity对象
     *
     * @return
     */
    public BaseActivity getActivity() {
        return this;
    }

    /**
     * findViewById whose result needs no cast.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findById(int id) {
        // The cast is unchecked, so a wrong type at the call site fails with ClassCastException
        // where the result is assigned.
        return (T) findViewById(id);
    }
}
