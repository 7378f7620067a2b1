/*
 * Shows the company cash account as a ring of available against frozen money, plus entry rows that
 * open transaction details, recharge notes and withdrawal. The permissions "fin:account:view",
 * "fin:account:reportview" and "fin:account:put" decide which parts appear and whether the account
 * is fetched. With view permission, InitData relabels the titles, hides the should-pay row and
 * calls getAccountDetail. That call's result goes to setData, which parses and formats the amounts
 * and redraws the ring. A MeFrg.RefreshEvent from the bus runs InitData again.
 */
package com.norrera.coalunited.me.frg;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.norrera.coalunited.R;
import com.norrera.coalunited.base.BaseFragment;
import com.norrera.coalunited.common.CommonCallBack;
import com.norrera.coalunited.common.PermissionMgr;
import com.norrera.coalunited.me.activity.FinanceDetailActivity;
import com.norrera.coalunited.me.activity.RechargeDirectionActivity;
import com.norrera.coalunited.me.activity.WithDrawActivity;
import com.norrera.coalunited.me.bean.CashAccount;
import com.norrera.coalunited.me.request.AccountDetailRequest;
import com.norrera.coalunited.util.FormatUtil;
import com.norrera.coalunited.util.SizeUtils;
import com.norrera.coalunited.view.EntryViewFactory;
import com.norrera.coalunited.view.EntryViewGroup;
import com.norrera.coalunited.view.MyMoneyCircleView;
import com.squareup.otto.Subscribe;
import com.zhangbo.zlibrary.widget.LoadingDialog;

public class FinanceManageFrg extends BaseFragment implements View.OnClickListener {

    MyMoneyCircleView cpv_account;
    View layout_balance;
    TextView accBalText;
    TextView frzAmtText;
    EntryViewGroup mEntryLayout;
    LoadingDialog loadingDialog;
    LinearLayout layout_shouldPay;
    TextView shouldPay;
    TextView tv_total_title;
    TextView tv_accBal_title;

    /**
     * Fixed ids assigned to the entry views so that onClick can tell them apart; they are constant
     * values so they can serve as switch case labels.
     */
    final int id_detail = 8327185;
    final int id_recharge_remark = 8327186;
    final int id_withdraw = 8327187;

