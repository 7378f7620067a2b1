/*
 * Adapter for the index list, with one row per mine group. Each row shows the mine name, an
 * estimated freight price, and a province icon loaded from the app assets. Each row also gets its
 * own nested RecyclerView driven by a GoodsAdapterChild built from the group's goods list. Tapping
 * a nested goods row opens the goods detail screen, and rapid repeat taps are dropped.
 */
package com.norrera.coalunited.index;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.norrera.coalunited.R;
import com.norrera.coalunited.bean.CoalGoods2Bean;
import com.norrera.coalunited.mapcoal.bean.Goods;
import com.norrera.coalunited.util.CommonUtils;
import com.norrera.coalunited.zmodule.view.GoodsNewDetailActivity;
import com.zhangbo.zlibrary.mvpbase.IListAdapterImp;
import com.zhangbo.zlibrary.widget.SmartViewHolder;

import java.util.List;

/****
 *  文件说明：商品adapter 外层
 **/
public class GoodsAdapterParent extends IListAdapterImp<CoalGoods2Bean> {

    /**
     * Used for Glide, for building the child adapters and for starting the detail activity.
     */
    Context mContext;

    public GoodsAdapterParent(Context context) {
        super(R.layout.item_goods_list_parent);
        mContext = context;
    }

    @Override
    protected void onBindViewHolder(SmartViewHolder holder, CoalGoods2Bean model, int position) {

        // A freight price of zero or less shows "--", so the label reads "预估运价：--元/吨". Any
        // positive value is printed as-is by string concatenation.
        String freightPrice = model.getFreightPrice() > 0
                ? model.getFreightPrice() + ""
                : "--";

        holder.text(R.id.tv_coalmine_name, model.getCoalMineName());
        holder.text(R.id.tv_freight_price, "预估运价：" + freightPrice + "元/吨");

        RequestOptions options = new RequestOptions()
                .error(R.drawable.img_holder);
        ImageView imgView = (ImageView) holder.findViewById(R.id.img_province);
        // The icon file name is the province value plus ".png" under province_icon. If no such
        // asset loads, img_holder is shown.
        Glide.with(mContext)
                .load("file:///android_asset/province_icon/" + model.getProvince() + ".png")
                .apply(options)
                .into(imgView);
        List<Goods> goodsList = model.getGoodsList();

        // A new child adapter is made on every bind, with the update time turned off for nested
        // rows.
        GoodsAdapterChild adapter = new GoodsAdapterChild(mContext, goodsList, false);

        // The listener captures this bind's goodsList, and position indexes into it. The detail
        // intent gets that item's goods id, its price and a fixed 0.
        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                Intent intent = GoodsNewDetailActivity.intentBuild(mContext, goodsList.get(position).getGoodsId(), goodsList.get(position).getPrice(),0);
                mContext.startActivity(intent);
            }
        });
        RecyclerView rv = (RecyclerView) holder.findViewById(R.id.rv_goods_child);
        // The layout manager and adapter are set again on every bind, so a recycled row is fully
        // replaced by the new group's goods.
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.setAdapter(adapter);

    }

}
