/*
 * Bottom popup that confirms a payment before a password is asked for. The constructor fills in
 * the amount and balance once, and setPayTypeName can add a type line afterwards. The sure button
 * dismisses the popup before it calls the SureListener, so the caller can open its next dialog
 * with this one already gone. tv_close only dismisses and calls nothing.
 */
package com.norrera.coalunited.order.pop;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norrera.coalunited.R;
import com.norrera.coalunited.util.FormatUtil;

/**
 * 底部付款确认框: 付款金额, 付款类型, 可用余额.
 * 确认后关闭并回调SureListener, 调用方接着弹出支付密码框
 */
public class PayPrePop extends PopupWindow {

    /**
     * Kept as a field so that setPayTypeName can fill it in after construction.
     */
    private TextView payTypeText;
    private SureListener mSureListener;

    public PayPrePop(Activity context, String amount, String balance) {
        super(context);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_pay_pre, null);
        payTypeText = (TextView) contentView.findViewById(R.id.tv_pay_type);
        ((TextView) contentView.findViewById(R.id.tv_amount)).setText(FormatUtil.format(amount) + "元");
        TextView balanceText = (TextView) contentView.findViewById(R.id.tv_balance);
        // 余额为空时(如预付款充值)不显示
        if (TextUtils.isEmpty(balance)) {
            balanceText.setVisibility(View.GONE);
        } else {
            balanceText.setText("可用余额: " + FormatUtil.format(balance) + "元");
        }
        contentView.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        contentView.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the listener runs with the popup already closed; with no
                // listener set, the button only closes it.
                dismiss();
                if (mSureListener != null) {
                    mSureListener.surePlay();
                }
            }
        });
        setContentView(contentView);
    }

    public void setPayTypeName(String name) {
        payTypeText.setText("付款类型: " + name);
        // Visibility is set here, so the type line appears as soon as a name is given, even if the
        // layout starts it hidden.
        payTypeText.setVisibility(View.VISIBLE);
    }

    public void setSureListener(SureListener l) {
        mSureListener = l;
    }

    public interface SureListener {
        void surePlay();
    }
}
