/*
 * Shows a protocol's advance payment balance and, for purchasers, a button that opens the advance
 * payment screen. afterView reads the advance bean and the protocol number from the arguments that
 * build stored. It then picks which views to show from AccountMgr.isPurchaser() and the bean's
 * advance flag. The button calls gotoAdvance, which starts AdvancePaymentPayActivity with that
 * protocol number.
 */
package com.norrera.coalunited.order.frg;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrera.coalunited.R;
import com.norrera.coalunited.base.BaseFragment;
import com.norrera.coalunited.bean.ProtolcolAdvanceBean;
import com.norrera.coalunited.common.AccountMgr;
import com.norrera.coalunited.me.activity.AdvancePaymentPayActivity;
import com.norrera.coalunited.util.FormatUtil;

public class ProtocolAdvanceFrg extends BaseFragment {

    ProtolcolAdvanceBean advanceBean;
    String protocolSn;

    public static ProtocolAdvanceFrg build(ProtolcolAdvanceBean data, String protocolSn) {
        ProtocolAdvanceFrg protocolAdvanceFrg = new ProtocolAdvanceFrg();
        Bundle bundle = new Bundle();
        bundle.putParcelable("advanceBean", data);
        bundle.putString("protocolSn", protocolSn);
        protocolAdvanceFrg.setArguments(bundle);
        return protocolAdvanceFrg;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.frg_protocol_advance, null);
        afterView(root);
        return root;
    }

    /**
     * advanceBean is dereferenced below with no null check, so the fragment needs a bean in its
     * arguments.
     */
    public void afterView(View view) {

        Bundle bundle = getArguments();
        if (bundle != null) {
            advanceBean = bundle.getParcelable("advanceBean");
            protocolSn = bundle.getString("protocolSn");
        }

        TextView tipNoAdvance = (TextView) view.findViewById(R.id.tv_tip_noadvance);
        TextView tipBalance = (TextView) view.findViewById(R.id.tv_tip_balance);
        TextView balanceText = (TextView) view.findViewById(R.id.tv_balance);
        TextView advanceToFix = (TextView) view.findViewById(R.id.tv_advance_tofix);

        // Purchasers always see the button. With an advance account it reads as a top-up and the
        // comma-formatted available balance is shown; without one it offers to create the account.
        // Both texts lead to the same gotoAdvance call.
        if (AccountMgr.isPurchaser()) {
            //查看操作的用户是采购方
            if (advanceBean.isAdvanceFlag()) {
                //开通预付款
                tipBalance.setVisibility(View.VISIBLE);
                balanceText.setVisibility(View.VISIBLE);
                tipNoAdvance.setVisibility(View.INVISIBLE);
                advanceToFix.setText("预付款充值");
                balanceText.setText(FormatUtil.formatComma(advanceBean.getAdvanceAvailableAmount()) + "元");
            } else {
                tipBalance.setVisibility(View.INVISIBLE);
                balanceText.setVisibility(View.INVISIBLE);
                tipNoAdvance.setVisibility(View.VISIBLE);
                advanceToFix.setText("创建预付款账户");
            }
        } else {
            //查看操作的用户是销售方
            if (advanceBean.isAdvanceFlag()) {
                //开通预付款
                view.setVisibility(View.VISIBLE);

                // Sellers with an advance account see only the balance; the button is removed from
                // the layout (GONE).
                tipBalance.setVisibility(View.VISIBLE);
                balanceText.setVisibility(View.VISIBLE);
                tipNoAdvance.setVisibility(View.GONE);
                advanceToFix.setVisibility(View.GONE);
                balanceText.setText(FormatUtil.formatComma(advanceBean.getAdvanceAvailableAmount()) + "元");
            } else {
                // A seller without an advance account gets the whole root view hidden.
                view.setVisibility(View.GONE);
            }
        }

        // The listener is set in every case, but it can fire only while advanceToFix is visible,
        // and for sellers it never is.
        advanceToFix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoAdvance();
            }
        });
    }

    private void gotoAdvance() {
        if (advanceBean == null) {
            return;
        }

        // Passes 0 and protocolSn to AdvancePaymentPayActivity.build, with mContext supplied by
        // BaseFragment.
        startActivity(AdvancePaymentPayActivity.build(mContext, 0, protocolSn));
    }
}
