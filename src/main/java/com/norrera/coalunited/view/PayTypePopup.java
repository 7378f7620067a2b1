/*
 * List popup for choosing a payment method. Each build() variant fills the list, either with the
 * fixed labels below or with the labels of the given plans. Tapping a row reports its label and
 * key to the CallBack and closes the popup. show() then displays the popup from the bottom with a
 * shadow over the activity.
 */
package com.norrera.coalunited.view;

import android.app.Activity;
import android.view.View;

import com.norrera.coalunited.R;
import com.norrera.coalunited.bean.GoodsPlanBean;
import com.norrera.coalunited.widget.CommonListPopop;
import com.zhangbo.zlibrary.widget.BaseRecyclerAdapter;
import com.zhangbo.zlibrary.widget.SmartViewHolder;

import java.util.Arrays;
import java.util.List;

public class PayTypePopup extends CommonListPopop {
    Activity activity;

    /**
     * Keys and labels are parallel arrays: a label's row index picks its key, so both arrays must
     * keep the same length and order.
     */
    String[] payTypeKeys = new String[]{"FROZENALTERPAY", "BEFOREPAY", "BEFOREDFFROZEN"};
    String[] payTypeValues = new String[]{"一车一冻结,交货后确认支付", "按批次付款", "货款批次付,运费一车一冻结"};
    CallBack mCallBack;

    public PayTypePopup(Activity context) {
        super(context);
        activity = context;
    }

    /**
     * Both variants share mCallBack, so only the callback set by the most recent build() is
     * called.
     */
    public CommonListPopop build(CallBack callBack) {
        mCallBack = callBack;
        this.title("选择支付方式").adapter(new BaseRecyclerAdapter<String>(Arrays.asList(payTypeValues), R.layout.item_publish_poplist) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, final String label, final int position) {
                holder.text(R.id.tv_name, label);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mCallBack != null)
                            mCallBack.onCheck(label, payTypeKeys[position]);
                        dismiss();
                    }
                });
            }
        });
        return this;
    }

    public CommonListPopop build(List<GoodsPlanBean> planList, CallBack callBack) {
        mCallBack = callBack;
        this.title("选择支付方式").adapter(new BaseRecyclerAdapter<GoodsPlanBean>(planList, R.layout.item_publish_poplist) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, final GoodsPlanBean bean, int i) {
                // Each plan supplies its own label and key; a null list element would fail here
                // when its row is bound.
                holder.text(R.id.tv_name, bean.getDeliveryPayTypeValue());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mCallBack != null)
                            mCallBack.onCheck(bean.getDeliveryPayTypeValue(), bean.getDeliveryPayType());
                        dismiss();
                    }
                });
            }
        });
        return this;
    }

    public void show(View v) {
        withShadow(activity).showAtBottom(v);
    }

    public interface CallBack {
        void onCheck(String label, String key);

    }
}
