/*
 * Shows and pays the outstanding balance of one or more protocol orders, starting from a
 * ProtocolSupplyPriceBean and a pay type passed as extras. Purchasers refetch fresh amounts keyed
 * by the bean's order serial list. Other accounts see the passed bean, with payPrice replaced by
 * the waiting amount and the pay button hidden. Paying runs a summary popup, then a six-digit
 * password popup, then createPaymentSupply, with no SMS step. On success it posts a refresh event
 * and finishes the screen.
 */
package com.norrera.coalunited.order.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norrera.coalunited.R;
import com.norrera.coalunited.base.BaseActivity;
import com.norrera.coalunited.base.TitleFragment;
import com.norrera.coalunited.bean.ProtocolSupplyPriceBean;
import com.norrera.coalunited.common.AccountMgr;
import com.norrera.coalunited.common.CommonHelper;
import com.norrera.coalunited.me.activity.PayPwdFirstStepActivity;
import com.norrera.coalunited.order.pop.PayPrePop;
import com.norrera.coalunited.util.FormatUtil;
import com.norrera.coalunited.util.Toaster;
import com.norrera.coalunited.view.NewPayPwdPop;
import com.norrera.coalunited.view.TwoBtnDialog;
import com.norrera.coalunited.zmodule.model.CommonModelPool;
import com.norrera.coalunited.zmodule.mvpbase.IHandlerImp;
import com.norrera.coalunited.zmodule.protocol.ProtocolDetailActivity;
import com.zhangbo.zlibrary.widget.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

public class PlayPlanBeforeCloseActivity extends BaseActivity {

    TextView tv_order_amount, tv_paid_amount, tv_topay_amount;
    TextView sureBtn;
    public LoadingDialog loadingDialog;
    NewPayPwdPop payPwdPop;
    PayPrePop payPrePop;
    /**
     * Starts as the bean read from the intent, and setPayment replaces it with the fetched bean.
     * applyPay and showPayPop read the price, balance and serial list from it.
     */
    ProtocolSupplyPriceBean mPaymentBean;
    /**
     * Used only to compare against "BEFOREDFFROZEN", which selects the detailed coal and freight
     * breakdown in setPayment.
     */
    String mPayType;

    /**
     * The bean goes in as a Parcelable extra, because afterView reads it back with
     * getParcelableExtra under the same "paymentBean" key.
     */
    public static Intent intentBuilder(Context context, ProtocolSupplyPriceBean paymentBean, String payType) {
        Intent intent = new Intent(context, PlayPlanBeforeCloseActivity.class);
        intent.putExtra("paymentBean", paymentBean);
        intent.putExtra("payType", payType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_plan_before_colse);
        initViews();
        afterView();
    }

