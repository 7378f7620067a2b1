/*
 * Shows one contract identified by the "id" extra. initPresent wires a SubmitPresent to the detail
 * model; refresh delivers the loaded bean to bindData, which stores it in mProtocolBean and fills
 * the content, add, operate, plan and advance slots in setData. The title's "更多" button opens a
 * popup built from OrderDetailPop. Otto @Subscribe handlers receive that popup's events, dismiss
 * it, and then open related list or log screens or confirm and send a close request. A successful
 * close and a RefreshEvent both call refresh, which reloads the data and rebinds every slot.
 */
package com.norrera.coalunited.zmodule.protocol;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.norrera.coalunited.R;
import com.norrera.coalunited.base.BaseActivity;
import com.norrera.coalunited.base.TitleFragment;
import com.norrera.coalunited.bean.ProtocolDetailBean;
import com.norrera.coalunited.common.AccountMgr;
import com.norrera.coalunited.common.CommonCallBack;
import com.norrera.coalunited.common.PermissionMgr;
import com.norrera.coalunited.order.activity.AssureOrderListActivity;
import com.norrera.coalunited.order.activity.OrderLogActivity;
import com.norrera.coalunited.order.frg.AddPlanHeadFrg;
import com.norrera.coalunited.order.frg.OrderManagerListFrg;
import com.norrera.coalunited.order.frg.ProtocolAdvanceFrg;
import com.norrera.coalunited.order.pop.OrderDetailPop;
import com.norrera.coalunited.util.LogUtils;
import com.norrera.coalunited.view.TwoBtnDialog;
import com.norrera.coalunited.widget.BasicPopup;
import com.norrera.coalunited.zmodule.model.ProtocolModelPool;
import com.norrera.coalunited.zmodule.model.SimpleRequest;
import com.squareup.otto.Subscribe;
import com.telrazo.sijibao.utl.DimenTool;
import com.telrazo.sijibao.utl.Tool;
import com.zhangbo.zlibrary.mvpbase.IViewAdapter;
import com.zhangbo.zlibrary.mvpbase.SubmitPresent;

public class ProtocolDetailActivity extends BaseActivity implements IViewAdapter<ProtocolDetailBean> {

    /**
     * "id" becomes orderId for the detail model. "type" feeds isTerminable, where 0 is the
     * contract-management list and also the default when the extra is absent.
     */
    public static Intent intentBuilder(Context context, String id, int type) {
        Intent intent = new Intent(context, ProtocolDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        return intent;
    }

    FrameLayout titleLayout;
    FrameLayout addLayout;
    FrameLayout oprateLayout;
    FrameLayout planLayout;
    FrameLayout advanceLayout;
    /**
     * 订单ID
     */
    private String orderId;

    /**
     * 0 合同管理
     */
    public int type;

    @Override
    protected boolean isEBusAuto() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        initViews();
        initPresent();
    }