    public static FinanceManageFrg build() {
        FinanceManageFrg frg = new FinanceManageFrg();
        return frg;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frg_finance_manage, null);
        // initViews must run first because InitData uses the title views and loadingDialog that it
        // sets up.
        initViews(rootView);
        InitData();
        return rootView;
    }

    private void initViews(View rootView) {
        layout_balance = (View) findById(rootView, R.id.layout_balance);
        cpv_account = (MyMoneyCircleView) findById(rootView, R.id.cpv_account);
        accBalText = (TextView) findById(rootView, R.id.accBal);
        frzAmtText = (TextView) findById(rootView, R.id.frzAmt);
        mEntryLayout = (EntryViewGroup) findById(rootView, R.id.entryLayout);
        layout_shouldPay = (LinearLayout) findById(rootView, R.id.layout_shouldPay);
        shouldPay = (TextView) findById(rootView, R.id.shouldPay);
        tv_total_title = (TextView)findById(rootView,R.id.tv_total_title);
        tv_accBal_title = (TextView)findById(rootView,R.id.tv_accbal_title);

        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setMessage("加载数据中...");

        // The ring starts full with "0.00" and no animation until account data arrives.
        cpv_account.setPercent(1f).setAmount("0.00").setAnimaEnable(false).build();
        initEntrys();
    }

    private void InitData() {
        // Without view permission nothing is fetched, and initEntrys has already hidden the
        // balance area.
        if (PermissionMgr.checkPermission("fin:account:view")) {
            tv_total_title.setText("可用");
            tv_accBal_title.setText("冻结");
            layout_shouldPay.setVisibility(View.GONE);
            getAccountDetail();
        }
    }

    private void initEntrys() {
        EntryViewFactory.Builder builder = new EntryViewFactory.Builder(R.layout.item_entryview_new);
        int color_left = getResources().getColor(R.color.color_25);
        int color_right = getResources().getColor(R.color.color_bf);
        builder.leftTextColor(color_left)
                .rightTextColor(color_right)
                .rightDrawable(R.drawable.ic_youjiantou)
                .allClick(this);

        if(!PermissionMgr.checkPermission("fin:account:view")){
            layout_balance.setVisibility(View.GONE);
        }

        // The details entry gets a 10dp top margin and appears only with report permission; the
        // recharge entry is always added; withdrawal needs the put permission.
        if (PermissionMgr.checkPermission("fin:account:reportview"))
            mEntryLayout.addWithMargin(builder.text("交易明细", "").id(id_detail).build(getContext()), SizeUtils.dp2px(10));
        mEntryLayout.add(builder.text("充值说明", "").id(id_recharge_remark).build(getContext()));
        if (PermissionMgr.checkPermission("fin:account:put"))
            mEntryLayout.add(builder.text("提现", "").id(id_withdraw).build(getContext()));
    }


    @Override
    public void onClick(View v) {
        // The cases match the ids given to the entries in initEntrys; any other view id does
        // nothing.
        switch (v.getId()) {
            case id_detail: {
                startActivity(FinanceDetailActivity.IntentBuild(getActivity()));
            }
            break;
            case id_recharge_remark: {
                startActivity(RechargeDirectionActivity.IntentBuild(getActivity()));
            }
            break;
            case id_withdraw:
                startActivity(WithDrawActivity.IntentBuild(getActivity()));
                break;
        }
    }

    /**
     * 获取账户明细
     */
    public void getAccountDetail() {
        loadingDialog.show();
        AccountDetailRequest accountDetailRequest = new AccountDetailRequest(getActivity());
        accountDetailRequest.setGetMethod(Request.Method.GET, "");
        accountDetailRequest.setListener(new CommonCallBack<CashAccount>() {
            @Override
            public void onSuccess(CashAccount data) {
                // The dialog is dismissed whatever the fragment's state, while setData itself
                // skips updates once the fragment is detached or the activity is finishing.
                loadingDialog.dismiss();
                setData(data);
            }

            @Override
            public void onFail(int failCode, String failMessage) {
                // CommonCallBack's default failure handling runs first, and then the dialog is
                // closed.
                super.onFail(failCode, failMessage);
                loadingDialog.dismiss();

            }

        });
        accountDetailRequest.fetchDataByNetwork();
    }

    public void setData(CashAccount bean) {
        // Skips updating when there is no data, the fragment is detached or the activity is closing.
        if (bean == null || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // A null amount counts as "0.00"; a non-numeric string would make parseDouble throw.
        double can = Double.parseDouble(bean.accBal == null ? "0.00" : bean.accBal);
        double frz = Double.parseDouble(bean.frzAmt == null ? "0.00" : bean.frzAmt);

        // Each amount is shown as the rmb string followed by the comma-formatted value, with 13
        // passed through to FormatUtil.setContent2.
        FormatUtil.setContent2(accBalText, getResources().getString(R.string.rmb) + FormatUtil.formatComma(can), 13);
        FormatUtil.setContent2(frzAmtText, getResources().getString(R.string.rmb) + FormatUtil.formatComma(frz), 13);
        // For example, available 300 and frozen 100 give per = 300 / 400 = 0.75, a ring split of
        // 0.75 and 0.25, and a total of 400; when both are zero the ring is not updated and keeps
        // whatever it last showed.
        boolean isNoAmount = can == 0 && frz == 0;
        float per = isNoAmount ? 1 : FormatUtil.floatTofloat((float) (can / (frz + can)));
        if (!isNoAmount)
            cpv_account.setPercent(per, 1 - per).setAmount(FormatUtil.formatComma(can + frz)).setAnimaEnable(true).build();
    }

    @Subscribe
    public void refresh(MeFrg.RefreshEvent event) {
        InitData();
    }

    @Override
    protected boolean isEBusAuto() {
        return true;
    }
}
