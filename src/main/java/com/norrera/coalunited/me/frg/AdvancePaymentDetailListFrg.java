/*
 * Shows the payment records of one advance payment as a refreshable list. build stores the payment
 * id in the fragment arguments. onCreateView first runs initViews, which reads that id and creates
 * the row adapter. It then runs initPresent, which gives the adapter and a model for that id to a
 * ListPresent and loads the list. Each bound row is refilled by initEntryGroup. Rows whose payType
 * is not "1" also get a button that previews the record's document images.
 */
package com.norrera.coalunited.me.frg;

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
import com.norrera.coalunited.me.bean.AdvancePaymentDetailListBean;
import com.norrera.coalunited.util.FormatUtil;
import com.norrera.coalunited.util.ListUtils;
import com.norrera.coalunited.util.Toaster;
import com.norrera.coalunited.view.EntryViewFactory;
import com.norrera.coalunited.view.EntryViewGroup;
import com.norrera.coalunited.zmodule.model.AdvanceModelPool;
import com.zhangbo.zlibrary.mvpbase.IListAdapterImp;
import com.zhangbo.zlibrary.mvpbase.ListPresent;
import com.zhangbo.zlibrary.widget.PhotoPickHelper;
import com.zhangbo.zlibrary.widget.SmartViewHolder;

import java.util.ArrayList;

public class AdvancePaymentDetailListFrg extends BaseFragment{

    /**
     * The "paymentId" key must match the one read in initViews. A fragment created any other way
     * has no arguments, so getArguments() would return null there.
     */
    public static AdvancePaymentDetailListFrg build(int advancePaymentId){
        AdvancePaymentDetailListFrg frg = new AdvancePaymentDetailListFrg();
        Bundle data = new Bundle();
        data.putInt("paymentId", advancePaymentId);
        frg.setArguments(data);
        return frg;
    }

    boolean isPurchase;
    int paymentId;
    IListAdapterImp<AdvancePaymentDetailListBean> mAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initViews must run before initPresent, because initPresent needs both mAdapter and
        // paymentId to be set.
        View rootView = inflater.inflate(R.layout.common_smartlist, null);
        initViews();
        initPresent(rootView);
        return rootView;
    }

    private void initViews(){
        isPurchase = AccountMgr.isPurchaser();
        paymentId = getArguments().getInt("paymentId");
        mAdapter = new IListAdapterImp<AdvancePaymentDetailListBean>(R.layout.item_advancepayment) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, AdvancePaymentDetailListBean bean, int position) {
                // Holders are recycled, so every branch below sets the button row's visibility
                // again rather than relying on the previous bind.
                EntryViewGroup entryViewGroup = holder.findViewById(R.id.entryLayout);
                initEntryGroup(entryViewGroup, bean);
                // payType "1" is treated as cash. Those rows get no document button, and
                // initEntryGroup shows their status as success without checking it.
                if (TextUtils.equals("1", bean.getPayType())) {
                    holder.findViewById(R.id.layout_button).setVisibility(View.GONE);
                } else {
                    holder.findViewById(R.id.layout_button).setVisibility(View.VISIBLE);
                    holder.findViewById(R.id.tv_left).setVisibility(View.GONE);
                    holder.findViewById(R.id.tv_left).setVisibility(View.INVISIBLE);
                    holder.findViewById(R.id.tv_middle).setVisibility(View.INVISIBLE);
                    Button mButton = (Button) holder.findViewById(R.id.tv_right);
                    mButton.setText("查看单据");
                    mButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The receive image comes first and then the send image, so the list
                            // holds zero, one or two URLs. Empty or null URLs are skipped.
                            ArrayList<String> url = new ArrayList<>();
                            if (!TextUtils.isEmpty(bean.getVoucherReceiveUrl())) {
                                url.add(bean.getVoucherReceiveUrl());
                            }
                            if (!TextUtils.isEmpty(bean.getVoucherSendUrl())) {
                                url.add(bean.getVoucherSendUrl());
                            }
                            if (!ListUtils.isEmpty(url)) {
                                PhotoPickHelper.preview(url, getActivity());
                            } else {
                                Toaster.show("暂无单据图片");
                            }
                        }
                    });

                }
            }
        };

    }

    private void initEntryGroup(EntryViewGroup entryGroup, AdvancePaymentDetailListBean bean){
        EntryViewFactory entryViewFactory = new EntryViewFactory(mContext);
        // Clearing first keeps a recycled row from keeping the entries of an earlier bean, which
        // would then show twice as many rows.
        entryGroup.removeAllViews();

        // TextUtils.equals tolerates null, so a null payType counts as non-cash. The same holds
        // for the "PAY" and "SELF_YES" checks below: any other value, null included, gets the
        // second label.
        boolean isECash = TextUtils.equals("1", bean.getPayType());
        entryGroup.add(entryViewFactory.createDefault("支付日期", bean.getCreateTime()))
                .add(entryViewFactory.createDefault("交易类型", TextUtils.equals("PAY", bean.getPaymentStatus()) ?
                        "充值" : "退款"))
                .add(entryViewFactory.createDefault("支付类型", isECash ? "现金" : "电子承兑"))
                .add(entryViewFactory.createDefault("供应链公司", bean.getFinCompanyName()))
                .add(entryViewFactory.createDefault("供应商", TextUtils.equals("SELF_YES", bean.getIsSelf()) ? "自营" : bean.getSupplierCompanyName()))
                .add(entryViewFactory.createDefault("煤矿", bean.getCoalMineName()))
                .add(entryViewFactory.createDefault("预付款金额", FormatUtil.format(bean.getPaymentAmount()) + "元"))
                .add(entryViewFactory.createDefault("手续费", FormatUtil.format(bean.getServiceChargeAmount()) + "元"))
                .add(entryViewFactory.createDefault("支付状态", isECash ? "支付成功" : getECashStatement(bean.getStatus())))
                .add(entryViewFactory.createDefault("支付订单号", bean.getAdvancePaymentDetailSn()));

    }

    /**
     * Maps a non-cash payment's numeric status to a label. 10 means in progress, both 20 and 30
     * mean success, and 40 means failed. Any other value, such as 25, falls through to "--".
     */
    private String getECashStatement(int status){
        switch (status){
            case 10:
                return "支付中";
            case 20:
            case 30:
                return "支付成功";
            case 40:
                return "支付失败";
            default:
                return "--";
        }
    }

    /**
     * build must come before refresh, so that the presenter is wired to the model and the adapter
     * when the first load starts.
     */
    private void initPresent(View rootView){
        mPresent = new ListPresent(rootView);
        mPresent.setModel(AdvanceModelPool.getAdvancePaymentDetailList(mContext, paymentId));
        mPresent.setView(mAdapter);
        mPresent.build();
        mPresent.refresh();
        // Removes the decoration at index 0 so rows are drawn without it. This relies on at least
        // one decoration being present by now; otherwise RecyclerView throws
        // IndexOutOfBoundsException.
        RecyclerView mRecyclerView = rootView.findViewById(R.id.recyclerView);
        mRecyclerView.removeItemDecorationAt(0);
    }
}
