/*
 * Shows a refreshable list of contracts for one type and history flag. build() puts both values
 * into the fragment arguments, and onCreateView reads them back before wiring a ListPresent to the
 * matching ProtocolModelPool model and to an adapter that fills each row from a ContractBean.
 * Tapping a row opens ProtocolDetailActivity with that row's protocol id and the same type. The
 * list exists only after onCreateView has run.
 */
package com.norrera.coalunited.zmodule.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.norrera.coalunited.R;
import com.norrera.coalunited.base.BaseFragment;
import com.norrera.coalunited.bean.ContractBean;
import com.norrera.coalunited.zmodule.model.ProtocolModelPool;
import com.norrera.coalunited.zmodule.protocol.ProtocolDetailActivity;
import com.zhangbo.zlibrary.mvpbase.IListAdapterImp;
import com.zhangbo.zlibrary.mvpbase.ListPresent;
import com.zhangbo.zlibrary.widget.SmartViewHolder;

/**
 * 协议   列表
 */

public class ProtocolListFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Kept as a field so onItemClick can fetch the bean at the tapped position from the same
     * adapter the presenter fills.
     */
    IListAdapterImp<ContractBean> mAdapter;

    public int type;

    boolean isHistory;

    /**
     * Values travel through the arguments Bundle rather than straight into fields, so getBundles
     * can restore them whenever the view is created.
     */
    public static ProtocolListFragment build(int type, boolean isHistory){
        ProtocolListFragment f  = new ProtocolListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        bundle.putBoolean("isHistory",isHistory);
        f.setArguments(bundle);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_smartlist,null);
        // Must run before initPresent, because the model is chosen from type and isHistory;
        // without it they stay 0 and false.
        getBundles();
        initPresent(view);
        return view;
    }

    public void getBundles(){
        Bundle bundle   = getArguments();
        // With no arguments, as when the fragment is made with the bare constructor, both fields
        // keep their defaults.
        if (bundle!=null){
            type    = bundle.getInt("type");
            isHistory   = bundle.getBoolean("isHistory");
        }
    }

    private void initPresent(View view) {
        ListPresent present = new ListPresent(view.findViewById(R.id.smart_refresh));
        present.setModel(ProtocolModelPool.getProtocolList(getActivity(),type,isHistory));
        // The assignment inside the call stores the adapter in mAdapter before the click listener
        // is attached below.
        present.setView(mAdapter  =  new IListAdapterImp<ContractBean>(R.layout.item_order) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, ContractBean bean, int position) {
                holder.text(R.id.orderno,bean.getProtocolSn());
                holder.text(R.id.createTime,bean.getCreateTime());
                // The price is shown per ton; for example, a price of 650 is shown as "650元/吨".
                holder.text(R.id.taxUnitPrice,bean.getPrice() + "元/吨");
                holder.text(R.id.coalClassValue,bean.getGoodsName());
                holder.text(R.id.orderStatusValue,bean.getStatusValue());
                holder.text(R.id.deliveryTypeValue,bean.getDeliveryTypeValue());
                holder.text(R.id.targetAppend,bean.getTargetAddress());
            }
        });
        mAdapter.setOnItemClickListener(this);
        // build() is called before refresh(), so the first load starts as soon as the view is
        // wired.
        present.build();
        present.refresh();
        // Stored in the inherited presenter field, outside this class.
        mPresent    = present;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        startActivity(ProtocolDetailActivity.intentBuilder(getActivity(),mAdapter.getItem(position).getProtocolId(),type));
    }


}
