/*
 * "Me" screen. onCreateView inflates the layout, builds eleven entry rows, each tagged with a
 * constant id, and shows the cached user and company names while the company detail is fetched
 * again. Every row's click goes to onClick, which switches on the id, checks the permission the
 * row needs (a failed check shows the no-permission toast) and then starts the matching screen.
 * isEBusAuto returns true, so the fragment stays on the bus from onCreate to onDestroy and also
 * receives login events while another screen is in front.
 */
package com.norrera.coalunited.me.frg;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.norrera.coalunited.R;
import com.norrera.coalunited.base.BaseFragment;
import com.norrera.coalunited.bean.Company;
import com.norrera.coalunited.common.AccountMgr;
import com.norrera.coalunited.common.CommonCallBack;
import com.norrera.coalunited.common.Constant;
import com.norrera.coalunited.common.FragActivityWrapper;
import com.norrera.coalunited.common.PermissionMgr;
import com.norrera.coalunited.mall.activity.PublishActivity;
import com.norrera.coalunited.me.View.LoginEvent;
import com.norrera.coalunited.me.activity.AdvancePaymentListActivity;
import com.norrera.coalunited.me.activity.CmyInfoActivity;
import com.norrera.coalunited.me.activity.FinanceManageActivity;
import com.norrera.coalunited.me.activity.MyGoodsActivity;
import com.norrera.coalunited.me.activity.SystemSetActivity;
import com.norrera.coalunited.me.request.CmyDetailRequest;
import com.norrera.coalunited.order.frg.MainFocusFrag;
import com.norrera.coalunited.util.SizeUtils;
import com.norrera.coalunited.view.EntryViewFactory;
import com.norrera.coalunited.view.EntryViewGroup;
import com.norrera.coalunited.zmodule.addressmgr.MyAddressActivity;
import com.norrera.coalunited.zmodule.view.InvoiceListActivity;
import com.norrera.coalunited.zmodule.view.SupplyShoperListActivity;
import com.squareup.otto.Subscribe;

/**
 * 我的: 用户名, 企业名, 各功能入口
 * Every entry is shown; the permission is checked on click, with the usual no-permission toast.
 */
public class MeFrg extends BaseFragment implements View.OnClickListener {

    /**
     * Filled from AccountMgr by showUser, which both the initial display and the request callback
     * call.
     */
    TextView tv_name;
    TextView tv_company;
    /**
     * Holds the entry rows; the ids set on the rows are what onClick switches on.
     */
    EntryViewGroup mEntryLayout;

    /**
     * Entry row ids, used as case labels in onClick.
     */
    final int id_finance = 8327201;
    /**
     * Consecutive values from 8327201 up to 8327211 for id_setting (id_focus is 8327208). Because
     * each field is final and set from a constant expression, it is a compile-time constant, which
     * the switch in onClick needs for its case labels.
     */
    final int id_advance = id_finance + 1;
    final int id_invoice = id_finance + 2;
    final int id_goods = id_finance + 3;
    final int id_goods_check = id_finance + 4;
    final int id_publish = id_finance + 5;
    final int id_supplier = id_finance + 6;
    final int id_focus = id_finance + 7;
    final int id_address = id_finance + 8;
    final int id_company = id_finance + 9;
    final int id_setting = id_finance + 10;

