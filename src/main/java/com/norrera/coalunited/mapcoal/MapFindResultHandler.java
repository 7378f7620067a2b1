/*
 * Drives the bottom result panel for a chosen coal mine on the AMap map. bindData fills the header
 * and a RecyclerView of goods. show moves the map so the clicked marker from CoalMarkerOverlay
 * sits above the panel, then slides the top bar and the panel up together; dismiss reverses both
 * and clears the marker's clicked state. Goods taps leave through ChannelEventCb, and the
 * navigation button opens OutMapPop. bindTopView and bindMarkerHandler must run before show,
 * because it reads mCenterOn, mTopView and markerOverlay.
 */
package com.norrera.coalunited.mapcoal;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.norrera.coalunited.R;
import com.norrera.coalunited.mapcoal.bean.Goods;
import com.norrera.coalunited.mapcoal.bean.GoodsNorm;
import com.norrera.coalunited.mapcoal.bean.MapCoalmineDetailBean;
import com.norrera.coalunited.utils.DistanceUtil;
import com.norrera.coalunited.util.ListUtils;

import java.util.HashMap;
import java.util.List;

public class MapFindResultHandler {
    AMap mAMap;
    ImageView img_close;
    TextView tv_coalmine_name;
    TextView tv_onsell_num;
    TextView tv_distance;
    View layout_navigation;
    RecyclerView recyclerView;
    FindResultAdapter mAdapter;
    Context mContext;
    View mTopView;
    View mContentView;
    int mTopViewHeight;
    int mBottomViewHeight;
    /**
     * True between show and dismiss, and each one acts only when the flag differs, so the slide
     * animations never stack.
     */
    boolean isShowing;
    CoalMarkerOverlay markerOverlay;
    Point mCenterOn; //底部面板展开时，选中点要移动到的屏幕位置
    Point mCenterOff; //顶部栏下方可见区域的中心点
    MapCoalmineDetailBean mDataBean;
    OutMapPop mOutMapPop;
    TextView tv_nogoods;
    private ChannelEventCb mChannelEventCb;
    /**
     * Only finds views and wires clicks here; sizes are read later in bindTopView, once layout has
     * happened.
     */
    public MapFindResultHandler(Activity context, View contentView, AMap amp, ChannelEventCb channelEventCb){
        mContentView = contentView;
        mContext = context;
        mAMap = amp;
        mChannelEventCb = channelEventCb;

        img_close = contentView.findViewById(R.id.img_close);
        tv_coalmine_name = contentView.findViewById(R.id.tv_coalmine_name);
        tv_onsell_num = contentView.findViewById(R.id.tv_onsell_num);
        tv_distance = contentView.findViewById(R.id.tv_distance);
        tv_nogoods = contentView.findViewById(R.id.tv_nogoods);
        layout_navigation = contentView.findViewById(R.id.layout_navigation);
        recyclerView = contentView.findViewById(R.id.recycler_findlist);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        layout_navigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is built lazily from the bound mine's coordinates, and before any
                // bindData there is nothing to navigate to, so the tap is ignored.
                if(mOutMapPop==null&&mDataBean!=null){
                    mOutMapPop = new OutMapPop(mContext, mDataBean.getLatitude(), mDataBean.getLongitude());
                }
                if(mOutMapPop==null){
                    return;
                }
                // Shown with its shadow at the bottom of the activity's content root, which is why
                // mContext must be the Activity passed to the constructor.
                mOutMapPop.withShadow((Activity) mContext).showAtLocation((View) ((Activity) mContext).findViewById(android.R.id.content), Gravity.BOTTOM,0,0);
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img_goods;
        ImageView img_formal_sign;
        TextView tv_goods_name;
        TextView tv_goods_address;
        TextView tv_rezhi;
        TextView tv_liufen;
        TextView tv_price;

        public ViewHolder(View view) {
            super(view);
            img_goods = view.findViewById(R.id.img_goods);
            img_formal_sign = view.findViewById(R.id.img_formal_sign);
            tv_goods_name = view.findViewById(R.id.tv_goods_name);
            tv_goods_address = view.findViewById(R.id.tv_goods_address);
            tv_rezhi = view.findViewById(R.id.tv_rezhi);
            tv_liufen = view.findViewById(R.id.tv_liufen);
            tv_price = view.findViewById(R.id.tv_price);
        }
    }

