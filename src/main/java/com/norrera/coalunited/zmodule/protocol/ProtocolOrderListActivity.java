/*
 * Shows a scrollable list of the orders under one protocol. start() puts protocolId and protocolSn
 * in the intent. onCreate sets the layout, installs the title fragment and builds a ListPresent
 * whose model comes from OrderModelPool for those two extras. The presenter's view is an adapter
 * that renders each ProtocolOrderListBean as label/value rows. Tapping a row opens
 * ProtocolOrderDetailActivity, and the refund button opens RefundPayActivity. Posting a
 * RefreshEvent on the Otto bus reloads the list through the same presenter.
 */
package com.norrera.coalunited.zmodule.protocol;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.norrera.coalunited.R;
import com.norrera.coalunited.base.BaseActivity;
import com.norrera.coalunited.base.TitleFragment;
import com.norrera.coalunited.bean.ProtocolOrderListBean;
import com.norrera.coalunited.order.activity.RefundPayActivity;
import com.norrera.coalunited.view.EntryViewFactory;
import com.norrera.coalunited.view.EntryViewGroup;
import com.norrera.coalunited.zmodule.model.OrderModelPool;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.squareup.otto.Subscribe;
import com.zhangbo.zlibrary.mvpbase.IListAdapterImp;
import com.zhangbo.zlibrary.mvpbase.ListPresent;
import com.zhangbo.zlibrary.widget.SmartViewHolder;

public class ProtocolOrderListActivity extends BaseActivity {
    /**
     * The extra keys "protocolId" and "protocolSn" must match the ones read back in initPresent,
     * or the model receives nulls.
     */
    public static void start(Context context, String protocolId, String protocolSn){
        Intent intent = new Intent(context, ProtocolOrderListActivity.class);
        intent.putExtra("protocolId", protocolId);
        intent.putExtra("protocolSn", protocolSn);
        context.startActivity(intent);
    }

    RefreshLayout mRefreshLayout;
    RecyclerView mRecycleView;
    IListAdapterImp<ProtocolOrderListBean> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smartlist);
        initViews();
        initPresent();
    }

    private void initViews() {
        mRefreshLayout      = (RefreshLayout) findById(R.id.smart_refresh);
        mRecycleView        = (RecyclerView) findById(R.id.recyclerView);

        // SmartRefreshLayout's pure scroll mode keeps only the overscroll bounce, so pulling does
        // not trigger refresh or load-more gestures.
        mRefreshLayout.setEnablePureScrollMode(true);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.titleLayout, TitleFragment.build("合同订单列表", true));
        transaction.commit();
    }

    private void initPresent() {
        String protocolId = getIntent().getStringExtra("protocolId");
        final String protocolSn = getIntent().getStringExtra("protocolSn");

        // The presenter wraps the same smart_refresh view that initViews stored in mRefreshLayout.
        mPresent = new ListPresent(findViewById(R.id.smart_refresh));
        mPresent.setModel(OrderModelPool.getProtocolOrderList(this, protocolId, protocolSn));

        final EntryViewFactory factory = new EntryViewFactory(this);
        // The adapter is assigned to mAdapter inside the call so the item-click listener below can
        // look beans up by position.
        mPresent.setView((mAdapter = new IListAdapterImp<ProtocolOrderListBean>(R.layout.item_protocol_order) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, final ProtocolOrderListBean bean, int position) {
                EntryViewGroup viewGroup = (EntryViewGroup) holder.findViewById(R.id.layout_entry);
                // Holders are recycled, so the rows of the previous bean must be cleared first;
                // otherwise each bind would append another full set of rows.
                viewGroup.removeAllViews();

                viewGroup.add(factory.createDefault("订单编号：", bean.getProtocolOrderSn()));
                viewGroup.add(factory.createLightText("订单状态：", bean.getStatusValue(), 0, 0xff1890ff));
                viewGroup.add(factory.createDefault("要货数量：", bean.getNumber() + "吨"));
                viewGroup.add(factory.createDefault("要货时间段：", bean.getBeginTime() + "-" + bean.getEndTime()));
                viewGroup.add(factory.createDefault("坑口含税价：", bean.getTaxUnitPrice() + "元/吨"));
                viewGroup.add(factory.createDefault("运价：", bean.getFreightPrice() + "元/吨"));
                viewGroup.add(factory.createDefault("一票到站优惠价：", bean.getDiscountsPrice() + "元/吨"));
                viewGroup.add(factory.createDefault("实付货款：", bean.getTotalPaymentCount() + "元"));
                viewGroup.add(factory.createDefault("交易方式：", bean.getDeliveryTypeValue()));

                // The paid-amount and freight rows are shown only when the delivery pay type is
                // not "FROZENALTERPAY". TextUtils.equals is null-safe, so a null pay type still
                // shows them.
                if (!TextUtils.equals("FROZENALTERPAY", bean.getDeliveryPayType())){
                    viewGroup.add(factory.createDefault("已支付煤款：", bean.getPayCoalPrice() + "元"));
                    viewGroup.add(factory.createDefault("已支付煤款剩余：", bean.getSurplusCoalPrice() + "元"));
                    // The refund-status row is added only when the bean has a non-empty refund
                    // status value.
                    if (!TextUtils.isEmpty(bean.getRefundStatusValue())){
                        viewGroup.add(factory.createDefault("订单余款退款状态：", bean.getRefundStatusValue()));
                    }
                    viewGroup.add(factory.createDefault("已支付运费：", bean.getPayFreightPrice() + "元"));
                }

                Button button = (Button) holder.findViewById(R.id.btn_refund);
                // The listener is attached whether or not the button is visible; a GONE button
                // cannot receive clicks, so only beans with getRefundButton() true can open the
                // refund screen.
                button.setVisibility(!bean.getRefundButton() ? View.GONE : View.VISIBLE);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = RefundPayActivity.intentBuilder(mContext, bean.getProtocolOrderId());
                        startActivity(intent);
                    }
                });
            }
        }));

        mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position comes from the adapter's own list, so it indexes the same bean that
                // was bound to the tapped row.
                ProtocolOrderListBean itemData = mAdapter.getItem(position);
                ProtocolOrderDetailActivity.start(getActivity(), itemData.getProtocolOrderId());
            }
        });


        // The model and view are set before build(). refresh() is the same call that the
        // RefreshEvent handler makes to reload the list.
        mPresent.build();
        mPresent.refresh();
    }

    /**
     * Otto calls this for each RefreshEvent posted while the activity is registered on the bus. It
     * reloads the whole list rather than a single row.
     */
    @Subscribe
    public void refresh(RefreshEvent event){
        mPresent.refresh();
    }

    @Override
    protected boolean isEBusAuto() {
        return true;
    }

    /**
     * The event carries no data; its type alone routes it to the refresh handler.
     */
    public static class RefreshEvent{

    }
}
