/*
 * Shows the refundable balance and the payer and receiver accounts of one advance payment, then
 * submits a refund of that balance. onCreate builds the views and starts a presenter whose model
 * loads refund details for the payment id passed by start; the result arrives in bindData and is
 * kept in mRefundBean. Pressing the button hands the amount to PayHandler, which returns a
 * password and a pc value to doSubmit. doSubmit replaces the inherited mPresent with a second
 * presenter that sends the refund, and on success posts a list refresh event and closes the
 * screen.
 */
package com.norrera.coalunited.me.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.norrera.coalunited.R;
import com.norrera.coalunited.base.BaseActivity;
import com.norrera.coalunited.base.TitleFragment;
import com.norrera.coalunited.common.AccountMgr;
import com.norrera.coalunited.common.CommonHelper;
import com.norrera.coalunited.common.PayHandler;
import com.norrera.coalunited.me.bean.AdvanceRefundBean;
import com.norrera.coalunited.me.frg.AdvancePaymentListFrg;
import com.norrera.coalunited.util.FormatUtil;
import com.norrera.coalunited.util.Toaster;
import com.norrera.coalunited.zmodule.model.AdvanceModelPool;
import com.zhangbo.zlibrary.mvpbase.IViewAdapter;
import com.zhangbo.zlibrary.mvpbase.SubmitCallBack;
import com.zhangbo.zlibrary.mvpbase.SubmitPresent;
import com.zhangbo.zlibrary.widget.LoadingDialog;

/**
 * 预付款退款
 */
public class AdvancePaymentRefundActivity extends BaseActivity
        implements IViewAdapter<AdvanceRefundBean>, View.OnClickListener {
    TextView tv_pay_account_name;
    TextView tv_pay_account_num;
    TextView tv_pay_amount;
    TextView tv_pay_bank;
    TextView tv_receive_account_name;
    TextView tv_receive_account_num;
    TextView tv_receive_bank;

    Button btn_submit;

    View layout_send_detail;
    View layout_pay_type;

    AdvanceRefundBean mRefundBean;

    LoadingDialog loadingDialog;

    /**
     * Callers pass the payment id as an int extra under "paymentId"; initPresent reads it back
     * under the same key, falling back to 0 if it is absent.
     */
    public static void start(Context context, int paymentId) {
        Intent intent = new Intent(context,AdvancePaymentRefundActivity.class);
        intent.putExtra("paymentId",paymentId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advancepay_fixed);
        initView();
        initPresent();
    }

    /**
     * Reuses the advance payment layout, hiding its send detail and payment type sections and
     * relabelling the amount label and the submit button for a refund.
     */
    private void initView() {
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        trans.replace(R.id.titleLayout,TitleFragment.build("预付款退款",true));
        trans.commit();

        tv_pay_account_name = findViewById(R.id.tv_pay_account_name);
        tv_pay_account_num = findViewById(R.id.tv_pay_account_num);
        tv_pay_bank = findViewById(R.id.tv_pay_bank);
        tv_receive_account_name = findViewById(R.id.tv_receive_account_name);
        tv_receive_account_num = findViewById(R.id.tv_receive_account_num);
        tv_receive_bank = findViewById(R.id.tv_receive_bank);

        layout_send_detail = findViewById(R.id.layout_send_detail); //隐藏
        layout_send_detail.setVisibility(View.GONE);
        layout_pay_type = findViewById(R.id.layout_pay_type);
        layout_pay_type.setVisibility(View.GONE);

        tv_pay_amount = findViewById(R.id.tv_pay_amount);

        ((TextView)findViewById(R.id.tv_key15)).setText("退款金额");

        btn_submit = findViewById(R.id.btn_submit);
        btn_submit.setText("退款");
        btn_submit.setOnClickListener(this);

        // The amount field only displays the available balance set in bindData, so it is disabled
        // to keep it from being edited.
        tv_pay_amount.setEnabled(false);

        loadingDialog = new LoadingDialog(getActivity());

        // Runs only when AccountMgr reports no password set, so accounts that already have one
        // skip this request.
        if(!AccountMgr.isSetPassWord()){
            CommonHelper helper = new CommonHelper();
            helper.requestIsSetPwd(this);
        }
    }

    private void initPresent() {
        int paymentId = getIntent().getIntExtra("paymentId",0);

        // Model and view are set and build is called before refresh, the same order doSubmit
        // follows; refresh starts the detail load that ends in bindData.
        mPresent = new SubmitPresent(mContext);
        mPresent.setModel(AdvanceModelPool.getRefundDetail(this,paymentId));
        mPresent.setView(this);
        mPresent.build();

        mPresent.refresh();
    }

    @Override
    public void bindData(AdvanceRefundBean obj) {
        // A null result leaves every field and mRefundBean as they were, so onSubmit keeps
        // ignoring presses until real details arrive.
        if(obj==null){
            return;
        }
        mRefundBean = obj;

        btn_submit.setEnabled(true);

        tv_pay_account_name.setText(mRefundBean.getPayerEAcctName());
        tv_pay_account_num.setText(mRefundBean.getPayerEAcctNo());
        tv_pay_bank.setText(mRefundBean.getPayerPayBankName());
        tv_receive_account_name.setText(mRefundBean.getReceiverEAcctName());
        tv_receive_account_num.setText(mRefundBean.getReceiverEAcctNo());
        tv_receive_bank.setText(mRefundBean.getReceiverPayBankName());
        // The available amount is formatted by FormatUtil and suffixed with 元; the same
        // unformatted value is later given to PayHandler as the refund amount.
        tv_pay_amount.setText(FormatUtil.format(mRefundBean.getAdvanceAvailableAmount())+"元");

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_submit:
                onSubmit(v);
                break;
        }
    }

    private void onSubmit(View v) {
        if(mRefundBean==null){
            return;
        }

        // Only the onReturn callback continues to doSubmit, so nothing is sent unless PayHandler
        // calls back with a password.
        PayHandler payHandler = new PayHandler(this);
        payHandler.setCallBack(new PayHandler.CallBack() {
            @Override
            public void onReturn(String password, String pc) {
                doSubmit(password,pc);
            }
        });
        payHandler.setText(mRefundBean.getAdvanceAvailableAmount(),"","预付款退款");
        payHandler.pay(v);
    }

    private void doSubmit(String password,String pc) {
        // Overwrites mPresent, and its view is an anonymous SubmitCallBack rather than this
        // activity, so the refund reply never reaches bindData.
        mPresent = new SubmitPresent(mContext);
        mPresent.setModel(AdvanceModelPool.doRefund(mContext,mRefundBean.getAdvancePaymentId(),password,pc));
        mPresent.setView(new SubmitCallBack() {
            @Override
            public void success(Object obj) {
                //刷新预付款列表
                getBus().post(new AdvancePaymentListFrg.RefreshEvent());
                Toaster.show("退款成功");
                finish();
            }

            @Override
            public void fail(int errcode, String errMessage) {
                // On failure the screen stays open with the same details, so the user can press
                // the button and go through PayHandler again.
                Toaster.show(errMessage);
            }
        });
        mPresent.build();

        mPresent.refresh();
    }
}
