/*
 * Shows the supplier directory as a read-only list. initView sets the title and limits the refresh
 * layout to pull-to-refresh, with no load-more and no over-scroll. initPresent then attaches a
 * ListPresent to that same layout, with the supplier model from AccountModelPool and an adapter
 * that binds name, contact person, phone and remark. No item click listener is set, so rows cannot
 * be selected.
 */
package com.norrera.coalunited.zmodule.view;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.norrera.coalunited.R;
import com.norrera.coalunited.base.BaseActivity;
import com.norrera.coalunited.base.TitleFragment;
import com.norrera.coalunited.bean.SupplierBean;
import com.norrera.coalunited.zmodule.model.AccountModelPool;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.zhangbo.zlibrary.mvpbase.IListAdapterImp;
import com.zhangbo.zlibrary.mvpbase.ListPresent;
import com.zhangbo.zlibrary.view.LoadingLayout;
import com.zhangbo.zlibrary.widget.SmartViewHolder;

/**
 * 供应商 列表展示
 * <p>
 * 仅用于展示，不可选择
 */
public class SupplyShoperListActivity extends BaseActivity {


    LoadingLayout mLoadingLayout;
    RecyclerView mRecyclerView;
    SmartRefreshLayout mRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smartlist);
        initView();
        initPresent();
    }

    private void initView() {
        // The title fragment replaces whatever is in the titleLayout container.
        getSupportFragmentManager().beginTransaction().replace(R.id.titleLayout, TitleFragment.build("供应商目录", true)).commit();
        mRefreshLayout = findById(R.id.smart_refresh);
        mLoadingLayout = findById(R.id.loading);
        mRecyclerView = findById(R.id.recyclerView);

        // The pull header hides the last-refresh time.
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this).setEnableLastTime(false));
        // Load-more is switched off, so only pull-to-refresh triggers a reload.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableOverScrollDrag(false);
    }

    private void initPresent() {
        // Binds to the same smart_refresh view that initView configured.
        mPresent = new ListPresent(findViewById(R.id.smart_refresh));
        mPresent.setModel(AccountModelPool.getSupplierList(getActivity()));
        mPresent.setView(new IListAdapterImp<SupplierBean>(R.layout.item_supplyshoper) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, SupplierBean bean, int i) {
                holder.text(R.id.tv_shopper_name, bean.getSaleSupplierName());
                // Each value gets a label prefix; string concatenation turns a null value into
                // "联系人：null".
                holder.text(R.id.tv_person_name, "联系人：" + bean.getSaleSupplierUser());
                holder.text(R.id.tv_phone, "联系电话：" + bean.getSaleSupplierPhone());
                holder.text(R.id.tv_remarks, "备注：" + bean.getSaleSupplierRemark());
            }
        });
        mPresent.build();
        mPresent.refresh();
    }

}
