/*
 * Shows a protocol's delivery and payment figures in three EntryViewGroup sections: send, receive
 * and info. Each build overload stores either a ProtocolOrderStaticBean or a ProtocolOrderBean,
 * together with a pay type string. afterView reads all three values back and calls the matching
 * setData overload for each bean. Only the non-null bean draws rows, and the pay type decides
 * which optional money rows appear.
 */
package com.norrera.coalunited.order.frg;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norrera.coalunited.R;
import com.norrera.coalunited.base.BaseFragment;
import com.norrera.coalunited.bean.ProtocolOrderBean;
import com.norrera.coalunited.bean.ProtocolOrderStaticBean;
import com.norrera.coalunited.util.FormatUtil;
import com.norrera.coalunited.view.EntryViewFactory;
import com.norrera.coalunited.view.EntryViewGroup;

public class OrderStaticFrg extends BaseFragment {

    public EntryViewGroup layout_send;//运营运单
    public EntryViewGroup layout_receive;//今日签收
    public EntryViewGroup layout_info;//详细数据

    /**
     * Only one of these two beans is set, depending on which build overload created the fragment;
     * the other stays null.
     */
    ProtocolOrderStaticBean orderStatic;
    ProtocolOrderBean mProtocolOrderBean;
    /**
     * Compared as an exact string. Null, or any value not checked below, shows none of the
     * optional money rows.
     */
    String mPayType;

    /**
     * The two overloads use different argument keys, so afterView can tell which bean was
     * supplied.
     */
    public static OrderStaticFrg build(ProtocolOrderStaticBean data, String payType) {
        OrderStaticFrg fragment = new OrderStaticFrg();
        Bundle bundle = new Bundle();
        bundle.putParcelable("orderStatic", data);
        bundle.putString("payType", payType);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static OrderStaticFrg build(ProtocolOrderBean data, String payType){
        OrderStaticFrg fragment = new OrderStaticFrg();
        Bundle bundle = new Bundle();
        bundle.putParcelable("protocolOrderBean", data);
        bundle.putString("payType", payType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.frg_order_detail_static, null);
        // findViews must run before afterView, because setData adds rows to the three layouts
        // looked up there.
        findViews(root);
        afterView();
        return root;
    }

    private void findViews(View root) {
        layout_send = (EntryViewGroup) root.findViewById(R.id.layout_send);
        layout_receive = (EntryViewGroup) root.findViewById(R.id.layout_receive);
        layout_info = (EntryViewGroup) root.findViewById(R.id.layout_info);
    }

    public void afterView() {
        Bundle bundle = getArguments();
        // Without arguments all three fields stay null, so both setData calls return at once and
        // the sections stay empty.
        if (bundle != null) {
            orderStatic = bundle.getParcelable("orderStatic");
            mProtocolOrderBean = bundle.getParcelable("protocolOrderBean");
            mPayType = bundle.getString("payType");
        }
        setData(orderStatic);
        setData(mProtocolOrderBean);
    }

    /**
     * Adds rows in order. The send section gets two counts, plus the frozen amount when the pay
     * type is FROZENALTERPAY or BEFOREDFFROZEN (same value, different label). The receive section
     * gets three of today's figures, plus today's payment for FROZENALTERPAY. The info section
     * gets four totals. Counts become text by concatenation with "", and amounts go through
     * FormatUtil.format with a unit suffix.
     */
    public void setData(ProtocolOrderStaticBean orderStatic) {
        if (orderStatic == null) {
            return;
        }

        EntryViewFactory f = new EntryViewFactory(getActivity());
        layout_send.add(f.createDefault("在途运单：", orderStatic.getNowSendOrderCount() + ""));
        layout_send.add(f.createDefault("待签收运单：", orderStatic.getNowSendOverCount() + ""));

        if (TextUtils.equals(mPayType, "FROZENALTERPAY")) {
            layout_send.add(f.createDefault("冻结金额：", FormatUtil.format(orderStatic.getNowFrozenPrice()) + "元"));
        } else if (TextUtils.equals(mPayType, "BEFOREDFFROZEN")) {
            layout_send.add(f.createDefault("冻结运费：", FormatUtil.format(orderStatic.getNowFrozenPrice()) + "元"));
        }

        layout_receive.add(f.createDefault("签收运单：", orderStatic.getTodayReceiverOrderCount() + ""));
        layout_receive.add(f.createDefault("实发数量：", FormatUtil.format(orderStatic.getTodayReceiverOutCount()) + "吨"));
        layout_receive.add(f.createDefault("实收数量：", FormatUtil.format(orderStatic.getTodayReceiverInCount()) + "吨"));

        if (TextUtils.equals(mPayType, "FROZENALTERPAY")) {
            layout_receive.add(f.createDefault("支付金额：", FormatUtil.format(orderStatic.getTodayReceiverPay()) + "元"));
        }

        layout_info.add(f.createDefault("累计签收运单：", orderStatic.getTotalSignOrder() + ""));
        layout_info.add(f.createDefault("累计实发：", FormatUtil.format(orderStatic.getTotalSignSendGoods()) + "吨"));
        layout_info.add(f.createDefault("累计实收：", FormatUtil.format(orderStatic.getTotalSignGoods()) + "吨"));
        layout_info.add(f.createDefault("累计付款：", FormatUtil.format(orderStatic.getTotalPaymentCount()) + "元"));

        if (TextUtils.equals(mPayType, "BEFOREPAY")) {
        }
    }

    /**
     * Adds the same rows as the other overload, read from a ProtocolOrderBean, except that
     * FROZENALTERPAY adds no today's payment row here.
     */
    public void setData(ProtocolOrderBean orderStatic) {
        if (orderStatic == null) {
            return;
        }

        EntryViewFactory f = new EntryViewFactory(getActivity());
        layout_send.add(f.createDefault("在途运单：", orderStatic.getNowSendOrderCount() + ""));
        layout_send.add(f.createDefault("待签收运单：", orderStatic.getNowSendOverCount() + ""));

        if (TextUtils.equals(mPayType, "FROZENALTERPAY")) {
            layout_send.add(f.createDefault("冻结金额：", FormatUtil.format(orderStatic.getNowFrozenPrice()) + "元"));
        } else if (TextUtils.equals(mPayType, "BEFOREDFFROZEN")) {
            layout_send.add(f.createDefault("冻结运费：", FormatUtil.format(orderStatic.getNowFrozenPrice()) + "元"));
        }

        layout_receive.add(f.createDefault("签收运单：", orderStatic.getTodayReceiverOrderCount() + ""));
        layout_receive.add(f.createDefault("实发数量：", FormatUtil.format(orderStatic.getTodayReceiverOutCount()) + "吨"));
        layout_receive.add(f.createDefault("实收数量：", FormatUtil.format(orderStatic.getTodayReceiverInCount()) + "吨"));

        if (TextUtils.equals(mPayType, "FROZENALTERPAY")) {
        }

        layout_info.add(f.createDefault("累计签收运单：", orderStatic.getTotalSignOrder() + ""));
        layout_info.add(f.createDefault("累计实发：", FormatUtil.format(orderStatic.getTotalSignSendGoods()) + "吨"));
        layout_info.add(f.createDefault("累计实收：", FormatUtil.format(orderStatic.getTotalSignGoods()) + "吨"));
        layout_info.add(f.createDefault("累计付款：", FormatUtil.format(orderStatic.getTotalPaymentCount()) + "元"));

        if (TextUtils.equals(mPayType, "BEFOREPAY")) {
        }
    }
}
