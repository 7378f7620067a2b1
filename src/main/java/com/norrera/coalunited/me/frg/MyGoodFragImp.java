/*
 * Shows one status of goods as a reloadable list, either the user's own goods or the goods they
 * follow, as chosen by the arguments set in build(). initPresent gives a ListPresent a model from
 * MallModelPool and a GoodsListAdapter as its view, then builds it and loads it. Each later reload
 * goes through mPresent.refresh(), which runs after a successful unfollow, on a RefreshEvent, or
 * when the detail screen returns result 110. Rows open the detail screen on tap and, in followed
 * mode, offer unfollowing on long press. Rows in state 30 and above show a status label, and the
 * failure label fetches the rejection reason and caches it on the bean.
 */
package com.norrera.coalunited.me.frg;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.error.VolleyError;
import com.norrera.coalunited.R;
import com.norrera.coalunited.base.BaseEngine;
import com.norrera.coalunited.base.BaseFragment;
import com.norrera.coalunited.bean.CoalMineBean;
import com.norrera.coalunited.mapcoal.bean.Goods;
import com.norrera.coalunited.bean.GoodsAuditFailBean;
import com.norrera.coalunited.me.request.CancelFocusRequest;
import com.norrera.coalunited.util.CommonUtils;
import com.norrera.coalunited.util.ListUtils;
import com.norrera.coalunited.util.ResponseResult;
import com.norrera.coalunited.view.TwoBtnDialog;
import com.norrera.coalunited.zmodule.model.MallModelPool;
import com.norrera.coalunited.zmodule.mvpbase.IHandlerImp;
import com.norrera.coalunited.zmodule.view.GoodsNewDetailActivity;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.squareup.otto.Subscribe;
import com.zhangbo.zlibrary.mvpbase.IListAdapterImp;
import com.zhangbo.zlibrary.mvpbase.ListPresent;
import com.zhangbo.zlibrary.widget.LoadingDialog;
import com.zhangbo.zlibrary.widget.SmartViewHolder;

import java.util.List;

public class MyGoodFragImp extends BaseFragment {
    /**
     * Assigned only in initPresent, so refresh() and dettchView() assume onCreateView has already
     * run.
     */
    ListPresent mPresent;


    IListAdapterImp<Goods> mAdapter;
    /**
     * True lists the user's own goods and false lists followed goods; the flag picks the model,
     * the state sent to the detail screen and whether long press can unfollow.
     */
    boolean isMyGoods;
    LoadingDialog loadingDialog;

    /**
     * The values are stored in the arguments bundle, and initViews reads them back without a null
     * check, so instances must come from this factory and not from the bare constructor.
     */
    public static MyGoodFragImp build(boolean isMyGoods, int status) {
        MyGoodFragImp fragImp = new MyGoodFragImp();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isMyGoods", isMyGoods);
        bundle.putInt("status", status);
        fragImp.setArguments(bundle);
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
        // The arguments are read before initPresent because the model choice and the adapter both
        // depend on isMyGoods and mStatus.
        isMyGoods = getArguments().getBoolean("isMyGoods");
        mStatus = getArguments().getInt("status");
        initPresent(view);
    }

    private int mStatus;

    private void initPresent(View view) {
        mPresent = new ListPresent(view);
        // Own goods and followed goods come from different MallModelPool lists, and both are
        // filtered by the same status value.
        mPresent.setModel(isMyGoods ? MallModelPool.getMyGoodsList(getActivity(), mStatus) : MallModelPool.getFocusGoodsList(getActivity(), mStatus));
        mPresent.setView(mAdapter = new GoodsListAdapter(mStatus));
        // The presenter gets its model and its view before build(), and the first refresh() then
        // loads the data.
        mPresent.build();
        mPresent.refresh();
    }


    private void toGoodsDetail(String goodsId, int state, String price) {
        // A tap that CommonUtils.isFastDoubleClick flags is dropped, so a double tap does not open
        // two detail screens.
        if (CommonUtils.isFastDoubleClick()) return;
        Intent intent = GoodsNewDetailActivity.intentBuild(mContext, goodsId, price, state);
        // The detail screen starts with request code 110, and onActivityResult reloads only when
        // the result code is also 110.
        startActivityForResult(intent, 110);
    }


    /**
     * Only the positive button sends the unfollow request; the negative button's handler does
     * nothing.
     */
    public void showCancelFocus(final String goodsId) {
        TwoBtnDialog dialog = new TwoBtnDialog(getActivity());
        dialog.setTitle("取消关注");
        dialog.setMessage("是否取消关注？");
        dialog.setNegativeBtn("否", new TwoBtnDialog.OnBtnClickLisenner() {
            @Override
            public void OnBtnClick(DialogInterface dialog) {

            }

        });
        dialog.setPositiveBtn("是", new TwoBtnDialog.OnBtnClickLisenner() {
            @Override
            public void OnBtnClick(DialogInterface dialog) {
                cancelRequest(goodsId);
            }
        });
        dialog.show();
    }

