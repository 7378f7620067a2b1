/*
 * Adapter for the goods rows nested inside each mine group on the index screen. Each bind writes
 * the mine nickname with the goods name, the region text, two quality values and the price, and
 * loads the product image through Glide with a default drawable. The update-time row is shown or
 * hidden by a flag fixed at construction. Prices pass through setPriceText, which enlarges only
 * the integer part.
 */
package com.norrera.coalunited.index;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.norrera.coalunited.R;
import com.norrera.coalunited.mapcoal.bean.Goods;
import com.zhangbo.zlibrary.mvpbase.IListAdapterImp;
import com.zhangbo.zlibrary.widget.SmartViewHolder;

import java.util.List;

public class GoodsAdapterChild extends IListAdapterImp<Goods> {


    /**
     * Fixed per adapter instance. GoodsAdapterParent passes false, so nested rows never show the
     * update time.
     */
    boolean timeEnable;
    Context mContext;

    public GoodsAdapterChild(Context context, boolean timeEnable) {
        super(R.layout.item_goods_list_child);
        mContext = context;
        this.timeEnable = timeEnable;
    }

    public GoodsAdapterChild(Context context, List<Goods> list, boolean timeEnable) {
        super(list, R.layout.item_goods_list_child);
        mContext = context;
        this.timeEnable = timeEnable;
    }

    @Override
    protected void onBindViewHolder(SmartViewHolder holder, Goods model, int position) {
        String goodsName = model.getGoodsName();
        holder.text(R.id.tv_goods_name, model.getCoalMineNickName() + "-" + goodsName);
        holder.text(R.id.tv_goods_address,model.getSysConfigName());

        TextView timeView = (TextView) holder.findViewById(R.id.tv_update_time);
        // GONE rather than INVISIBLE, so a hidden time row takes no space.
        if (timeEnable) {
            timeView.setVisibility(View.VISIBLE);
            timeView.setText("更新时间：" + model.getUpdateTime());
        } else {
            timeView.setVisibility(View.GONE);
        }
        // The goods norm object is read twice here, once for the kCal value and once for the St
        // value, and each value gets its unit appended.
        holder.text(R.id.tv_rezhi, model.getGoodsNormJson().kCal + "kCal");
        holder.text(R.id.tv_liufen, model.getGoodsNormJson().St + "%");
        setPriceText((TextView) holder.findViewById(R.id.tv_price), model.getPrice());

        ImageView imageView = (ImageView) holder.findViewById(R.id.img_goods);

        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.ic_goods_default)
                .error(R.drawable.ic_goods_default);
        // The placeholder shows while the image loads, and the error drawable shows if loading
        // fails.
        Glide.with(mContext).load(model.getProductImg()).apply(options).into(imageView);
    }

    /**
     * 设置价格文本，整数部分放大显示
     */
    private void setPriceText(TextView view, String originalPrice) {
        // An empty or null price shows the dash text and gets no span.
        if (TextUtils.isEmpty(originalPrice)) {
            view.setText("--元/吨");
            return;
        }
        // For "352.50" the point is at index 3, so "352" is enlarged. For "352" the index is the
        // full length 3, so again only the digits are enlarged and the "元/吨" suffix stays at the
        // normal size.
        int pointIndex = 0;
        if (originalPrice.contains(".")) {
            pointIndex = originalPrice.indexOf(".");// 获取小数点的位置
        } else {
            pointIndex = originalPrice.length();
        }
        String price = originalPrice + "元/吨";
        SpannableString spannableString = new SpannableString(price);
        // The true flag makes 20 a dip size, not pixels. A pointIndex of 0 (price starting with
        // ".") gives an empty span.
        spannableString.setSpan(new AbsoluteSizeSpan(20, true), 0, pointIndex
                , 0);
        view.setText(spannableString);
    }
}