    private void initViews() {
        tv_order_amount = (TextView) findViewById(R.id.tv_order_amount);
        tv_paid_amount = (TextView) findViewById(R.id.tv_paid_amount);
        tv_topay_amount = (TextView) findViewById(R.id.tv_topay_amount);
        sureBtn = (TextView) findViewById(R.id.sureBtn);
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sureBtn();
            }
        });
    }

    private void afterView() {
        mPaymentBean = getIntent().getParcelableExtra("paymentBean");
        mPayType = getIntent().getStringExtra("payType");

        // Created before getPayment, which shows it right away; reordering these lines would make
        // that call use a null dialog.
        loadingDialog = new LoadingDialog(getActivity());
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.titleLayout, TitleFragment.build("补充货款", true));
        fragmentTransaction.commit();
        if (!AccountMgr.isSetPassWord()) {
            CommonHelper commonHelper = new CommonHelper();
            commonHelper.requestIsSetPwd(this);
        }
        // The purchaser check decides between a server refetch and the locally adjusted intent
        // bean.
        if (AccountMgr.isPurchaser()) {
            getPayment();
        } else {
            // Non-purchasers only view the amount still to be paid
            mPaymentBean.setPayPrice(mPaymentBean.getWaitPayPrice());
            setPayment(mPaymentBean);
            sureBtn.setVisibility(View.GONE);
        }
    }

    private void getPayment() {
        loadingDialog.show();
        // The request is keyed by the serial list of the passed bean. On failure the passed bean's
        // values are never displayed.
        CommonModelPool.getPaymentDisplaySupply(this, mPaymentBean.getProtocolOrderSnList()).refresh(new IHandlerImp<ProtocolSupplyPriceBean>() {
            @Override
            public void onSuccess(ProtocolSupplyPriceBean data) {
                loadingDialog.dismiss();
                setPayment(data);
            }

            @Override
            public void onFail(int code, String mess) {
                super.onFail(code, mess);
                loadingDialog.dismiss();
            }
        });
    }

    private void setPayment(ProtocolSupplyPriceBean paymentBean) {
        if (paymentBean == null) {
            return;
        }
        // Keeps the latest bean so that applyPay sends the same price and serial list the user was
        // shown.
        mPaymentBean = paymentBean;
        sureBtn.setEnabled(true);
        tv_order_amount.setText(FormatUtil.format(paymentBean.getPaymentPrice()) + "元");
        tv_paid_amount.setText(FormatUtil.format(paymentBean.getReceivePrice()) + "元");
        String coalPriceStr = FormatUtil.format(paymentBean.getWaitCoalPayPrice());
        String carriagePriceStr = FormatUtil.format(paymentBean.getWaitFreightPayPrice());
        String paySumStr = FormatUtil.format(paymentBean.getPayPrice());
        // If FormatUtil returns "1000", "800" and "200", the text becomes 1000元(煤款800元，运费200元):
        // the total, then the coal and freight parts in parentheses.
        String payStrSum = paySumStr + "元(煤款" + coalPriceStr + "元，运费" + carriagePriceStr + "元)";
        if (TextUtils.equals("BEFOREDFFROZEN", mPayType)) {
            SpannableString spannableString = new SpannableString(payStrSum);
            // The span colours everything from the first "(" to the end in opaque 0xff333333,
            // leaving the total before it in the view's default colour.
            spannableString.setSpan(new ForegroundColorSpan(0xff333333), payStrSum.indexOf("("), spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_topay_amount.setText(spannableString);
        } else {
            // Every pay type except BEFOREDFFROZEN shows only the total, without the breakdown.
            tv_topay_amount.setText(paySumStr + "元");

        }
    }

    public void applyPay(String password) {
        // As in the order flow, the button stays disabled until onFail re-enables it or onSuccess
        // finishes the activity.
        sureBtn.setEnabled(false);
        loadingDialog.show();
        Map params = new HashMap<>();
        params.put("password", password);
        params.put("paymentPrice", mPaymentBean.getPayPrice() + "");
        // The serial list is put into the map as the list object, not converted to text like the
        // price.
        params.put("protocolOrderSnList", mPaymentBean.getProtocolOrderSnList());
        CommonModelPool.createPaymentSupply(this, params).refresh(new IHandlerImp() {
            @Override
            public void onSuccess(Object data) {
                getBus().post(new ProtocolDetailActivity.RefreshEvent());
                loadingDialog.dismiss();
                Toaster.show("支付成功");
                finish();
            }

            @Override
            public void onFail(int code, String mess) {
                super.onFail(code, mess);
                loadingDialog.dismiss();
                sureBtn.setEnabled(true);
            }
        });
    }

    /**
     * Without a password the user gets both a toast and the setup dialog. The check reads
     * AccountMgr at click time, so a password set in the meantime is picked up.
     */
    public void sureBtn() {
        if (AccountMgr.isSetPassWord()) {
            showPayPop(sureBtn);
        } else {
            Toaster.show(getString(R.string.toast_no_password));
            showNoPwdDialog();
        }
    }

    private void showNoPwdDialog() {
        TwoBtnDialog twoBtnDialog = new TwoBtnDialog(getActivity());
        twoBtnDialog.setTitle("提示");
        twoBtnDialog.setMessage(getString(R.string.dialog_no_password));
        twoBtnDialog.setNegativeBtn("取消", null);
        twoBtnDialog.setPositiveBtn("去设置", new TwoBtnDialog.OnBtnClickLisenner() {
            @Override
            public void OnBtnClick(DialogInterface dialogInterface) {
                Intent intent = PayPwdFirstStepActivity.IntentBuild(getActivity());
                intent.putExtra("pwdType", "CREATE");
                startActivity(intent);
            }
        });
        twoBtnDialog.show();
    }

    void showPayPop(View v) {
        // A new summary popup is built on every click, so its amount and balance always reflect
        // the current mPaymentBean.
        payPrePop = new PayPrePop(getActivity(), mPaymentBean.getPayPrice(), mPaymentBean.getBalance());
        payPrePop.setSureListener(new PayPrePop.SureListener() {
            @Override
            public void surePlay() {
                // The password popup is anchored to sureBtn, which is also the view that sureBtn()
                // passes in as v.
                showPwdPop(sureBtn);
            }
        });
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // The screen is dimmed before the popup is shown. The dismiss listener restores full
        // brightness however the popup closes.
        backgroundAlpha(0.5f);
        payPrePop.setBackgroundDrawable(dw);
        payPrePop.setFocusable(true);
        payPrePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
        payPrePop.setAnimationStyle(R.style.pop_translate_top_buttom);
        payPrePop.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    void showPwdPop(View v) {
        // A new password popup is created for each confirmation, so its entered value starts with
        // that attempt.
        payPwdPop = new NewPayPwdPop(getActivity());
        ColorDrawable dw = new ColorDrawable(0x00000000);
        backgroundAlpha(0.5f);

        payPwdPop.setBackgroundDrawable(dw);
        payPwdPop.setFocusable(true);
        payPwdPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
                // Only a six-character password reaches applyPay. A shorter entry at dismissal
                // silently ends the flow with the button still enabled.
                String pwd = payPwdPop.getPwd();
                if (pwd.length() == 6) {
                    try {
                        applyPay(pwd);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        payPwdPop.setAnimationStyle(R.style.pop_translate_top_buttom);
        payPwdPop.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }
}
