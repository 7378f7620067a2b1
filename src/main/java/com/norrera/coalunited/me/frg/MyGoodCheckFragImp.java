/*
 * Lists the user's goods awaiting review through a ListPresent fed by
 * MallModelPool.getMyCheckGoodsList, binding each Goods into an item_mall row with a state label.
 * Tapping a row opens the goods detail screen, with a guard against double taps. Tapping the label
 * of a rejected item fetches the first audit failure reason, stores it on that Goods and shows it
 * in a dialog. A RefreshEvent on the bus reloads the list, and the presenter's view is detached in
 * onDestroy.
 */
package com.norrera.coalunited.me.frg;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrera.coalunited.R;
import com.norrera.coalunited.base.BaseFragment;
import com.norrera.coalunited.bean.CoalMineBean;
import com.norrera.coalunited.mapcoal.bean.Goods;
import com.norrera.coalunited.bean.GoodsAuditFailBean;
import com.norrera.coalunited.util.CommonUtils;
import com.norrera.coalunited.util.ListUtils;
import com.norrera.coalunited.view.TwoBtnDialog;
import com.norrera.coalunited.zmodule.model.MallModelPool;
import com.norrera.coalunited.zmodule.mvpbase.IHandlerImp;
import com.norrera.coalunited.zmodule.view.GoodsNewDetailActivity;
import com.squareup.otto.Subscribe;
import com.zhangbo.zlibrary.mvpbase.IListAdapterImp;
import com.zhangbo.zlibrary.mvpbase.ListPresent;
import com.zhangbo.zlibrary.widget.LoadingDialog;
import com.zhangbo.zlibrary.widget.SmartViewHolder;

import java.util.List;

/**
 * 待审核商品
 */
public class MyGoodCheckFragImp extends BaseFragment {

    IListAdapterImp<Goods> mAdapter;
    /**
     * Set in initPresent during onCreateView; both the refresh handler and onDestroy call into it.
     */
    ListPresent mPresent;
    LoadingDialog loadingDialog;

    public MyGoodCheckFragImp() {

    }

    public static MyGoodCheckFragImp build() {
        MyGoodCheckFragImp fragImp = new MyGoodCheckFragImp();
        return fragImp;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_attention_manage, null);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setMessage("请稍等...");
        initPresent(view);
    }

    private void initPresent(View view) {
        // The presenter is given the whole inflated view rather than a refresh layout found inside
        // it.
        mPresent = new ListPresent(view);
        mPresent.setModel(MallModelPool.getMyCheckGoodsList(getActivity()));
        mAdapter = new GoodsListAdapter();
        mPresent.setView(mAdapter);
        mPresent.build();
        mPresent.refresh();
    }


    private void toGoodsDetail(String goodsId, String price) {
        // A second tap inside CommonUtils' fast-click window is ignored, so the detail screen is
        // not opened twice.
        if (CommonUtils.isFastDoubleClick())
            return;
        // Passes the goods id and price, along with a fixed 2, to the detail screen's intent
        // builder.
        startActivity(GoodsNewDetailActivity.intentBuild(mContext, goodsId, price, 2));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresent.dettchView();
    }

    //获取失败原因
    private void getAduitFailReason(final Goods bean) {
        MallModelPool.getNoPassReason(mContext, bean.getGoodsId()).refresh(new IHandlerImp<List<GoodsAuditFailBean>>() {
            @Override
            public void onSuccess(List<GoodsAuditFailBean> resultData) {
                // An empty result shows nothing. Otherwise only the first reason is used and
                // stored on the bean, so later taps on the same row skip the network call.
                if (!ListUtils.isEmpty(resultData)) {
                    String reason = resultData.get(0).getAuditReason();
                    bean.setAuditFailReason(reason);
                    showNoPassDialog(reason);
                }
            }
        });
    }


    private void showNoPassDialog(String reason) {
        TwoBtnDialog dialog = new TwoBtnDialog(getActivity());
        dialog.setTitle("发布失败原因");
        // Only a title and a message are set; no buttons are added here.
        dialog.setMessage(reason);
        dialog.show();
    }

    @Subscribe
    public void refresh(RefreshEvent event) {
        // Reloads the list when a RefreshEvent is posted on the bus; isEBusAuto returning true
        // goes with this subscription.
        mPresent.refresh();
    }

    public static class RefreshEvent {

    }

    @Override
    protected boolean isEBusAuto() {
        return true;
    }

    /**
     * 待审核/审核未通过
     */
    public class GoodsListAdapter extends IListAdapterImp<Goods> {

        public GoodsListAdapter() {
            super(R.layout.item_mall);
        }

        @Override
        protected void onBindViewHolder(SmartViewHolder holder, final Goods bean, int position) {
            holder.text(R.id.coalTypeText, bean.getGoodsTypeValue());//煤炭品类
            holder.text(R.id.routeText, bean.getGoodsName());//路矿发
            holder.text(R.id.rezhiText, bean.getGoodsNormJson().kCal);//热值
            holder.text(R.id.liufenText, bean.getGoodsNormJson().St);//硫分
            // An isSelf of 1 shows the self-operated label; any other value shows the company
            // name.
            holder.text(R.id.supplierText, bean.getIsSelf() == 1 ? "自营" : bean.getCompanyName());//供应商
            CoalMineBean coalMineBean = bean.getCoalMine();
            // Rows with no coal mine show -- as the origin.
            if (coalMineBean != null) {
                holder.text(R.id.chandiText, coalMineBean.getCoalMineName());//产地
            } else {
                holder.text(R.id.chandiText, "--");//产地
            }
            holder.text(R.id.priceText, bean.getPrice());//价格
            holder.text(R.id.jiaohuoTypeText, bean.getDeliveryTypeValue());//交货方式

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toGoodsDetail(bean.getGoodsId(), bean.getPrice());
                }
            });

            TextView tv_state = (TextView) holder.findViewById(R.id.tv_state);
            // The label is visible only for states of 30 or more: state 30 shows the
            // pending-review text, 40 the platform-recheck text, and 50 the publish-failed text
            // with an icon.
            tv_state.setVisibility(bean.getState() >= 30 ? View.VISIBLE : View.GONE);
            if (bean.getState() >= 30) {
                boolean isRefuse = bean.getState() == 50;// 50 发布失败
                if (bean.getState() == 30)
                    tv_state.setText("待审核");
                if (bean.getState() == 40)
                    tv_state.setText("待平台复核");
                // The right-hand icon is set for state 50 and cleared for every other state, so a
                // recycled row does not keep the previous row's drawable.
                tv_state.setCompoundDrawablesWithIntrinsicBounds(0, 0, isRefuse ? R.drawable.ico_wd_txsxf : 0, 0);
                if (isRefuse) {
                    tv_state.setText("发布失败");
                    tv_state.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The reason is fetched only when none is stored on the bean;
                            // otherwise the stored text is shown at once.
                            if (TextUtils.isEmpty(bean.getAuditFailReason()))
                                getAduitFailReason(bean);
                            else
                                showNoPassDialog(bean.getAuditFailReason());
                        }
                    });
                }
            }
        }

    }

}
