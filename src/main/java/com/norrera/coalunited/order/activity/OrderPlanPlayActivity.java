/*
 * Shows the payment breakdown for one order and submits its payment. On start it fetches the
 * display data for the orderId passed through intentBuilder. setPaymentInfo fills the labels and
 * stores mPaymentBean, which the later pay steps read. The confirm button either offers to set a
 * payment password or runs a chain of bottom popups: summary, six-digit password, SMS code, and
 * then the payment request. On success it posts a refresh event and closes the screen; on failure
 * it dismisses the loading dialog and re-enables the button.
 */
package com.norrera.coalunited.order.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norrera.coalunited.R;
import com.norrera.coalunited.base.BaseActivity;
import com.norrera.coalunited.base.TitleFragment;
import com.norrera.coalunited.bean.PaymentDisplayBean;
import com.norrera.coalunited.common.AccountMgr;
import com.norrera.coalunited.common.CommonHelper;
import com.norrera.coalunited.me.activity.PayPwdFirstStepActivity;
import com.norrera.coalunited.order.pop.PayPrePop;
import com.norrera.coalunited.util.FormatUtil;
import com.norrera.coalunited.util.Toaster;
import com.norrera.coalunited.view.NewPayPwdPop;
import com.norrera.coalunited.view.PaySmsCodePop;
import com.norrera.coalunited.view.TwoBtnDialog;
import com.norrera.coalunited.zmodule.model.CommonModelPool;
import com.norrera.coalunited.zmodule.mvpbase.IHandlerImp;
import com.norrera.coalunited.zmodule.protocol.ProtocolDetailActivity;
import com.zhangbo.zlibrary.widget.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

public class OrderPlanPlayActivity extends BaseActivity {

    TextView demandNumberText;
    TextView discountPriceText, taxUnitPriceText, taxFreightPriceText, tv_topay_amount;
    TextView sureBtn;
    public LoadingDialog loadingDialog;
    NewPayPwdPop payPwdPop;
    PayPrePop payPrePop;
    /**
     * Assigned only by setPaymentInfo after a successful fetch. showPayPop and applyOrder
     * dereference it, so both rely on that fetch having returned a non-null bean.
     */
    PaymentDisplayBean mPaymentBean;

    /**
     * The "orderId" extra key written here must match the key afterView reads back.
     */
    public static Intent intentBuilder(Context context, String orderId) {
        Intent intent = new Intent(context, OrderPlanPlayActivity.class);
        intent.putExtra("orderId", orderId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_pay);
        initViews();
        afterView();
    }