    private void initViews() {
        titleLayout = (FrameLayout) findById(R.id.titleLayout);
        addLayout = (FrameLayout) findById(R.id.addLayout);
        oprateLayout = (FrameLayout) findById(R.id.oprateLayout);
        planLayout = (FrameLayout) findById(R.id.planLayout);
        advanceLayout = (FrameLayout) findById(R.id.advanceLayout);

        // Extras are read here, and onCreate calls initViews before initPresent, which needs
        // orderId.
        orderId = getIntent().getStringExtra("id");
        type = getIntent().getIntExtra("type", 0);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The button delegates to onRightBarClick, which ignores clicks until data has loaded.
        ft.replace(R.id.titleLayout, TitleFragment.build("合同", true, new TitleFragment.TitleButton("更多", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightBarClick(v);
            }
        })));
        ft.commit();
    }

    /**
     * The popup is created on first click and reused afterwards, so
     * showCompleteBtn(isTerminable()) is evaluated only when it is first built.
     */
    PopupWindow mOperatePop;
    ProtocolDetailBean mProtocolBean;


    /**
     * Empty marker event. Receiving it makes this screen reload through refresh.
     */
    public static class RefreshEvent {
    }


    private void onRightBarClick(View view) {
        // isTerminable and the event handlers read mProtocolBean, so nothing is built before
        // bindData has run.
        if (mProtocolBean == null) {
            return;
        }

        if (mOperatePop == null) {
            OrderDetailPop detailPop = OrderDetailPop.build(getActivity());
            detailPop.showCompleteBtn(isTerminable());
            mOperatePop = new BasicPopup(this);
            mOperatePop.setContentView(detailPop);
            ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.transparent));
            mOperatePop.setBackgroundDrawable(dw);
        }
        // Anchored at the top-right: 5dp in from the right edge, and vertically at title height
        // plus status bar height minus 10dp, so it overlaps the title bar's lower 10dp. At density
        // 2, 5dp is 10px.
        mOperatePop.showAtLocation(view, Gravity.RIGHT | Gravity.TOP,
                DimenTool.dip2px(getActivity(), 5), getResources().getDimensionPixelSize(R.dimen.titleHeight) + Tool.getStatusBarHeight(getActivity())
                        - DimenTool.dip2px(getActivity(), 10));
    }

    /**
     * The model and view must be set before build, and refresh starts the load whose result
     * reaches bindData.
     */
    private void initPresent() {
        mPresent = new SubmitPresent(this);
        mPresent.setModel(ProtocolModelPool.getProtocolDetail(this, orderId));
        mPresent.setView(this);
        mPresent.build();
        mPresent.refresh();
    }

    @Override
    public void bindData(ProtocolDetailBean orderDetail) {
        LogUtils.d(orderDetail.toString());
        mProtocolBean = orderDetail;
        setData(mProtocolBean);
    }

    /**
     * One transaction replaces all slots. commitAllowingStateLoss avoids the exception a plain
     * commit throws if a network result arrives after the activity's state was saved.
     */
    public void setData(ProtocolDetailBean bean) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.contentLayout, ProtocolDetailFrg.build(bean));

        if (AccountMgr.isPurchaser() && bean.getDetailInfo().getStatus() == 10) {
            //采购商 待提交 状态下,显示添加计划单的frg
            ft.replace(R.id.addLayout, AddPlanHeadFrg.build(bean));
        } else {
            // Empty branches clear the container's views so a slot from an earlier bind is not
            // left showing.
            addLayout.removeAllViews();
        }

        ft.replace(R.id.oprateLayout, OrderManagerListFrg.build(bean));

        if (bean.getDetailFlow() != null) {
            ft.replace(R.id.planLayout, ProtocolHeadFrg.build(bean, type));
        } else {
            planLayout.removeAllViews();
        }
        // Both conditions are required: advance info must exist and the delivery pay type must
        // equal "BEFOREADFFROZEN". TextUtils.equals returns false rather than throwing when the
        // type is null.
        if (bean.getDetailAdvanceInfo() != null
                && TextUtils.equals("BEFOREADFFROZEN", bean.getDetailInfo().getDeliveryPayType())) {
            ft.replace(R.id.advanceLayout, ProtocolAdvanceFrg.build(bean.getDetailAdvanceInfo(), bean.getDetailInfo().getProtocolSn()));
        } else {
            advanceLayout.removeAllViews();
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * 判断是否能终止
     */
    private boolean isTerminable() {
        // Example: type 0 with status 20 and operate permission returns true. Type 0 with status
        // 40, or any status with type 1, returns false.
        int status = mProtocolBean.getDetailInfo().getStatus();
        boolean statusJudge = false;
        //合同列表页面
        if (type == 0) {
            if (status == 10 || status == 20 || status == 30) {
                statusJudge = true;
            }
        }
        //根据权限判断是否显示权限,按钮
        boolean permissonJudge = PermissionMgr.hasProtocalOperatePermission();
        return statusJudge && permissonJudge;
    }

    @Subscribe
    public void assureplanlist(OrderDetailPop.OrderPlanEvent event) {
        if (mOperatePop != null) {
            mOperatePop.dismiss();
        }

        ProtocolOrderListActivity.start(this, mProtocolBean.getDetailInfo().getProtocolId(), mProtocolBean.getDetailInfo().getProtocolSn());
    }

    @Subscribe
    public void assureList(OrderDetailPop.AssureOrderEvent event) {
        if (mOperatePop != null) {
            mOperatePop.dismiss();
        }

        startActivity(AssureOrderListActivity.intentBuilder(getActivity(), mProtocolBean.getDetailInfo().getProtocolId()));
    }

    @Subscribe
    public void orderLog(OrderDetailPop.OrderLogEvent event) {
        if (mOperatePop != null) {
            mOperatePop.dismiss();
        }

        startActivity(OrderLogActivity.intentBuilder(getActivity(), mProtocolBean.getDetailInfo().getProtocolId()));
    }

    @Subscribe
    public void orderComplete(OrderDetailPop.OrderCompleteEvent event) {
        if (mOperatePop != null) {
            mOperatePop.dismiss();
        }

        // Termination needs confirmation. The cancel button has no listener and only closes the
        // dialog.
        TwoBtnDialog dialog = new TwoBtnDialog(getActivity());
        dialog.setTitle("终止合同");
        dialog.setMessage("是否确定终止合同？");
        dialog.setNegativeBtn("取消", null);
        dialog.setPositiveBtn("是", new TwoBtnDialog.OnBtnClickLisenner() {
            @Override
            public void OnBtnClick(DialogInterface dialog) {
                terminateRequest(mProtocolBean.getDetailInfo().getProtocolId(),
                        mProtocolBean.getDetailInfo().getVersion());
            }
        });
        dialog.show();
    }

    /**
     * protocolId and version come from the loaded detail, and the callback overrides only
     * onSuccess, which reloads the screen.
     */
    private void terminateRequest(String protocolId, int version) {
        SimpleRequest request = new SimpleRequest(this, "protocol/applyClose");
        // Builds the query by plain concatenation: protocolId "P1" with version 3 gives
        // "protocolId=P1&version=3".
        request.setGetMethod(0, "protocolId=" + protocolId + "&version=" + version);
        request.setListener(new CommonCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                mPresent.refresh();
            }
        });
        request.fetchDataByNetwork();
    }

    @Subscribe
    public void refresh(RefreshEvent event) {
        mPresent.refresh();
    }
}
