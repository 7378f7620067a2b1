/*
 * Lists the user's advance payments as a refreshable list, with per-row actions that depend on the
 * account role. onCreateView reads the role and creates the adapter in initViews. It then starts a
 * ListPresent over the advance payment list model in initPresent. Each bind fills the row's
 * entries with initEntryGroup and sets up its three buttons with itemButtom; both read isPurchase.
 * The list reloads after a successful refund request or when a RefreshEvent arrives on the Otto
 * bus.
 */
package com.norrera.coalunited.me.frg;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.norrera.coalunited.R;
import com.norrera.coalunited.base.BaseFragment;
import com.norrera.coalunited.common.AccountMgr;
import com.norrera.coalunited.me.activity.AdvancePaymentDetailListActivity;
import com.norrera.coalunited.me.activity.AdvancePaymentPayActivity;
import com.norrera.coalunited.me.activity.AdvancePaymentRefundActivity;
import com.norrera.coalunited.me.bean.AdvancePaymentListBean;
import com.norrera.coalunited.util.FormatUtil;
import com.norrera.coalunited.util.Toaster;
import com.norrera.coalunited.view.EntryViewFactory;
import com.norrera.coalunited.view.EntryViewGroup;
import com.norrera.coalunited.zmodule.model.AdvanceModelPool;
import com.norrera.coalunited.zmodule.mvpbase.IHandlerImp;
import com.squareup.otto.Subscribe;
import com.zhangbo.zlibrary.mvpbase.IListAdapterImp;
import com.zhangbo.zlibrary.mvpbase.ListPresent;
import com.zhangbo.zlibrary.widget.SmartViewHolder;

public class AdvancePaymentListFrg extends BaseFragment{

    public static AdvancePaymentListFrg build(){
        AdvancePaymentListFrg frg = new AdvancePaymentListFrg();
        return frg;
    }

    IListAdapterImp<AdvancePaymentListBean> mAdapter;
    /**
     * Read once per view creation from AccountMgr. It decides both whether the mine row appears
     * and which action button a row offers.
     */
    boolean isPurchase;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.common_smartlist, null);
        initViews();
        initPresent(rootView);
        return rootView;
    }

    private void initViews(){
        isPurchase = AccountMgr.isPurchaser();
        mAdapter = new IListAdapterImp<AdvancePaymentListBean>(R.layout.item_advancepayment) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, final AdvancePaymentListBean bean, int position) {
                EntryViewGroup entryViewGroup = holder.findViewById(R.id.entryLayout);
                initEntryGroup(entryViewGroup, bean);

                Button mLeftButton = holder.findViewById(R.id.tv_left);
                Button mMiddleButton = holder.findViewById(R.id.tv_middle);
                Button mRightButton = holder.findViewById(R.id.tv_right);

                // All three buttons are reconfigured on every bind, so a recycled holder's old
                // listeners and visibility are replaced for the current bean.
                itemButtom(mLeftButton, mMiddleButton, mRightButton, bean);
            }
        };
    }

    private void initEntryGroup(EntryViewGroup entryGroup, AdvancePaymentListBean bean){
        EntryViewFactory entryViewFactory = new EntryViewFactory(mContext);
        // Clearing first keeps a recycled row from keeping the entries of an earlier bean.
        entryGroup.removeAllViews();

        // isSelf 0 shows the supplier name. Every other value shows the self-operated label.
        entryGroup.add(entryViewFactory.createDefault("供应商", bean.getIsSelf() == 0 ? bean.getSupplierCompanyName() : "自营"));
        // The mine row appears only for purchasers, and only when the name is non-empty.
        if (isPurchase && !TextUtils.isEmpty(bean.getCoalMineName()))
            entryGroup.add(entryViewFactory.createDefault("煤矿", bean.getCoalMineName()));
        entryGroup.add(entryViewFactory.createDefault("预付款总金额", FormatUtil.format(bean.getAdvanceAmount()) + "元"))
                .add(entryViewFactory.createDefault("预付款剩余", FormatUtil.format(bean.getAdvanceSurplusAmount()) + "元"))
                .add(entryViewFactory.createDefault("预付款可用余额", FormatUtil.format(bean.getAdvanceAvailableAmount()) + "元"))
                .add(entryViewFactory.createDefault("预付款状态", bean.getStatus() == 0 ? "正常" : "申请退款中"));
        // The two pending rows are added only for a positive count. A count of 2 adds the amount
        // and "2". A count of 0 or below adds neither.
        if (bean.getWaitBookingCount() > 0){
            entryGroup.add(entryViewFactory.createDefault("待上账电子承兑金额", FormatUtil.format(bean.getWaitBookingAmount()) + "元"))
                    .add(entryViewFactory.createDefault("待上账电子承兑单数", "" + bean.getWaitBookingCount()));
        }

    }

    private void initPresent(View rootView){
        mPresent = new ListPresent(rootView);
        mPresent.setModel(AdvanceModelPool.getAdvancePaymentList(mContext));
        mPresent.setView(mAdapter);
        mPresent.build();
        mPresent.refresh();
        RecyclerView mRecyclerView = rootView.findViewById(R.id.recyclerView);
        mRecyclerView.removeItemDecorationAt(0);
    }

    /**
     * The two roles get opposite buttons. A purchaser gets only the left top-up button, shown
     * while status is 0. Any other user gets only the middle refund button, shown while status is
     * non-zero. Both branches set the left and middle visibility, so recycled rows stay correct.
     */
    private void itemButtom(final Button mLeftButton, final Button mMiddleButton, Button mRightButton, final AdvancePaymentListBean bean){
        if (isPurchase){
            mMiddleButton.setVisibility(View.INVISIBLE);
            mLeftButton.setVisibility(bean.getStatus() == 0 ? View.VISIBLE : View.INVISIBLE);
            mLeftButton.setText("预付款充值");
            mLeftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The third argument is passed as an empty string.
                    Intent intent = AdvancePaymentPayActivity.build(mContext, bean.getAdvancePaymentId(), "");
                    startActivity(intent);
                }
            });
        }else{
            mLeftButton.setVisibility(View.INVISIBLE);

            mMiddleButton.setVisibility(bean.getStatus() == 0 ? View.INVISIBLE : View.VISIBLE);
            mMiddleButton.setText("预存款退款");
            mMiddleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AdvancePaymentRefundActivity.start(getActivity(), bean.getAdvancePaymentId());
                }
            });
        }

        // The right button's text is not set here, so it keeps whatever the row layout gives it.
        // It opens the detail list for this advance payment in either role.
        mRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdvancePaymentDetailListActivity.start(getActivity(), bean.getAdvancePaymentId());
            }
        });
    }

    /**申请退款**/
    private void applyRefund(int advancePaymentId){
        // The handler runs only on success. It reloads the list so the changed status shows, then
        // confirms with a toast.
        AdvanceModelPool.applyRefund(mContext, advancePaymentId).refresh(new IHandlerImp() {
            @Override
            public void onSuccess(Object var) {
                mPresent.refresh();
                Toaster.show("申请成功");
            }
        });
    }

    /**
     * Otto calls this for each posted RefreshEvent while the fragment is registered with the bus.
     * It reloads the list from the model.
     */
    @Subscribe
    public void refreshEvent(RefreshEvent event){
        mPresent.refresh();
    }



    /**
     * Carries no data; its type alone routes it to refreshEvent.
     */
    public static class RefreshEvent{}

    /**
     * Returns true from the base-class hook. refreshEvent receives events only while this fragment
     * is registered with the bus.
     */
    @Override
    protected boolean isEBusAuto(){
        return true;
    }
}
