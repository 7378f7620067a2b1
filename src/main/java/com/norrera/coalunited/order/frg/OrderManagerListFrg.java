/*
 * Shows the pending operations for one protocol as a list and lets the user act on them. afterView
 * reads a ProtocolDetailBean from the arguments and picks the buyer or seller view from
 * AccountMgr. getoprateList then turns the bean's flags into Oprate rows, which the inner Adapter
 * draws. Tapping a row opens OrderCompleteDetailActivity (type 3), the price-change popup (type 4)
 * or PlayPlanBeforeCloseActivity (type 5). Accepting a price in the popup runs sureAdjust, which
 * posts a refresh event on success. A new ProtocolDetailBean delivered to refresh rebuilds the
 * rows from it.
 */
package com.norrera.coalunited.order.frg;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.norrera.coalunited.R;
import com.norrera.coalunited.base.BaseFragment;
import com.norrera.coalunited.bean.ProtocolDetailBean;
import com.norrera.coalunited.bean.ProtocolPriceBean;
import com.norrera.coalunited.common.AccountMgr;
import com.norrera.coalunited.common.CommonCallBack;
import com.norrera.coalunited.common.PermissionMgr;
import com.norrera.coalunited.order.activity.OrderCompleteDetailActivity;
import com.norrera.coalunited.order.activity.PlayPlanBeforeCloseActivity;
import com.norrera.coalunited.order.request.AdjusetPriceRequest;
import com.norrera.coalunited.util.FormatUtil;
import com.norrera.coalunited.util.ListUtils;
import com.norrera.coalunited.widget.CommonListPopop;
import com.norrera.coalunited.zmodule.protocol.ProtocolDetailActivity;
import com.squareup.otto.Subscribe;
import com.zhangbo.zlibrary.widget.BaseRecyclerAdapter;
import com.zhangbo.zlibrary.widget.LoadingDialog;
import com.zhangbo.zlibrary.widget.SmartViewHolder;

import java.util.ArrayList;
import java.util.List;

public class OrderManagerListFrg extends BaseFragment {

    ListView listView;
    ProtocolDetailBean protocolDetailBean;
    /**
     * Rows drawn by Adapter, in the same order. setData replaces the whole list, and the item
     * click handler indexes into it by position, so it must always match what the ListView shows.
     */
    List<Oprate> listOprate;
    /**
     * 0 when the account is a purchaser, 1 otherwise. It is set once in afterView, decides which
     * branch getoprateList takes, and is passed on to OrderCompleteDetailActivity.
     */
    public int type;

    /**
     * Built lazily on the first price-change tap and reused on every later tap.
     */
    CommonListPopop mAjustPicePop;


    /**
     * Stores the bean under "orderDetail", the key afterView reads back. afterView calls
     * getArguments() with no null check, so the fragment needs its arguments set this way.
     */
    public static OrderManagerListFrg build(ProtocolDetailBean bean) {
        OrderManagerListFrg fragment = new OrderManagerListFrg();
        Bundle bundle = new Bundle();
        bundle.putParcelable("orderDetail", bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.frg_order_manager, null);
        afterView(root);
        return root;
    }