    private void initViews() {
        demandNumberText = (TextView) findViewById(R.id.demandNumber);
        discountPriceText = (TextView) findViewById(R.id.discountPrice);
        taxUnitPriceText = (TextView) findViewById(R.id.taxUnitPrice);
        taxFreightPriceText = (TextView) findViewById(R.id.taxFreightPrice);
        tv_topay_amount = (TextView) findViewById(R.id.tv_topay_amount);
        sureBtn = (TextView) findViewById(R.id.sureBtn);
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sureBtn(view);
            }
        });
    }

    public void afterView() {
        loadingDialog = new LoadingDialog(getActivity());
        String orderId = getIntent().getStringExtra("orderId");
        // Only asks CommonHelper to re-check when the cached account state reports no password.
        // sureBtn queries AccountMgr again at click time instead of keeping this result.
        if (!AccountMgr.isSetPassWord()) {
            CommonHelper commonHelper = new CommonHelper();
            commonHelper.requestIsSetPwd(this);
        }
        // Runs before the title fragment is committed. The loading dialog must already exist
        // because getOrderPayMent shows it immediately.
        getOrderPayMent(orderId);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.titleLayout, TitleFragment.build("支付", true));
        fragmentTransaction.commit();
    }

    private void setPaymentInfo(PaymentDisplayBean paymentBean) {
        if (paymentBean == null) {
            return;
        }
        // The bean is stored before the button is enabled, so a click can never reach showPayPop
        // with stale data from this method.
        mPaymentBean = paymentBean;
        sureBtn.setEnabled(true);
        // Quantity and per-unit prices carry unit suffixes, while the payable total on the last
        // line is shown as a plain currency amount.
        demandNumberText.setText(FormatUtil.format(paymentBean.getNumber()) + "吨");
        taxUnitPriceText.setText(FormatUtil.format(paymentBean.getTaxUnitPrice()) + "元/吨");
        discountPriceText.setText(FormatUtil.format(paymentBean.getDiscountsPrice()) + "元/吨");
        taxFreightPriceText.setText(FormatUtil.format(paymentBean.getFreightPrice()) + "元/吨");
        tv_topay_amount.setText(FormatUtil.format(paymentBean.getPayPrice()) + "元");
    }

    /**
     * Both the no-password path and the pay path are chosen at click time, from the current
     * password flag.
     */
    public void sureBtn(View v) {
        if (!AccountMgr.isSetPassWord()) {
            showNoPwdDialog();
        } else {
            showPayPop(v);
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

    void showPayPop(final View v) {
        // Built once and then reused. Its amount, balance and sure listener (including the
        // captured view v) come from the first click, so later changes to mPaymentBean are not
        // reflected in this popup.
        if (payPrePop == null) {
            payPrePop = new PayPrePop(getActivity(), mPaymentBean.getPayPrice(), mPaymentBean.getBalance());
            payPrePop.setSureListener(new PayPrePop.SureListener() {
                @Override
                public void surePlay() {
                    showPwdPop(v);
                }
            });

            // A transparent drawable keeps the popup's own background invisible; the dimming comes
            // from backgroundAlpha instead.
            ColorDrawable dw = new ColorDrawable(0x00000000);
            payPrePop.setBackgroundDrawable(dw);
            payPrePop.setFocusable(true);
            payPrePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Restores full brightness whenever the summary popup closes, however it was
                    // closed.
                    backgroundAlpha(1.0f);
                }
            });

            payPrePop.setAnimationStyle(R.style.pop_translate_top_buttom);
        }
        // Dimming happens on every show, outside the lazy-init block, so a reused popup still dims
        // the screen.
        backgroundAlpha(0.5f);
        payPrePop.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    private void showPwdPop(View v) {
        // A new password popup is created on every confirmation, so each attempt reads its own
        // entered value.
        payPwdPop = new NewPayPwdPop(getActivity());
        ColorDrawable dw = new ColorDrawable(0x00000000);
        payPwdPop.setBackgroundDrawable(dw);
        payPwdPop.setFocusable(true);
        payPwdPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
                // The password is read when the popup closes. Only a value of exactly six
                // characters continues to the SMS step, so closing early with, for example, four
                // digits just ends the flow.
                String pwd = payPwdPop.getPwd();
                if (pwd.length() == 6) {
                    showSmsCodePop(pwd);
                }
            }
        });
        payPwdPop.setAnimationStyle(R.style.pop_translate_top_buttom);
        backgroundAlpha(0.5f);
        payPwdPop.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    private void showSmsCodePop(final String pwd) {
        // The SMS popup is anchored to sureBtn with a shadow. onComplete forwards the entered code
        // together with the password captured from the previous step.
        PaySmsCodePop paySmsCodePop = new PaySmsCodePop(this);
        paySmsCodePop.setCallBack(new PaySmsCodePop.CallBack() {
            @Override
            public void onComplete(String code) {
                applyOrder(pwd, code);
            }
        });
        paySmsCodePop.withShadow(this).showAtBottom(sureBtn);
    }

    public void applyOrder(String password, String smsCode) {
        // Disabling the button and showing the loader blocks a second submission. onFail undoes
        // both, while onSuccess closes the screen.
        sureBtn.setEnabled(false);
        loadingDialog.show();
        Map params = new HashMap<>();
        params.put("password", password);
        params.put("phoneCode", smsCode);
        // The price is turned into text by string concatenation, so it is sent in Java's default
        // string form rather than the FormatUtil form shown on screen.
        params.put("paymentPrice", mPaymentBean.getPayPrice() + "");
        params.put("protocolOrderSn", mPaymentBean.getProtocolOrderSn());
        CommonModelPool.createPayment(this, params).refresh(new IHandlerImp() {
            @Override
            public void onSuccess(Object data) {
                // The event is posted before finish so that ProtocolDetailActivity subscribers
                // reload the order state.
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
     * On failure this only hides the loader. The labels stay as laid out, mPaymentBean stays
     * unset, and setPaymentInfo never enables the button.
     */
    private void getOrderPayMent(String orderId) {
        loadingDialog.show();
        CommonModelPool.getPaymentDisplay(this , orderId).refresh(new IHandlerImp<PaymentDisplayBean>() {
            @Override
            public void onSuccess(PaymentDisplayBean data) {
                loadingDialog.dismiss();
                setPaymentInfo(data);
            }

            @Override
            public void onFail(int code, String mess) {
                super.onFail(code, mess);
                loadingDialog.dismiss();
            }
        });
    }

}
