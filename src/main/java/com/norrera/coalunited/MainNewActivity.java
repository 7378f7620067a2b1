/*
 * Hosts the app's four bottom tabs: it builds their fragments and hands them, with titles and
 * icons, to EasyNavigationBar, which reports taps back through onTabClickEvent. The current tab is
 * kept in mTabIndex, saved in the instance state and restored on recreation, and some account
 * events reset it to the first tab. The push service starts and stops with the login state, both
 * at creation and when a LoginEvent arrives on the Otto bus. Because isEBusAuto returns true, the
 * activity stays registered to that bus from creation to destruction.
 */
package com.norrera.coalunited;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;

import com.norrera.coalunited.base.AppConfig;
import com.norrera.coalunited.base.BaseActivity;
import com.norrera.coalunited.base.MyApp;
import com.norrera.coalunited.common.AccountMgr;
import com.norrera.coalunited.common.CommonHelper;
import com.norrera.coalunited.index.IndexFragment;
import com.norrera.coalunited.mall.frg.MallFrg;
import com.norrera.coalunited.me.View.LoginEvent;
import com.norrera.coalunited.me.frg.MeFrg;
import com.norrera.coalunited.order.frg.MainProtocolFrag;
import com.norrera.coalunited.service.UpdateNewCityService;
import com.norrera.coalunited.util.LogUtils;
import com.norrera.coalunited.util.Toaster;
import com.norrera.coalunited.widget.EasyNavigationBar;
import com.squareup.otto.Subscribe;
import com.zhangbo.zlibrary.widget.PermissionHandler;

import cc.zuv.android.pusher.service.PusherService;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页面
 * 首页 , mall商城, 合同, 我的 
 */
public class MainNewActivity extends BaseActivity implements EasyNavigationBar.OnTabClickListener {

    EasyNavigationBar navigationBar;

    private String[] tabText = {"首页", "商城", "合同", "我的"};

    //未选中icon
    private int[] normalIcon = {R.mipmap.ico_index_n, R.mipmap.ico_sc_n, R.mipmap.ico_ht_n, R.mipmap.ico_mine_n};

    //选中时icon
    private int[] selectIcon = {R.mipmap.ico_index, R.mipmap.ico_sc, R.mipmap.ico_ht, R.mipmap.ico_mine};
    /**
     * Fragment order must match tabText and the icon arrays, because the bar pairs them by
     * position. Positions 2 and 3 are the ones onTabClickEvent keeps behind login.
     */
    private List<Fragment> mFragment = new ArrayList<>();

    public static Intent intentBuilder(Context context) {
        return new Intent(context, MainNewActivity.class);
    }
    /**
     * Index of the last tab the user was allowed to open. It is written only on permitted taps and
     * on account events, then saved under "currentindex".
     */
    int mTabIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_new);

        navigationBar = findById(R.id.navigationBar);
        // Cleared first so the list holds exactly the four fragments added below.
        mFragment.clear();

        //添加fragment
        mFragment.add(new IndexFragment());
        mFragment.add(MallFrg.build());
        mFragment.add(new MainProtocolFrag());
        mFragment.add(MeFrg.build());

        navigationBar.titleItems(tabText)
                .normalIconItems(normalIcon)
                .selectIconItems(selectIcon)
                .fragmentList(mFragment)
                .fragmentManager(getSupportFragmentManager())
                .addLayoutRule(0)
                .normalTextColor(Color.parseColor("#93A4B5"))
                .selectTextColor(Color.parseColor("#333333"))
                .addLayoutBottom(0)
                .canScroll(false)
                .hasPadding(true)
                .onTabClickListener(this)
                .mode(0)
                .build();
        // After recreation the saved index replaces the default 0, so a user who was on the
        // contract tab (2) comes back to it.
        if (savedInstanceState != null) {
            mTabIndex = savedInstanceState.getInt("currentindex");
        }
        navigationBar.selectTab(mTabIndex);
        // Started on every creation whatever the login state. Push starts here only when logged
        // in; otherwise it waits for a login event of type 1.
        startService(new Intent(this, UpdateNewCityService.class));
        if (AccountMgr.isLogin()) startPush();

        new CommonHelper().requestIsSetPwd(this);//图案密码请求

    }

    /**
     * 推送服务: 绑定当前登录账号
     */
    private void startPush() {
        // The push host is HOST_PUSH joined to the push port with a colon. The account name and
        // device code let the service bind this device to the logged-in user.
        startService(new Intent(this, PusherService.class)
                .putExtra("host_push", AppConfig.HOST_PUSH + ":" + MyApp.getInstance().getPushPort())
                .putExtra("userCode", AccountMgr.getUserName())
                .putExtra("deviceCode", MyApp.getInstance().getDeviceCode()));
    }

    @Override
    public boolean onTabClickEvent(View view, int position) {
        LogUtils.d("onTabClickEvent postion==" + position);
        boolean result;
        // Tabs 2 and 3 need login. Without it the login popup is shown, true is returned and
        // mTabIndex is left unchanged; in any other case the position is recorded and false is
        // returned.
        if (((position == 2) || (position == 3)) && !AccountMgr.isLogin()) {
            //合同和我的需要登录
            result = true;
        } else {
            result = false;
            mTabIndex = position;
        }
        if (result) {
            showLoginPop();
            return true;
        }
        return false;
    }

    @Subscribe
    public void onLoginEvent(LoginEvent event) {
        // Type 1 starts push and repeats the pattern password request. Every other type stops the
        // push service before the type-specific handling below.
        if (event.type == 1) {
            startPush();
            new CommonHelper().requestIsSetPwd(this);
        } else {
            stopService(new Intent(this, PusherService.class));
        }
        //登录异常,返回首页,弹出登录界面
        //退出登录,返回首页
        if (event.type == 2) {
            // Type 2 is posted by BaseEngine when a response carries status 401. The activities
            // opened above this one are finished, the first tab is selected, and the login popup
            // is shown with a token-missing toast.
            finishUntil(this);
            mTabIndex = 0;
            navigationBar.selectTab(0);
            showLoginPop();
            Toaster.show(R.string.toast_token_miss);
        } else if (event.type == 3) {
            // Type 3 only resets to the first tab, with no popup.
            mTabIndex = 0;
            navigationBar.selectTab(0);
        }
    }

    /**
     * 双击退出系统使用
     */
    long mLastTime;

    @Override
    public void onBackPressed() {
        long current = System.currentTimeMillis();
        // Exit needs two presses within 2000 ms. Presses at 10000 and then 11500 exit; presses at
        // 10000 and then 12500 show the tip again and restart the window from 12500.
        if (current - mLastTime > 2000) {
            Toaster.show(R.string.tip_exit);
            mLastTime = current;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.d("MainNewActivity onNewIntent");
        // Repeats the pattern password request whenever the running activity is brought back with
        // a new intent.
        new CommonHelper().requestIsSetPwd(this);//图案密码请求
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key that onCreate reads back.
        outState.putInt("currentindex", mTabIndex);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the results to the shared PermissionHandler, so requests made through it get
        // their callbacks.
        PermissionHandler.getInstance().onRequestPermissionResult(
                requestCode, permissions, grantResults);
    }

    @Override
    protected boolean isEBusAuto() {
        return true;
    }
}