    public void afterView(View root) {
        listView = (ListView) root.findViewById(R.id.list);

        protocolDetailBean = getArguments().getParcelable("orderDetail");
        type = AccountMgr.isPurchaser() ? 0 : 1;

        // type and protocolDetailBean must both be set before this call, because getoprateList
        // branches on them.
        setData();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A failed permission check ends the tap before any row is read.
                if (!PermissionMgr.hasProtocalOperatePermission(true)) return;

                // The position maps straight into listOprate because Adapter draws that list in
                // order. A type 6 row matches none of the branches below, so tapping it does
                // nothing.
                Oprate oper = OrderManagerListFrg.this.listOprate.get(position);
                if (oper.type == 3) {
                    startActivity(OrderCompleteDetailActivity.intentBuilder(getActivity(), protocolDetailBean, type));
                }
                if (oper.type == 4) {
                    //调价
                    showAjustPricePop();
                }
                if (oper.type == 5) {
                    //补交货款
                    startActivity(PlayPlanBeforeCloseActivity.intentBuilder(
                            getActivity(),
                            protocolDetailBean.getProtocolDetailSupplyPriceList(),
                            protocolDetailBean.getDetailInfo().getDeliveryPayType()
                    ));
                }
            }
        });

    }

    /**
     * Sets a fresh Adapter instead of notifying the old one, so the ListView redraws completely
     * from the new list.
     */
    public void setData() {
        listOprate = getoprateList();
        listView.setAdapter(new Adapter());
    }

    @Subscribe
    public void refresh(ProtocolDetailBean bean) {
        this.protocolDetailBean = bean;
        setData();
    }


    /**
     * Builds the rows in display order, adding each one only when its condition holds. Buyers get
     * type 5 (supply flag set), then 4 (status flag), then 3 (status 60). Sellers get 5, 3, 4,
     * then 6, and type 6 needs a non-null detail flow with pay status 226. getDetailInfo() is read
     * with no null check. Example: a seller bean with the supply flag set and status 60 yields two
     * rows, type 5 then type 3.
     */
    public List<Oprate> getoprateList() {
        List<Oprate> listOpe = new ArrayList<>();
        if (type == 0) {
            //采购方
            //补缴货款
            if (protocolDetailBean.getProtocolDetailSupplyPriceList() != null &&
                    protocolDetailBean.getProtocolDetailSupplyPriceList().isSupplyFlag()) {
                Oprate oprate = new Oprate();
                oprate.title = "待处理";
                oprate.descripte = "您有待补交的货款，等待支付";
                oprate.type = 5;
                listOpe.add(oprate);
            }

            //调价
            if (protocolDetailBean.getDetailInfo().isStatusFlag()) {
                Oprate oprate = new Oprate();
                oprate.title = "价格调整";
                oprate.descripte = "等待采购方确认价格调整";
                oprate.type = 4;
                listOpe.add(oprate);
            }

            //终止协议
            if (protocolDetailBean.getDetailInfo().getStatus() == 60) {
                Oprate oprate = new Oprate();
                oprate.title = "待处理";
                oprate.descripte = "您已申请终止合同，等待对方同意";
                oprate.type = 3;
                listOpe.add(oprate);
            }

        } else {
            //销售方

            //补缴货款
            if (protocolDetailBean.getProtocolDetailSupplyPriceList() != null &&
                    protocolDetailBean.getProtocolDetailSupplyPriceList().isSupplyFlag()) {
                Oprate oprate = new Oprate();
                oprate.title = "货款补齐";
                oprate.descripte = "采购方有待补交的货款，等待对方支付";
                oprate.type = 5;
                listOpe.add(oprate);
            }

            //终止协议
            if (protocolDetailBean.getDetailInfo().getStatus() == 60) {
                Oprate oprate = new Oprate();
                oprate.title = "待处理";
                oprate.descripte = "采购方申请终止合同，等待同意";
                oprate.type = 3;
                listOpe.add(oprate);
            }

            //调价
            if (protocolDetailBean.getDetailInfo().isStatusFlag()) {
                Oprate oprate = new Oprate();
                oprate.title = "价格调整";
                oprate.descripte = "等待采购方确认价格调整";
                oprate.type = 4;
                listOpe.add(oprate);
            }

            //待支付合同款
            if (protocolDetailBean.getDetailFlow() != null
                    && protocolDetailBean.getDetailFlow().getPayStatus() == 226) {
                Oprate oprate = new Oprate();
                oprate.title = "等待支付";
                oprate.descripte = "等待采购方支付货款";
                oprate.type = 6;
                listOpe.add(oprate);
            }

        }
        return listOpe;
    }

    /**
     * 显示调价的弹框
     */
    private void showAjustPricePop() {
        // Returns without showing anything when the bean has no price entries.
        List<ProtocolPriceBean> priceList = protocolDetailBean.getDetailGoodPrice();
        if (ListUtils.isEmpty(priceList)) return;

        // The popup, its adapter and loadingDialog are created only on the first call. Later calls
        // reuse them, so the adapter keeps the price list read on that first call. sureAdjust
        // relies on the loadingDialog created here.
        if (mAjustPicePop == null) {
            loadingDialog = new LoadingDialog(getActivity());
            mAjustPicePop = new CommonListPopop(getContext());
            mAjustPicePop.title("煤价调整").adapter(new BaseRecyclerAdapter<ProtocolPriceBean>(priceList, R.layout.item_adjust_coalprice) {
                @Override
                protected void onBindViewHolder(SmartViewHolder holder, final ProtocolPriceBean item, int position) {
                    int state = item.getState();

                    TextView tvTopTip = (TextView) holder.findViewById(R.id.tv_toptip);
                    TextView tvAccept = (TextView) holder.findViewById(R.id.tv_accept);

                    // With no end time, only the start time is shown, with a suffix; otherwise the
                    // row shows "start - end".
                    if (TextUtils.isEmpty(item.getEndTime())) {
                        holder.text(R.id.tv_time_range, item.getStartTime() + " 起生效");
                    } else {
                        holder.text(R.id.tv_time_range, item.getStartTime() + " - " + item.getEndTime());
                    }
                    holder.text(R.id.tv_price_from, "当前价   " + FormatUtil.format(item.getPrePrice()) + "元/吨");
                    holder.text(R.id.tv_price_to, "修改后   " + FormatUtil.format(item.getModifyPrice()) + "元/吨");

                    boolean isPurchaser = AccountMgr.isPurchaser();
                    // The state picks the button. 0 gives purchasers an enabled accept button and
                    // sellers a disabled label. 10 or 31 give a disabled accepted label, and 30 a
                    // disabled revoked label. Any other value hides the button but keeps its space
                    // (INVISIBLE).
                    if (state == 0) {
                        tvAccept.setVisibility(View.VISIBLE);
                        tvAccept.setText(isPurchaser ? "接受调价" : "已发起");
                        tvAccept.setEnabled(isPurchaser);
                    } else if (state == 10 || state == 31) {
                        tvAccept.setVisibility(View.VISIBLE);
                        tvAccept.setText("已接受");
                        tvAccept.setEnabled(false);
                    } else if (state == 30) {
                        tvAccept.setVisibility(View.VISIBLE);
                        tvAccept.setText("已撤销");
                        tvAccept.setEnabled(false);
                    } else {
                        tvAccept.setVisibility(View.INVISIBLE);
                        tvAccept.setEnabled(false);
                    }

                    // Only purchasers get the tip and a click listener. The button is disabled in
                    // every state except 0, so only pending entries reach sureAdjust.
                    if (isPurchaser) {
                        if (state == 0) {
                            tvTopTip.setVisibility(View.VISIBLE);
                            tvTopTip.setText(getResources().getString(R.string.order_adjust_price_tip01));
                        } else {
                            tvTopTip.setVisibility(View.GONE);
                        }

                        tvAccept.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                sureAdjust(item);
                            }
                        });
                    }
                }
            });

        }
        mAjustPicePop.withShadow(getActivity()).showAtBottom(listView);
    }

    /**
     * Assigned in showAjustPricePop, so it stays null until the popup has been opened once.
     */
    public LoadingDialog loadingDialog;

    /**
     * Sends an accept request for one price entry with operateType "0". On success the entry is
     * set to state 10 locally, which the popup redraws as accepted, and a
     * ProtocolDetailActivity.RefreshEvent is posted on the bus. On failure the base callback runs
     * and then the dialog is closed.
     */
    public void sureAdjust(final ProtocolPriceBean item) {
        loadingDialog.show();
        AdjusetPriceRequest.Params params = new AdjusetPriceRequest.Params();
        params.modifyPriceId = item.getModifyPriceId();
        params.operateType = "0";
        AdjusetPriceRequest request = new AdjusetPriceRequest(getActivity());
        request.setReqParams(params, 2);
        request.setListener(new CommonCallBack<String>() {
            @Override
            public void onSuccess(String obj) {
                loadingDialog.dismiss();
                item.setState(10);
                mAjustPicePop.refresh();
                getBus().post(new ProtocolDetailActivity.RefreshEvent());
            }
            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
                loadingDialog.dismiss();
            }
        });
        request.fetchDataByNetwork();
    }

    /**
     * One row of the operation list. Its type selects the click action in afterView and the stripe
     * color in Adapter.
     */
    public static class Oprate {
        public String title;
        public String descripte;
        public int type;//3终止协议 4调价 5补交货款 6等待支付
    }

    /**
     * Draws listOprate directly. getItem and getItemId return placeholders, and the click handler
     * does not use them because it reads listOprate itself.
     */
    public class Adapter extends BaseAdapter {

        @Override
        public int getCount() {
            return listOprate.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Row recycling: a newly inflated view gets a ViewHolder stored as its tag, and a
            // reused view hands back the holder from its tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_manager, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Oprate oprate = listOprate.get(position);
            holder.nameText.setText(oprate.title);
            holder.descripteText.setText(oprate.descripte);
            // Even types (4, 6) get one color and odd types (3, 5) get the other. For example,
            // type 5 % 2 = 1, which picks 0xff2f54eb.
            holder.colorView.setBackgroundColor(oprate.type % 2 == 0 ? 0xff52c41a : 0xff2f54eb);
            return convertView;
        }

        class ViewHolder {
            public TextView nameText;
            public TextView descripteText;
            public View colorView;

            public ViewHolder(View convertView) {
                nameText = (TextView) convertView.findViewById(R.id.nameText);
                descripteText = (TextView) convertView.findViewById(R.id.descripteText);
                colorView = convertView.findViewById(R.id.colorView);
            }
        }
    }
}
