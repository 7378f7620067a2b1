/*
 * Backs a list of waybill verification records and renders each ListBean as a stack of label/value
 * rows inside an EntryViewGroup. Row views are recycled through a ViewHolder kept in the view tag,
 * and each bind clears and rebuilds the rows from the bean.
 */
package com.norrera.coalunited.taizhang;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.norrera.coalunited.R;
import com.norrera.coalunited.view.EntryViewFactory;
import com.norrera.coalunited.view.EntryViewGroup;

import java.util.List;

/**
 * 台账管理
 */
public class TZListAdapter extends BaseAdapter {
    private Context context;
    private List<TZListModel.PageResponseBean.ListBean> datas;

    public TZListAdapter(Context context, List<TZListModel.PageResponseBean.ListBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // A null list is shown as empty instead of failing.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int i) {
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the item id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder ;
        if (view == null){
            view = View.inflate(context, R.layout.item_tz,null);
            holder = new ViewHolder();
            holder.entryViewGroup = view.findViewById(R.id.group);
            view.setTag(holder);
        }
        else {
            holder = (ViewHolder) view.getTag();
        }
       TZListModel.PageResponseBean.ListBean bean = datas.get(i);
        EntryViewFactory.Builder builder = new EntryViewFactory.Builder();
        // A recycled view still holds the previous record's rows, so they are cleared before the
        // new ones are added.
        holder.entryViewGroup.removeAllViews();
        holder.entryViewGroup.add(builder.text("运单号",bean.getWaybillNo()).underLinie(false).build(context));
        holder.entryViewGroup.add(builder.text("供应商",bean.getVerifyCompanyName()).underLinie(false).build(context));
        holder.entryViewGroup.add(builder.text("车牌",bean.getDriverCode()).underLinie(false).build(context));
        holder.entryViewGroup.add(builder.text("矿发吨位",  ""+bean.getCoalMineCount()).underLinie(false).build(context));
        // A status of "0" shows as unverified in orange; any other value shows as verified in
        // teal.
        holder.entryViewGroup.add(builder.text("状态",bean.getVerifyStatus().equals("0") ? "未核验" : "已核验")
                .rightTextColor(Color.parseColor(bean.getVerifyStatus().equals("0") ? "#FF9900" : "#00A199")).underLinie(false).build(context));
        return view;
    }

    private static class ViewHolder {
        EntryViewGroup entryViewGroup;
    }

}
