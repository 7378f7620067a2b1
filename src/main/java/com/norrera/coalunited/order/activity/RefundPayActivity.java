/*
 * Runs an order balance refund: it fetches the refund figures for an order id, shows them, and
 * submits the refund after the pay password is entered. The path is onCreate, then initViews wires
 * the confirm button, then afterView starts the fetch through getOrderPayment. setPaymentInfo
 * stores mPaymentBean and fills the rows. A tap goes through sureBtn to a missing-password dialog
 * or to PayPrePop, whose confirm opens NewPayPwdPop. Dismissing that popup with a six-character
 * password calls applyOrder. Each popup dims the window to 0.5 while shown and restores it to 1 on
 * dismiss.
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
import com.norrera.coalunited.bean.RefundPaymentBean;
import com.norrera.coalunited.common.AccountMgr;
import com.norrera.coalunited.common.CommonHelper;
import com.norrera.coalunited.me.activity.PayPwdFirstStepActivity;
import com.norrera.coalunited.order.pop.PayPrePop;
import com.norrera.coalunited.util.FormatUtil;
import com.norrera.coalunited.util.Toaster;
import com.norrera.coalunited.view.EntryViewFactory;
import com.norrera.coalunited.view.EntryViewGroup;
import com.norrera.coalunited.view.NewPayPwdPop;
import com.norrera.coalunited.view.TwoBtnDialog;
import com.norrera.coalunited.zmodule.model.CommonModelPool;
import com.norrera.coalunited.zmodule.mvpbase.IHandlerImp;
import com.norrera.coalunited.zmodule.protocol.ProtocolOrderListActivity;
import com.zhangbo.zlibrary.widget.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

/**余款退款页*/
public class RefundPayActivity extends BaseActivity {
    /**
     * Created in afterView and shared by the fetch and the submit; each callback dismisses it.
     */
    public LoadingDialog loadingDialog;
    PayPrePop payPrePop;//支付弹出框
    NewPayPwdPop payPwdPop;  //输入密码弹出
    /**
     * Stays null until the fetch succeeds. showPayPop and applyOrder both read it.
     */
    RefundPaymentBean mPaymentBean;
    EntryViewGroup entryLayout;
    TextView tv_topay_amount;
    /**
     * Enabled by setPaymentInfo and disabled while a refund request is in flight. A failed submit
     * enables it again.
     */
    TextView sureBtn;

