/*
 * Renders a contract's header fields from a ProtocolDetailBean passed as a fragment argument.
 * build stores the bean under "orderDetail". onCreateView inflates the layout, finds the views,
 * then afterView reads the argument and setData fills the texts. When statistics exist and the
 * status is at least 30, setData also embeds OrderStaticFrg in a child slot. The "see detail" text
 * opens ProtocolDetailEndActivity with the bean's detail info.
 */
package com.norrera.coalunited.zmodule.protocol;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrera.coalunited.R;
import com.norrera.coalunited.base.BaseFragment;
import com.norrera.coalunited.bean.ProtocolContentBean;
import com.norrera.coalunited.bean.ProtocolDetailBean;
import com.norrera.coalunited.order.activity.ProtocolDetailEndActivity;
import com.norrera.coalunited.order.frg.OrderStaticFrg;

public class ProtocolDetailFrg extends BaseFragment {
    public TextView orderPurchaseSnText;
    public TextView demandNumberText;
    public TextView createTimeText;
    public TextView tv_seeDetail;
    public TextView endTimeText;
    public TextView coalNameText;
    public TextView taxUnitPriceText;
    public TextView deliveryTypeValueText;
    public TextView deliveryPayTypeValueText;
    public TextView deliveryAmountText;
    public TextView tailScale;

    /**
     * The bean goes into arguments as a Parcelable so the fragment can be recreated from them.
     */
    public static ProtocolDetailFrg build(ProtocolDetailBean orderDetailBean) {
        ProtocolDetailFrg frg = new ProtocolDetailFrg();
        Bundle bundle = new Bundle();
        bundle.putParcelable("orderDetail", orderDetailBean);
        frg.setArguments(bundle);
        return frg;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.frg_order_detail, null);
        initViews(content);
        // Must follow initViews because setData writes into the TextViews found there.
        afterView();
        return content;
    }

    private void initViews(View view) {
        orderPurchaseSnText = (TextView) view.findViewById(R.id.orderPurchaseSn);
        demandNumberText = (TextView) view.findViewById(R.id.demandNumber);
        createTimeText = (TextView) view.findViewById(R.id.createTime);
        endTimeText = (TextView) view.findViewById(R.id.endTime);
        coalNameText = (TextView) view.findViewById(R.id.coalName);
        taxUnitPriceText = (TextView) view.findViewById(R.id.taxUnitPrice);
        deliveryTypeValueText = (TextView) view.findViewById(R.id.deliveryTypeValue);
        deliveryPayTypeValueText = (TextView) view.findViewById(R.id.deliveryPayTypeValue);
        deliveryAmountText = (TextView) view.findViewById(R.id.deliveryAmount);
        tailScale = (TextView) view.findViewById(R.id.tailScale);

        tv_seeDetail = (TextView) view.findViewById(R.id.tv_seeDetail);
        tv_seeDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toOrderDetail();
            }
        });
    }

    ProtocolDetailBean mBean;

    public void afterView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // With no arguments mBean stays null and setData returns immediately.
            mBean = bundle.getParcelable("orderDetail");
        }


        setData(mBean);
    }

    public void setData(ProtocolDetailBean orderDetail) {
        if (orderDetail == null) {
            return;
        }

        ProtocolContentBean bean = orderDetail.getDetailInfo();

        // Statistics appear only when both conditions hold: status 30 qualifies, status 20 does
        // not.
        if (orderDetail.getDetailsStatis() != null && bean.getStatus() >= 30) {
            getChildFragmentManager().beginTransaction().replace(R.id.orderStatic,
                    OrderStaticFrg.build(orderDetail.getDetailsStatis(), bean.getDeliveryPayType())).commit();

        }

        orderPurchaseSnText.setText(bean.getProtocolSn());
        // substring(0, 10) keeps the first ten characters and throws on a string shorter than ten
        // or on null.
        createTimeText.setText(bean.getCreateTime().substring(0, 10));
        // The quantity is concatenated with "吨", so a number of 50.0 shows as "50.0吨".
        demandNumberText.setText(bean.getNumber() + "吨");
        String beginTime = bean.getBeginTime();
        String endTime = bean.getEndTime();
        // Shows the period as the begin value, "-", then the end value, each cut to ten
        // characters.
        endTimeText.setText(beginTime.substring(0, 10) + "-" + endTime.substring(0, 10));
        coalNameText.setText(bean.getGoodsName());
        taxUnitPriceText.setText(bean.getTaxUnitPrice() + "元/吨");
        deliveryTypeValueText.setText(bean.getDeliveryTypeValue());
        deliveryPayTypeValueText.setText(bean.getDeliveryPayTypeValue());


    }

    public void toOrderDetail() {
        // Uses the mBean set in afterView, not a bean passed to setData directly.
        startActivity(ProtocolDetailEndActivity.intentBuilder(getActivity(), mBean.getDetailInfo()));
    }
}