    /**
     * Lists one mine's goods: each row shows "nickname-goods name", the region, the calorific
     * value, the sulfur, the price and the image, and it reports taps to the host.
     */
    class FindResultAdapter extends RecyclerView.Adapter {
        List<Goods> mList;
        public FindResultAdapter(List<Goods> list){
            mList = list;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mapfindcoal_list, null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            final Goods bean = mList.get(position);
            String goodsName = bean.getGoodsName();
            String coalMineNickName = bean.getCoalMineNickName();
            String sysConfigName = bean.getSysConfigName();

            viewHolder.tv_goods_name.setText(coalMineNickName+"-"+goodsName);
            viewHolder.tv_goods_address.setText(TextUtils.isEmpty(sysConfigName)?"-":sysConfigName);

            final GoodsNorm normsBean = bean.getGoodsNormJson();
            // Both figures fall back to dashes whenever the norms object is missing or kCal is
            // empty, even if St has a value.
            if(normsBean==null||TextUtils.isEmpty(normsBean.kCal)){
                viewHolder.tv_rezhi.setText("热值："+"- kCal");
                viewHolder.tv_liufen.setText("硫分："+"- %");
            }else{
                viewHolder.tv_rezhi.setText("热值："+normsBean.kCal+"kCal");
                viewHolder.tv_liufen.setText("硫分："+normsBean.St+"%");
            }
            setPriceText(viewHolder.tv_price,bean.getPlatPrice());
            RequestOptions options = new RequestOptions();
            options.placeholder(R.drawable.ic_goods_default).error(R.drawable.ic_goods_default);
            // The default goods image shows while the picture loads and also when loading fails.
            Glide.with(mContext).load(bean.getProductImg()).apply(options).into(viewHolder.img_goods);

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap is handed to the host as a map naming the event and carrying the
                    // goodsId; no screen is opened here.
                    HashMap<String ,Object> map = new HashMap<>();
                    map.put("name", "EventChannel_GoodsDetail");
                    map.put("goodsId", bean.getGoodsId());
                    mChannelEventCb.onEvent(map);
                }
            });
        }

        /**
         * Enlarges only the integer part of the price to 20dp. For "356.50" double_tag is 3, so
         * "356" is enlarged and ".50元/吨" keeps the view's size; for "400" the tag is the full
         * length, so "400" is enlarged but the unit is not. An empty or null price shows dashes.
         */
        private void setPriceText(TextView textView, String price) {
            if(TextUtils.isEmpty(price)){
                textView.setText("--元/吨");
                return;
            }
            int double_tag = (price.contains(".")? price.indexOf(".") :price.length());
            String show = price +"元/吨";
            SpannableString spannableString = new SpannableString(show);
            AbsoluteSizeSpan doubleFont =new AbsoluteSizeSpan(20, true);
            spannableString.setSpan(doubleFont, 0, double_tag, 0);
            textView.setText(spannableString);
        }

        @Override
        public int getItemCount() {
            return mList==null?0:mList.size();
        }
    }

    /**
     * Must run after the panel, the top bar and the parent are laid out, or the heights are zero.
     * Example: parent height 1000, panel 400, top bar 100 and width 720 give mCenterOn (360, 300)
     * and mCenterOff (360, 550).
     */
    public void bindTopView(View topView){
        mTopView = topView;
        mTopViewHeight = mTopView.getHeight();
        mBottomViewHeight = mContentView.getHeight();
        int parentHeight = ((View)mContentView.getParent()).getHeight();
        int parentWidth = mContentView.getWidth();
        mCenterOn = new Point(parentWidth/2,(parentHeight-mBottomViewHeight)/2);
        mCenterOff = new Point(parentWidth/2,(parentHeight+mTopViewHeight)/2);
    }

    public void bindMarkerHandler(CoalMarkerOverlay handler){
        markerOverlay = handler;
    }

    /**
     * Scrolls the camera by the marker's screen offset from mCenterOn. With the marker at (500,
     * 700) and mCenterOn at (360, 300), it scrolls by (140, 400). The camera moves on every call,
     * but the slide runs only while the panel is hidden.
     */
    public void show(){
        MarkerEntity target = markerOverlay.getInClickMarker();
        if(target!=null){
            Point screenPoint = mAMap.getProjection().toScreenLocation(target.getCenterLatLng());
            mAMap.animateCamera(CameraUpdateFactory.scrollBy(screenPoint.x-mCenterOn.x,screenPoint.y-mCenterOn.y));
        }
        if(!isShowing){
            isShowing = true;
            topHildeBottomShowAnim();
        }
    }

    public void dismiss(){
        if(isShowing){
            isShowing = false;
            // Scrolls by half the panel height, the gap between the full parent centre
            // (parentHeight/2) and mCenterOn ((parentHeight-panel)/2).
            mAMap.animateCamera(CameraUpdateFactory.scrollBy(0,-mBottomViewHeight/2));
            topShowBottomHideAnim();
            if(markerOverlay !=null){
                markerOverlay.cleanInClickMarker();
            }
        }
    }

    /**
     * A null bean is ignored, and the previous data stays on screen.
     */
    public void bindData(MapCoalmineDetailBean bean){
        if(bean==null){
            return;
        }
        mDataBean = bean;
        // 导航弹窗持有旧坐标，换数据后需重新创建
        mOutMapPop = null;
        tv_coalmine_name.setText(mDataBean.getCoalMineName());
        tv_onsell_num.setText(""+mDataBean.getGoodsCount());
        tv_distance.setText(DistanceUtil.distanceKm(mDataBean.getDistance()));
        List<Goods> list = mDataBean.getList();
        // With no goods the old adapter is left in place but hidden, and the empty-goods text
        // shows instead.
        if(!ListUtils.isEmpty(list)){
            recyclerView.setVisibility(View.VISIBLE);
            tv_nogoods.setVisibility(View.GONE);
            mAdapter = new FindResultAdapter(list);
            recyclerView.setAdapter(mAdapter);
        }else{
            recyclerView.setVisibility(View.GONE);
            tv_nogoods.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Over 300 ms, moves the top bar up by its own height and the panel up by its own height, from
     * 0 to fully shifted. topShowBottomHideAnim runs the same path back, so each starts from the
     * other's end state.
     */
    public void topHildeBottomShowAnim(){
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f,1f);
        valueAnimator.setDuration(300);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                mTopView.setTranslationY(-mTopViewHeight*value);
                mContentView.setTranslationY(-mBottomViewHeight*value);
            }
        });
        valueAnimator.start();
    }

    public void topShowBottomHideAnim(){
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f,1f);
        valueAnimator.setDuration(300);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                mTopView.setTranslationY(-mTopViewHeight*(1-value));
                mContentView.setTranslationY(-mBottomViewHeight*(1-value));
            }
        });
        valueAnimator.start();
    }

    /**
     * Drops the held references, so show must not be called afterwards, because it dereferences
     * markerOverlay.
     */
    public void onDestroy(){
        mContext = null;
        markerOverlay = null;
        mDataBean = null;
        mChannelEventCb = null;
    }
}