    public static MeFrg build() {
        return new MeFrg();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frg_me, null);
        tv_name = findById(rootView, R.id.tv_name);
        tv_company = findById(rootView, R.id.tv_company);
        mEntryLayout = findById(rootView, R.id.entryLayout);
        initEntrys();
        getCmyDetail();
        return rootView;
    }

    private void initEntrys() {
        // The builder is set up once with colours, arrow and click listener; each row below
        // changes only its text and id before build.
        EntryViewFactory.Builder builder = new EntryViewFactory.Builder(R.layout.item_entryview_new);
        // allClick(this) routes every row's click to this fragment's onClick.
        builder.leftTextColor(getResources().getColor(R.color.color_25))
                .rightTextColor(getResources().getColor(R.color.color_bf))
                .rightDrawable(R.drawable.ic_youjiantou)
                .allClick(this);
        int margin = SizeUtils.dp2px(10);

        // Rows added with addWithMargin get the 10 dp gap above them, the others are added
        // plainly, which splits the list into blocks of 3, 4, 3 and 1 rows.
        mEntryLayout.addWithMargin(builder.text("财务管理", "").id(id_finance).build(getContext()), margin)
                .add(builder.text("预付款管理", "").id(id_advance).build(getContext()))
                .add(builder.text("发票", "").id(id_invoice).build(getContext()))
                .addWithMargin(builder.text("我的商品", "").id(id_goods).build(getContext()), margin)
                .add(builder.text("商品审核", "").id(id_goods_check).build(getContext()))
                .add(builder.text("添加商品", "").id(id_publish).build(getContext()))
                .add(builder.text("供应商目录", "").id(id_supplier).build(getContext()))
                .addWithMargin(builder.text("我的关注", "").id(id_focus).build(getContext()), margin)
                .add(builder.text("常用地址", "").id(id_address).build(getContext()))
                .add(builder.text("企业信息", "").id(id_company).build(getContext()))
                .addWithMargin(builder.text("系统设置", "").id(id_setting).build(getContext()), margin);
    }

    @Override
    public void onClick(View v) {
        // A row id with no case here does nothing when tapped.
        switch (v.getId()) {
            case id_finance:
                if (PermissionMgr.checkPermissionWithToast(Constant.Permission.FIN_ACCOUNT_VIEW))
                    startActivity(FinanceManageActivity.IntentBuild(getActivity()));
                break;
            // This row and the address row open with no permission check.
            case id_advance:
                startActivity(AdvancePaymentListActivity.IntentBuild(getActivity()));
                break;
            case id_invoice:
                if (PermissionMgr.checkPermissionWithToast(Constant.Permission.ACCOUNT_BILLNO_VIEW))
                    startActivity(new Intent(getActivity(), InvoiceListActivity.class));
                break;
            case id_goods:
                if (PermissionMgr.checkPermissionWithToast(Constant.Permission.SALE_GOODS_VIEW))
                    startActivity(MyGoodsActivity.IntentBuild(getActivity()));
                break;
            // FragActivityWrapper gets a title and a fragment class name, so the review list runs
            // inside a generic activity.
            case id_goods_check:
                if (PermissionMgr.checkPermissionWithToast(Constant.Permission.SALE_GOODSCHECK_VIEW))
                    startActivity(FragActivityWrapper.IntentBuild(getActivity(), "商品审核",
                            MyGoodsCheckFrg.class.getName()));
                break;
            case id_publish:
                if (PermissionMgr.checkPermissionWithToast(Constant.Permission.SALE_GOODS_ADD))
                    startActivity(PublishActivity.IntentBuild(getActivity()));
                break;
            case id_supplier:
                if (PermissionMgr.checkPermissionWithToast(Constant.Permission.SALE_SUPPLIER_VIEW))
                    startActivity(new Intent(getActivity(), SupplyShoperListActivity.class));
                break;
            case id_focus:
                // 关注商品或关注商户, 有其一即可
                if (PermissionMgr.checkPermission(Constant.Permission.ATTENTION_GOODS_VIEW)
                        || PermissionMgr.checkPermissionWithToast(Constant.Permission.ATTENTION_MERCHANT_VIEW))
                    startActivity(FragActivityWrapper.IntentBuild(getActivity(), "我的关注",
                            MainFocusFrag.class.getName()));
                break;
            case id_address:
                startActivity(MyAddressActivity.intentBuild(getActivity()));
                break;
            case id_company:
                if (PermissionMgr.checkPermissionWithToast(Constant.Permission.SETTING_MYCENTER_VIEW))
                    startActivity(CmyInfoActivity.IntentBuild(getActivity()));
                break;
            case id_setting:
                if (PermissionMgr.checkPermissionWithToast(Constant.Permission.SETTING_LAYOUT_VIEW))
                    startActivity(SystemSetActivity.IntentBuild(getActivity()));
                break;
        }
    }

    /**
     * Reads only AccountMgr's cache, so it can run before and after the request.
     */
    private void showUser() {
        tv_name.setText(AccountMgr.getUserNick());
        tv_company.setText(AccountMgr.getCompanyName());
    }

    /**
     * 获取企业信息, 存入AccountMgr后显示
     */
    public void getCmyDetail() {
        // Shows the cached names at once, so the screen is not blank while the request is in
        // flight.
        showUser();
        CmyDetailRequest request = new CmyDetailRequest(getActivity());
        // GET with an empty parameter string.
        request.setGetMethod(Request.Method.GET, "");
        request.setListener(new CommonCallBack<Company>() {
            @Override
            public void onSuccess(Company data) {
                // Drops the result if the fragment has left its host, so views are not updated
                // after that.
                if (isNull()) return;
                // Stores the company first, so that showUser, reading back from AccountMgr, shows
                // the new name.
                AccountMgr.putCompany(data);
                showUser();
            }
        });
        request.fetchDataByNetwork();
    }

    /**
     * Posted on the bus after a withdrawal (WithDrawFrg); FinanceManageFrg reloads the account.
     */
    public static class RefreshEvent {

    }

    @Subscribe
    public void onLoginEvent(LoginEvent loginEvent) {
        // 重新登录后账号可能已变
        if (loginEvent.type == 1) {
            // Login events of any other type are ignored.
            getCmyDetail();
        }
    }

    @Override
    protected boolean isEBusAuto() {
        // Registers in onCreate and unregisters in onDestroy, so a login finished on another
        // screen still refreshes this one.
        return true;
    }
}
