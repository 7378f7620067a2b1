/*
 * Shows the full details of one protocol order, whose id arrives as the orderId extra set by
 * start. onCreate sets the layout, places a title fragment and finds the entry group, then builds
 * a LoadPresent over the scroll view with a model for that id and calls refresh. bindData, the
 * IViewAdapter callback that receives the loaded ProtocolOrderBean, appends labelled rows,
 * including a link row that opens the contract popup, and swaps in an OrderStaticFrg for the
 * static part.
 */
package com.norrera.coalunited.zmodule.protocol;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.norrera.coalunited.R;
import com.norrera.coalunited.base.BaseActivity;
import com.norrera.coalunited.base.TitleFragment;
import com.norrera.coalunited.bean.ProtocolOrderBean;
import com.norrera.coalunited.order.frg.OrderStaticFrg;
import com.norrera.coalunited.view.ContractPopup;
import com.norrera.coalunited.view.EntryViewFactory;
import com.norrera.coalunited.view.EntryViewGroup;
import com.norrera.coalunited.zmodule.model.OrderModelPool;
import com.zhangbo.zlibrary.mvpbase.IViewAdapter;
import com.zhangbo.zlibrary.mvpbase.LoadPresent;

/**
 * 订单详情页面
 */
public class ProtocolOrderDetailActivity extends BaseActivity implements IViewAdapter<ProtocolOrderBean> {

    EntryViewGroup layout_entry;
    /**
     * Created on the first tap of the contract row and reused afterwards, so it keeps the URL
     * captured at that first tap.
     */
    ContractPopup mContractPop;

    /**
     * The id travels as the orderId extra, which initPresent reads back.
     */
    public static void start(Context context, String orderId){
        Intent intent = new Intent(context, ProtocolOrderDetailActivity.class);
        intent.putExtra("orderId",orderId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocolorder_detail);
        initView();
        initPresent();
    }

    /**
     * 基本界面
     */
    private void initView(){
        FragmentManager fmgr = getSupportFragmentManager();
        FragmentTransaction transaction = fmgr.beginTransaction();
        transaction.replace(R.id.titleLayout, TitleFragment.build("订单详情",true));
        transaction.commit();

        layout_entry = (EntryViewGroup) findById(R.id.layout_entry_head);
    }

    private void initPresent(){
        String orderId = getIntent().getStringExtra("orderId");
        // The scroll view is handed to the presenter as its container. The model for orderId and
        // this view are set before build, and refresh is called last.
        mPresent = new LoadPresent<>(findViewById(R.id.scrollView));
        mPresent.setModel(OrderModelPool.getProtocolOrderDetail(this, orderId));
        mPresent.setView(this);
        mPresent.build();
        mPresent.refresh();
    }

    @Override
    public void bindData(final ProtocolOrderBean orderBean) {
        // A null bean leaves the page unchanged.
        if(orderBean == null) return;

        // 订单主信息头
        EntryViewFactory factory = new EntryViewFactory(this);
        // Copied to a final local so the click listener below can use it.
        final String contractUrl = orderBean.getContractUrl();
        layout_entry.add(factory.createLightText("订单状态：", orderBean.getStatusValue(), 0, 0xFF1890FF))
                .add(factory.createDefault("要货数量：", orderBean.getNumber() + "吨"))
                .add(factory.createDefault("要货时间段：", orderBean.getBeginTime()+"-"+orderBean.getEndTime()))
                .add(factory.createDefault("一票到站优惠价：", orderBean.getDiscountsPrice()+"元/吨"))
                .add(factory.createDefault("坑口含税价：", orderBean.getTaxUnitPrice()+"元/吨"))
                .add(factory.createDefault("运价：", orderBean.getFreightPrice()+"元/吨"))
                .add(factory.createDefault("交货方式：", orderBean.getDeliveryTypeValue()))
                .add(factory.createDefault("付款方式：", orderBean.getDeliveryPayTypeValue()))
                .add(factory.createDefault("订单编号：", orderBean.getProtocolOrderSn()))
                .add(new EntryViewFactory.Builder().text("物流协议：", "点击查看>>").rightTextColor(0xFF1890FF)
                        .rightClick(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if(mContractPop == null){
                                            mContractPop = new ContractPopup(ProtocolOrderDetailActivity.this, contractUrl);
                                        }
                                        mContractPop.show(ProtocolOrderDetailActivity.this);
                                    }
                                }
                        ).build(this));

        // 静态信息
        FragmentManager fmgr = getSupportFragmentManager();
        FragmentTransaction transaction = fmgr.beginTransaction();
        transaction.replace(R.id.staticLayout, OrderStaticFrg.build(orderBean, orderBean.getDeliveryPayType()));
        // commitAllowingStateLoss lets the replace go through even when data arrives after the
        // activity state was saved, where commit would throw. Each call replaces any fragment left
        // by an earlier bind.
        transaction.commitAllowingStateLoss();
    }
}
