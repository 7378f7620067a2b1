/*
 * Shows a list of finance records through a ListPresent that pulls data from
 * CompanyUserModelPool.getFinanceList and binds each record with an IListAdapterImp built on
 * item_finance_detail. A date header appears on a row only when TimeTools.compare_date ranks the
 * previous row's date after the current one, so runs of rows share one header. Tapping a row opens
 * FinanceDetail2Activity with that record.
 */
package com.norrera.coalunited.me.frg;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.norrera.coalunited.R;
import com.norrera.coalunited.base.BaseFragment;
import com.norrera.coalunited.me.activity.FinanceDetail2Activity;
import com.norrera.coalunited.me.bean.FinanceDetail;
import com.norrera.coalunited.util.TimeTools;
import com.norrera.coalunited.zmodule.model.CompanyUserModelPool;
import com.zhangbo.zlibrary.mvpbase.IListAdapterImp;
import com.zhangbo.zlibrary.mvpbase.ListPresent;
import com.zhangbo.zlibrary.widget.RecyclerListDivider;
import com.zhangbo.zlibrary.widget.SmartViewHolder;

public class FinanceDetailFrg extends BaseFragment {

    /**
     * Created in initViews and then handed to the presenter as its view, so it must exist before
     * initPressent runs.
     */
    IListAdapterImp<FinanceDetail> mAdapter;

    public static FinanceDetailFrg build() {
        FinanceDetailFrg frg = new FinanceDetailFrg();
        return frg;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,  @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.common_smartlist, null);
        // Order matters: initPressent passes mAdapter to setView and refresh starts loading at
        // once.
        initViews();
        initPressent(rootView);
        return rootView;
    }

    public void initViews() {
        mAdapter = new IListAdapterImp<FinanceDetail>(R.layout.item_finance_detail) {

            @Override
            protected void onBindViewHolder(SmartViewHolder helper, FinanceDetail item, int position) {
                // The first row always shows its date; a later row hides it when
                // compare_date(previous, current) is zero or less, so the header only appears
                // where that comparison is positive.
                boolean showData = true;
                if (position > 0) {
                    FinanceDetail detail = mAdapter.getItem(position - 1);
                    if (TimeTools.compare_date(detail.getDateStr(), item.getDateStr()) <= 0) {
                        showData = false;
                    }
                }
                // A new ViewHolder is built on every bind, which repeats the four findViewById
                // lookups for each row.
                ViewHolder holder = new ViewHolder(helper.itemView);
                holder.tv_date.setVisibility(showData ? View.VISIBLE : View.GONE);
                holder.tv_date.setText(item.getDateStr());
                // Each text field falls back to "--" when its raw field is empty; time and amount
                // are tested on tradeTime and incomeAmt but shown through getTimeStr and
                // getIncomStr.
                if (!TextUtils.isEmpty(item.tradeName)) {
                    holder.payTypeText.setText(item.tradeName);
                } else {
                    holder.payTypeText.setText("--");
                }
                if (!TextUtils.isEmpty(item.tradeTime)) {
                    holder.timeText.setText(item.getTimeStr());
                } else {
                    holder.timeText.setText("--");
                }
                if (!TextUtils.isEmpty(item.incomeAmt)) {
                    holder.moneyText.setText(item.getIncomStr());
                } else {
                    holder.moneyText.setText("--");

                }
            }
        };
        mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = FinanceDetail2Activity.IntentBuild(getActivity());
                // The record is passed whole as the "financeDetail" extra, so FinanceDetail has to
                // be Parcelable or Serializable for putExtra to accept it.
                intent.putExtra("financeDetail", mAdapter.getItem(position));
                startActivity(intent);
            }
        });
    }

    private void initPressent(View rootView) {
        // mPresent is not declared in this class, so it is inherited from BaseFragment.
        mPresent = new ListPresent(rootView);
        mPresent.setModel(CompanyUserModelPool.getFinanceList(mContext));
        mPresent.setView(mAdapter);
        mPresent.build();
        // refresh runs after build so that the first page loads as soon as the view is created.
        mPresent.refresh();

        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        // Replaces the decoration at index 0 with a RecyclerListDivider; removeItemDecorationAt
        // throws if no decoration is present at that index.
        recyclerView.removeItemDecorationAt(0);
        recyclerView.addItemDecoration(new RecyclerListDivider());
    }

    /**
     * A plain holder over the SmartViewHolder's itemView, not a RecyclerView.ViewHolder.
     */
    class ViewHolder {
        TextView tv_date;
        TextView payTypeText;
        TextView timeText;
        TextView moneyText;

        public ViewHolder(View itemView) {
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            payTypeText = (TextView) itemView.findViewById(R.id.payType);
            timeText = (TextView) itemView.findViewById(R.id.timeText);
            moneyText = (TextView) itemView.findViewById(R.id.moneyText);
        }
    }

}
