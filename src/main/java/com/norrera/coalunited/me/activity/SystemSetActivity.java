/*
 * Builds the settings screen: a column of entry rows plus a logout button, all handled by one
 * click listener that branches on the view id. Each row is given an id offset from a shared base
 * so onClick can tell the rows apart. The staff row is added only when the user holds the
 * company:user:view permission. The other rows open the login-password, payment-password and
 * privacy screens, check for an upgrade, or clear the cache. Logout clears the account, posts a
 * LoginEvent and closes the screen.
 */
package com.norrera.coalunited.me.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.norrera.coalunited.R;
import com.norrera.coalunited.base.BaseActivity;
import com.norrera.coalunited.base.TitleFragment;
import com.norrera.coalunited.common.AccountMgr;
import com.norrera.coalunited.common.PermissionMgr;
import com.norrera.coalunited.me.View.LoginEvent;
import com.norrera.coalunited.util.SizeUtils;
import com.norrera.coalunited.util.Toaster;
import com.norrera.coalunited.util.VersionUtils;
import com.norrera.coalunited.view.EntryViewFactory;
import com.norrera.coalunited.view.EntryViewGroup;
import com.tencent.bugly.beta.Beta;
import com.telrazo.sijibao.utl.BusProvider;
import com.zhangbo.zlibrary.util.DataCleanManager;
import com.zhangbo.zlibrary.widget.LoadingDialog;

/**
 * 系统设置
 */

public class SystemSetActivity extends BaseActivity implements View.OnClickListener {

    EntryViewGroup entryGroup;
    /**
     * Row ids are set by hand at fixed offsets from this base. They must stay distinct from one
     * another and from layout ids such as tv_exit, or onClick would send taps to the wrong branch.
     */
    final int id_trader = 8327169;
    final int id_login_pwd = id_trader + 1;
    final int id_pay_pwd = id_trader + 2;
    final int id_version = id_trader + 3;
    final int id_privacy = id_trader + 6;
    final int id_cache = id_trader + 4;
    final int id_about = id_trader + 5;

    LoadingDialog loadingDialog;

    public static Intent IntentBuild(Context from) {
        Intent intent = new Intent(from, SystemSetActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_set);
        initViews();
    }

    private void initViews() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.titleLayout, TitleFragment.build("系统设置", true));
        transaction.commit();
        findViewById(R.id.tv_exit).setOnClickListener(this);

        entryGroup = (EntryViewGroup) findById(R.id.entryLayout);
        initEntrys();
    }

    private void initEntrys() {
        // One builder is reused for every row. The colours, arrow and click listener are set once
        // here, and each row sets only its own text and id before build.
        EntryViewFactory.Builder builder = new EntryViewFactory.Builder(R.layout.item_entryview_new);
        int color_222 = getResources().getColor(R.color.color_25);
        int color_888 = getResources().getColor(R.color.color_bf);
        builder.leftTextColor(color_222).rightTextColor(color_888).rightDrawable(R.drawable.ic_youjiantou).allClick(this);

        // The staff management row appears only with this permission, so its branch in onClick
        // cannot fire without it.
        if (PermissionMgr.checkPermission("company:user:view")) {
            entryGroup.add(builder.text("员工管理", "").id(id_trader).build(this));
        }

        // The payment password row shows 未设置 only when no payment password is set. The version row
        // shows the app version name and is set off by a 10dp margin. The cache row shows the
        // formatted cache size at build time.
        entryGroup.add(builder.text("登录密码", "").id(id_login_pwd).build(this))
                .add(builder.text("支付密码", AccountMgr.isSetPassWord() ? "" : "未设置")
                        .id(id_pay_pwd).build(this))
                .addWithMargin(builder.text("当前版本", VersionUtils.getAppVersionName(getActivity()))
                        .id(id_version).build(this), SizeUtils.dp2px(10))
                .add(builder.text("煤链社隐私保护指引", "").id(id_privacy).build(this))
                .add(builder.text("清除缓存", DataCleanManager.getFormatCacheSize(this)).id(id_cache).build(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_exit:
                // Order matters: the account is logged out, then LoginEvent(3) goes out on the
                // bus, then the screen closes.
                AccountMgr.loginOut();
                BusProvider.getInstance().post(new LoginEvent(3));
                finish();
                break;
            case id_trader:
                startActivity(TradersManagerActivity.IntentBuild(getActivity()));
                break;
            case id_login_pwd:
                startActivity(RevisePwdActivity.IntentBuild(getActivity()));
                break;
            case id_privacy: {
                startActivity(WebViewActivity.build(this, "http://www.app-host.example/static/privacy.html", ""));
                break;
            }
            case id_cache:
                cleanCache();
                break;
            case id_version:
                // Tapping the version row asks the upgrade library to check for a new version.
                Beta.checkUpgrade(true, false);
                break;
            case id_about:
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
            case id_pay_pwd:
                // If a payment password exists, the change flow opens. Otherwise the first setup
                // step opens with pwdType set to CREATE.
                if (AccountMgr.isSetPassWord()) {
                    startActivity(PayPwdActivity.IntentBuild(getActivity()));
                } else {
                    Intent intent = PayPwdFirstStepActivity.IntentBuild(getActivity());
                    intent.putExtra("pwdType", "CREATE");
                    startActivity(intent);
                }
                break;
        }
    }

    private void cleanCache() {
        long cache = DataCleanManager.getCacheSize(this);
        // A size under 1000, as returned by getCacheSize, counts as no cache and skips clearing.
        if (cache < 1000) {
            Toaster.show("当前无缓存");
            return;
        }
        // The dialog is created on the first clear and reused after that.
        if (loadingDialog == null)
            loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        DataCleanManager.clearAllCache(this);
        Toaster.show("清除成功");
        loadingDialog.dismiss();
        // The cache row is found by its assigned id, and its value text is set to 0K rather than
        // measured again.
        TextView tvsize = (TextView) entryGroup.findViewById(id_cache).findViewById(R.id.tv_entry_value);
        tvsize.setText("0K");
    }


}