    public static Intent intentBuilder(Context context, String orderId) {
        Intent intent = new Intent(context, RefundPayActivity.class);
        intent.putExtra("orderId", orderId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        // initViews must run first because afterView's fetch callback writes into the views it
        // looks up.
        initViews();
        afterView();
    }

    private void initViews(){
        entryLayout=(EntryViewGroup) findViewById(R.id.entry_pay_message);
        tv_topay_amount= (TextView) findViewById(R.id.tv_topay_amount);
        sureBtn=(TextView)findViewById(R.id.sureBtn);
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sureBtn(v);
            }
        });
    }

    public void afterView() {
        loadingDialog = new LoadingDialog(getActivity());
        // If the cached flag says no pay password, the server is asked. sureBtn checks the flag
        // again at tap time.
        if (AccountMgr.isSetPassWord() == false) {
            new CommonHelper().requestIsSetPwd(this);
        }
        String orderId = getIntent().getStringExtra("orderId");
        getOrderPayment(orderId);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.titleLayout, TitleFragment.build("订单余款退款", true));

        ft.commit();
    }

    private void setPaymentInfo(RefundPaymentBean bean){
        // A null response leaves the rows empty and the button state unchanged.
        if(bean==null)return;
        mPaymentBean=bean;
        // Enabled only after mPaymentBean is assigned, since the pay flow dereferences it.
        sureBtn.setEnabled(true);
        EntryViewFactory entryViewFactory=new EntryViewFactory(this);
        entryLayout.add(entryViewFactory.createDefault("订单编号：",bean.getProtocolOrderSn()));
        entryLayout.add(entryViewFactory.createDefault("已收到煤款：",bean.getPayCoalPrice()+"元"));
        entryLayout.add(entryViewFactory.createDefault("订单余款金额：",bean.getSurplusCoalPrice()+"元"));
        entryLayout.add(entryViewFactory.createDefault("本订单应退金额：",bean.getRefundPrice()+"元"));
        // The summary amount goes through FormatUtil, while the rows above concatenate the raw
        // values.
        tv_topay_amount.setText(FormatUtil.format(bean.getRefundPrice())+"元");

    }

    public void sureBtn(View v) {
        // Read at tap time, so a password set after the screen opened is picked up.
        if (AccountMgr.isSetPassWord() == false) {
            showNoPwdDialog();
            return;
        }
        showPayPop(v);
    }

    private void showNoPwdDialog() {
        final TwoBtnDialog dialog = new TwoBtnDialog(getActivity());
        dialog.setTitle("提示");
        dialog.setMessage(getString(R.string.dialog_no_password));
        dialog.setNegativeBtn("取消", null);
        // The positive button opens password creation with pwdType "CREATE". The negative button
        // has no listener and only closes the dialog.
        dialog.setPositiveBtn("去设置", new TwoBtnDialog.OnBtnClickLisenner() {
            @Override
            public void OnBtnClick(DialogInterface dialog) {
                Intent intent = PayPwdFirstStepActivity.IntentBuild(getActivity());
                intent.putExtra("pwdType", "CREATE");
                startActivity(intent);
            }
        });
        dialog.show();
    }
    void showPayPop(final View v) {
        // Built once on the first tap with the refund price and balance from mPaymentBean. Later
        // taps reuse it, so those amounts stay as first shown.
        if (payPrePop == null) {
            payPrePop = new PayPrePop(getActivity(), mPaymentBean.getRefundPrice(), mPaymentBean.getBalance());
            payPrePop.setSureListener(new PayPrePop.SureListener() {
                @Override
                public void surePlay() {
                    showPwdPop(v);
                }
            });
            ColorDrawable dw = new ColorDrawable(0x0);
            payPrePop.setBackgroundDrawable(dw);
            payPrePop.setFocusable(true);
            payPrePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1f);
                }
            });
            int animStyle = R.style.pop_translate_top_buttom;
            payPrePop.setAnimationStyle(animStyle);
            payPrePop.setPayTypeName("订单余款退款");
        }
        // Dimmed on every show. The dismiss listener set above restores full alpha.
        backgroundAlpha(0.5f);
        payPrePop.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }
    private void showPwdPop(View v) {
        // A new instance is built on each call, unlike payPrePop, and this field is what the
        // dismiss listener reads the password from.
        payPwdPop = new NewPayPwdPop(getActivity());
        ColorDrawable dw = new ColorDrawable(0x0);
        payPwdPop.setBackgroundDrawable(dw);
        payPwdPop.setFocusable(true);
        payPwdPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
                // Submission happens on dismiss and only when exactly six characters were entered.
                // Closing with four digits, for example, sends nothing.
                String pwd = payPwdPop.getPwd();
                if (pwd.length() == 6) {
                    applyOrder(pwd);
                }
            }
        });
        int animStyle = R.style.pop_translate_top_buttom;
        payPwdPop.setAnimationStyle(animStyle);
        backgroundAlpha(0.5f);
        payPwdPop.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    public void applyOrder(String password){
        // Disabled before the request so a second tap cannot submit twice while it is pending.
        sureBtn.setEnabled(false);
        loadingDialog.show();
        Map<String,String> params = new HashMap<>();
        params.put("password", password);
        params.put("protocolOrderId",mPaymentBean.getProtocolOrderId());
        // The refund price is sent as its string form, taken from the same bean shown in the rows.
        params.put("refundPrice",mPaymentBean.getRefundPrice()+"");
        CommonModelPool.createRefundPay(this, params).refresh(
                new IHandlerImp() {
                    @Override
                    public void onSuccess(Object data) {
                        //刷新订单列表
                        getBus().post(new ProtocolOrderListActivity.RefreshEvent());
                        loadingDialog.dismiss();
                        Toaster.show("退款成功");
                        finish();
                    }

                    @Override
                    public void onFail(int code, String message) {
                        super.onFail(code, message);
                        loadingDialog.dismiss();
                        sureBtn.setEnabled(true);
                    }
                }
        );
    }

    private void getOrderPayment(String orderId) {
        loadingDialog.show();
        // The loading dialog shown here is dismissed in both callbacks, and success hands the bean
        // to setPaymentInfo.
        CommonModelPool.getRefundPaymet(this, orderId).refresh(new IHandlerImp<RefundPaymentBean>() {
            @Override
            public void onSuccess(RefundPaymentBean o) {
                loadingDialog.dismiss();
                setPaymentInfo(o);
            }

            @Override
            public void onFail(int code, String message) {
                super.onFail(code, message);
                loadingDialog.dismiss();
            }
        });
    }

}