    public void cancelRequest(final String goodsId) {
        // The loading dialog is shown before the request, and both callbacks dismiss it if it is
        // still showing.
        loadingDialog.show();

        CancelFocusRequest request = new CancelFocusRequest(getActivity());
        // The followed item goes in the GET query as targetId with type GOODS; goodsId 42, for
        // example, gives "targetId=42&type=GOODS".
        request.setGetMethod(Request.Method.GET, "targetId=" + goodsId + "&type=GOODS");
        request.setListener(new BaseEngine.OnNetworkReqFinish() {
            @Override
            public void onSuccess(String s, Request<String> request) {
                if (isNull())
                    return;

                if (loadingDialog != null && loadingDialog.isShowing())
                    loadingDialog.dismiss();
                try {
                    Gson gson = new Gson();
                    ResponseResult mData = gson.fromJson(s, ResponseResult.class);
                    if (mData.isSuccess()) {
                        toastInfo("取关成功");
                        // On success the list reloads from the model; otherwise the server's error
                        // message is shown as a toast.
                        mPresent.refresh();
                    } else {
                        toastInfo(mData.getErrorMessage());
                    }
                } catch (JsonSyntaxException e) {
                    // For a body that cannot be parsed, only the stack trace is printed, and the
                    // user sees no message because the dialog has already closed.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail(VolleyError error) {
                if (loadingDialog != null && loadingDialog.isShowing())
                    loadingDialog.dismiss();

                toastInfo("网络状态不佳，请稍后重试");
            }
        });
        request.fetchDataByNetwork();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both codes must be 110, and the reload is posted 300 ms later on a Handler of the
        // current thread.
        if (requestCode == 110 && resultCode == 110) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPresent.refresh();
                }
            }, 300);
        }
    }

    public static class RefreshEvent {

    }

    @Subscribe
    public void refresh(RefreshEvent event) {
        mPresent.refresh();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresent.dettchView();
    }


    @Override
    protected boolean isEBusAuto() {
        return true;
    }


    /**
     * Only the first returned reason is used. It is stored on the bean so later taps skip the
     * request, and then shown. An empty result shows nothing.
     */
    private void getAduitFailReason(final Goods bean) {
        MallModelPool.getNoPassReason(mContext, bean.getGoodsId()).refresh(new IHandlerImp<List<GoodsAuditFailBean>>() {
            @Override
            public void onSuccess(List<GoodsAuditFailBean> data) {
                if (!ListUtils.isEmpty(data)) {
                    String auditReason = data.get(0).getAuditReason();
                    bean.setAuditFailReason(auditReason);
                    showNoPassDialog(auditReason);
                }
            }
        });
    }

    private void showNoPassDialog(String auditReason) {
        TwoBtnDialog dialog = new TwoBtnDialog(getActivity());
        dialog.setTitle("发布失败原因");
        dialog.setMessage(auditReason);
        dialog.show();
    }

    public class GoodsListAdapter extends IListAdapterImp<Goods> {

        public GoodsListAdapter(int status) {
            super(R.layout.item_mall);
        }


        @Override
        protected void onBindViewHolder(SmartViewHolder holder, final Goods bean, int position) {

            holder.text(R.id.coalTypeText, bean.getGoodsTypeValue());
            holder.text(R.id.routeText, bean.getGoodsName());
            holder.text(R.id.rezhiText, bean.getGoodsNormJson().kCal);
            holder.text(R.id.liufenText, bean.getGoodsNormJson().St);
            // Goods with isSelf equal to 1 show "自营" in place of the company name.
            holder.text(R.id.supplierText, bean.getIsSelf() == 1 ? "自营" : bean.getCompanyName());
            CoalMineBean coalMine = bean.getCoalMine();
            // A missing coal mine shows "--" in chandiText.
            if (coalMine != null) {
                holder.text(R.id.chandiText, coalMine.getCoalMineName());
            } else {
                holder.text(R.id.chandiText, "--");
            }
            holder.text(R.id.priceText, bean.getPrice());
            holder.text(R.id.jiaohuoTypeText, bean.getDeliveryTypeValue());


            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Own goods pass their real state to the detail screen, while followed goods
                    // always pass 1.
                    toGoodsDetail(bean.getGoodsId(), isMyGoods ? bean.getState() : 1, bean.getPrice());
                }
            });

            // Only the followed list gets a long press that unfollows.
            if (!isMyGoods) {
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        showCancelFocus(bean.getGoodsId());
                        return true;
                    }
                });
            }


            TextView tvState = (TextView) holder.findViewById(R.id.tv_state);
            // The label is visible only for state 30 and above: state 30 shows "待审核", 40 shows
            // "待平台复核", and 50 shows "发布失败" with an icon and a tap handler.
            tvState.setVisibility(bean.getState() >= 30 ? View.VISIBLE : View.GONE);
            if (bean.getState() >= 30) {
                boolean showDrawable = false;

                if (bean.getState() == 50) {//发布失败
                    showDrawable = true;
                }

                if (bean.getState() == 30) {
                    tvState.setText("待审核");
                }
                if (bean.getState() == 40) {
                    tvState.setText("待平台复核");
                }

                // The right drawable is set on every bind, with 0 clearing it, so a recycled row
                // does not keep the failure icon from a state-50 item.
                tvState.setCompoundDrawablesWithIntrinsicBounds(0, 0, showDrawable ? R.drawable.ico_wd_txsxf : 0, 0);
                if (showDrawable) {
                    tvState.setText("发布失败");
                    tvState.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The first tap fetches the reason, and later taps reuse the copy that
                            // getAduitFailReason cached on the bean.
                            if (TextUtils.isEmpty(bean.getAuditFailReason())) {
                                getAduitFailReason(bean);
                            } else {
                                showNoPassDialog(bean.getAuditFailReason());
                            }
                        }
                    });
                }
            }

        }
    }


}
