/*
 * Shows one page of invoice rows, filtered by a has-invoiced flag passed in through the fragment
 * arguments. A ListPresent loads AccountModelPool.getInvoiceList() for that flag and binds each
 * InvoiceBean through an inline adapter. Each row's bottom button acts by billing status: PENDING
 * starts a permission-checked, confirmed invoice application, and COMPLETE opens
 * InvoiceDetailActivity. After a successful application the list reloads.
 */
package com.norrera.coalunited.zmodule.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norrera.coalunited.R;
import com.norrera.coalunited.base.BaseFragment;
import com.norrera.coalunited.bean.InvoiceBean;
import com.norrera.coalunited.common.PermissionMgr;
import com.norrera.coalunited.util.Toaster;
import com.norrera.coalunited.view.EntryViewFactory;
import com.norrera.coalunited.view.EntryViewGroup;
import com.norrera.coalunited.view.TwoBtnDialog;
import com.norrera.coalunited.zmodule.model.AccountModelPool;
import com.norrera.coalunited.zmodule.mvpbase.IHandlerImp;
import com.zhangbo.zlibrary.mvpbase.IListAdapter;
import com.zhangbo.zlibrary.mvpbase.IListAdapterImp;
import com.zhangbo.zlibrary.mvpbase.ListPresent;
import com.zhangbo.zlibrary.widget.SmartViewHolder;

public class InvoiceListFragment extends BaseFragment {
    private static final String FLAG_TYPE = "invoice_state";
    boolean mHasInvoiced;
    IListAdapter<InvoiceBean> mAdapter;

    /**
     * The flag goes into the arguments bundle, so the fragment can be rebuilt with the same flag.
     */
    public static InvoiceListFragment build(boolean hasInvoiced) {
        InvoiceListFragment f = new InvoiceListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(FLAG_TYPE, hasInvoiced);
        f.setArguments(bundle);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_smartlist, null);
        // Read before initPresent(), because the model query is created with this flag.
        mHasInvoiced = getArguments().getBoolean(FLAG_TYPE);

        initPresent(view);
        return view;
    }

    private void initPresent(View view) {
        mPresent = new ListPresent<>(view);
        mPresent.setModel(AccountModelPool.getInvoiceList(getContext(), mHasInvoiced));
        final EntryViewFactory factory = new EntryViewFactory(getContext());
        mPresent.setView(mAdapter = new IListAdapterImp<InvoiceBean>(R.layout.item_invoice) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, final InvoiceBean bean, final int position) {
                EntryViewGroup entry = (EntryViewGroup) holder.findViewById(R.id.layout_entry);
                // Holders are recycled, so earlier rows are removed before the eight fields are
                // added again.
                entry.removeAllViews();
                entry.add(factory.createDefault("合同号", bean.getProtocolSn()));
                entry.add(factory.createDefault("创建日期", bean.getCreateTime()));
                entry.add(factory.createDefault("终止日期", bean.getCompleteTime()));
                entry.add(factory.createDefault("品名", bean.getGoodsName()));
                entry.add(factory.createDefault("交货地", bean.getTargetAddress()));
                entry.add(factory.createDefault("实发数量（吨）", "" + bean.getTotalSignSendGoods()));
                entry.add(factory.createDefault("实收数量（吨）", "" + bean.getTotalSignGoods()));
                entry.add(factory.createLightText("实付货款（元）", "" + bean.getTotalPaymentCount(), 0, 0xFFFF4D4F));

                // APPLY only shows a label and does nothing on tap. A status outside the three
                // known ones leaves the button blank and inactive.
                String action = "";
                if ("APPLY".equals(bean.getBillStatus())) {
                    action ="已申请";
                } else if ("PENDING".equals(bean.getBillStatus())) {
                    action = "申请开票";
                } else if ("COMPLETE".equals(bean.getBillStatus())) {
                    action = "发票信息";
                }
                holder.text(R.id.btn_bottom, action);
                holder.findViewById(R.id.btn_bottom).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if("PENDING".equals(bean.getBillStatus())){
                            // Looks up the row again by the position captured at bind time, rather
                            // than using the bean, to get the id.
                            onApply(mAdapter.getItem(position).getProtocolId());
                        }else if("COMPLETE".equals(bean.getBillStatus())){
                            toDetail(mAdapter.getItem(position).getProtocolBillId());
                        }
                    }
                });
            }
        });

        mPresent.build();
        mPresent.refresh();
    }

    /**
     * Opens the invoice detail for a completed bill, but only if the permission check passes. A
     * failed check shows a toast and stops here.
     */
    private void toDetail(String protocolBillId) {
        if(!PermissionMgr.checkPermissionWithToast("account:billready:view"))
            return;

        startActivity(InvoiceDetailActivity.intentBuild(getActivity(),protocolBillId));
    }

    /**
     * Checks the add permission first, then asks for confirmation. Only the positive button goes
     * on to send the application.
     */
    private void onApply(final String protocolId) {
        if(!PermissionMgr.checkPermissionWithToast("account:billno:add"))
            return;

        TwoBtnDialog dialog = new TwoBtnDialog(getActivity());
        dialog.setTitle("申请开票");
        dialog.setMessage("是否确定申请开票？");
        dialog.setNegativeBtn("取消", null);
        dialog.setPositiveBtn("确定", new TwoBtnDialog.OnBtnClickLisenner() {
            @Override
            public void OnBtnClick(DialogInterface dialog) {
                doApply(protocolId);
            }
        });
        dialog.show();
    }

    /**
     * On success, shows a toast and reloads the list so the row shows its new status.
     */
    private void doApply(String protocolId) {
        AccountModelPool.applyInvoice(getActivity(), protocolId)
                .refresh(new IHandlerImp() {
                    @Override
                    public void onSuccess(Object object) {
                        Toaster.show("已申请开票");
                        mPresent.refresh();
                    }
                });
    }

}
