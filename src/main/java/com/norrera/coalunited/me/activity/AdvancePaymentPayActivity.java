/*
 * Tops up an advance payment. initPresent loads the payment details through a SubmitPresent that
 * delivers them to bindData. bindData stores mPaymentBean, which gates submission and the service
 * fee. Every edit of the amount re-enables submit and recomputes the fee. Cash payment (mPayType
 * 1) collects a password and phone code through PayHandler before calling doSubmit. The other type
 * opens AdvanceECashUploadActivity and submits from onActivityResult with the returned voucher
 * URL. A successful submit posts refresh events for the advance list and the protocol detail, then
 * finishes.
 */
package com.norrera.coalunited.me.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.norrera.coalunited.R;
import com.norrera.coalunited.base.BaseActivity;
import com.norrera.coalunited.base.TitleFragment;
import com.norrera.coalunited.common.AccountMgr;
import com.norrera.coalunited.common.CommonHelper;
import com.norrera.coalunited.common.PayHandler;
import com.norrera.coalunited.me.bean.AdvanceRechargePaymentBean;
import com.norrera.coalunited.me.frg.AdvancePaymentListFrg;
import com.norrera.coalunited.util.FormatUtil;
import com.norrera.coalunited.util.Toaster;
import com.norrera.coalunited.widget.CommonListPopop;
import com.norrera.coalunited.zmodule.model.AdvanceModelPool;
import com.norrera.coalunited.zmodule.protocol.ProtocolDetailActivity;
import com.zhangbo.zlibrary.mvpbase.IViewAdapter;
import com.zhangbo.zlibrary.mvpbase.SubmitCallBack;
import com.zhangbo.zlibrary.mvpbase.SubmitPresent;
import com.zhangbo.zlibrary.util.XInputFilter;
import com.zhangbo.zlibrary.widget.BaseRecyclerAdapter;
import com.zhangbo.zlibrary.widget.LoadingDialog;
import com.zhangbo.zlibrary.widget.SmartViewHolder;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 预付款支付
 */
public class AdvancePaymentPayActivity extends BaseActivity implements IViewAdapter<AdvanceRechargePaymentBean>
        , View.OnClickListener {

    /**
     * The protocol number is passed with the payment id to the model that loads the recharge
     * details.
     */
    public static Intent build(Context context, int paymentId, String protocolSn) {
        Intent intent = new Intent(context, AdvancePaymentPayActivity.class);
        intent.putExtra("paymentId", paymentId);
        intent.putExtra("protocolSn", protocolSn);
        return intent;
    }

    /**
     * Sent as serviceChargeAmount. It holds either "0.0" or the formatted fee from the last
     * calculateServiceAmount run.
     */
    String serviceAmount = "0";
    /**
     * Starts as 1 (cash); selectPayType sets it to the chosen list position plus one.
     */
    int mPayType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advancepay_fixed);
        initView();
        initPresent();
    }

    private void initView() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        TitleFragment titleFragment = TitleFragment.build("预付款充值", true);
        ft.replace(R.id.titleLayout, titleFragment);
        ft.commit();
        tv_pay_account_name = findViewById(R.id.tv_pay_account_name);
        tv_pay_account_num = findViewById(R.id.tv_pay_account_num);
        tv_pay_bank = findViewById(R.id.tv_pay_bank);
        tv_receive_account_name = findViewById(R.id.tv_receive_account_name);
        tv_receive_account_num = findViewById(R.id.tv_receive_account_num);
        tv_receive_bank = findViewById(R.id.tv_receive_bank);
        layout_send_detail = findViewById(R.id.layout_send_detail);
        layout_send_address = findViewById(R.id.layout_send_address);
        layout_send_person = findViewById(R.id.layout_send_person);
        layout_send_phone = findViewById(R.id.layout_send_phone);
        tv_send_address = findViewById(R.id.tv_send_address);
        tv_send_person = findViewById(R.id.tv_send_person);
        tv_send_phone = findViewById(R.id.tv_send_phone);
        tv_send_account_name = findViewById(R.id.tv_send_account_name);
        tv_send_account_num = findViewById(R.id.tv_send_account_num);
        tv_send_account_bank = findViewById(R.id.tv_send_account_bank);
        layout_pay_type = findViewById(R.id.layout_pay_type);
        tv_pay_type = findViewById(R.id.tv_pay_type);
        tv_pay_amount = findViewById(R.id.tv_pay_amount);
        tv_pay_service = findViewById(R.id.tv_pay_service);
        btn_submit = findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(this);
        layout_pay_type.setOnClickListener(this);
        loadingDialog = new LoadingDialog(getActivity());
        // Only when AccountMgr reports no payment password is CommonHelper asked to check for one.
        if (!AccountMgr.isSetPassWord()) {
            new CommonHelper().requestIsSetPwd(this);
        }
        tv_pay_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Submit stays disabled until the payment details have arrived and the amount
                // field holds text.
                btn_submit.setEnabled(mPaymentBean != null && !TextUtils.isEmpty(tv_pay_amount.getText()));
                calculateServiceAmount();
            }
        });
        XInputFilter.limit(tv_pay_amount);
    }

    private void initPresent() {
        // Defaults to 0 when the extra is missing.
        int paymentId = getIntent().getIntExtra("paymentId", 0);
        String protocolSn = getIntent().getStringExtra("protocolSn");
        mPresent = new SubmitPresent(mContext);
        // Because this activity is set as the view, the loaded AdvanceRechargePaymentBean reaches
        // bindData.
        mPresent.setModel(AdvanceModelPool.getAdvanceRechargePayment(AdvancePaymentPayActivity.this, paymentId, protocolSn));
        mPresent.setView(AdvancePaymentPayActivity.this);
        mPresent.build();
        mPresent.refresh();
    }

    /**
     * The fee cases are checked in order. No details yet, a payer that is not SELF_YES, an empty
     * or "." amount, or a relevance bank name containing 兴业 each give 0. An account city
     * containing 武汉 gives 1. Only after all of these does the amount decide the fee tier.
     */
    private void calculateServiceAmount() {
        if(mPaymentBean == null){
            serviceAmount = 0.0 + "";
            tv_pay_service.setText(FormatUtil.format(serviceAmount)+"元");
            return;
        }
        if(!TextUtils.equals(mPaymentBean.getIsSelf(),"SELF_YES")){
            serviceAmount = 0.0 + "";
            tv_pay_service.setText(FormatUtil.format(serviceAmount)+"元");
            return;
        }
        // A lone "." is caught here because Double.parseDouble would throw on it below.
        if(TextUtils.isEmpty(tv_pay_amount.getText()) || ".".equals(tv_pay_amount.getText().toString())){
            serviceAmount = 0.0 + "";
            tv_pay_service.setText(FormatUtil.format(serviceAmount)+"元");
            return;
        }
        String accountBank = mPaymentBean.getRelevanceBankName();
        if(!TextUtils.isEmpty(accountBank) && accountBank.contains("兴业")){
            serviceAmount = 0.0 + "";
            tv_pay_service.setText(FormatUtil.format(serviceAmount)+"元");
            return;
        }
        String city = mPaymentBean.getAccountCity();
        if(!TextUtils.isEmpty(city) && city.contains("武汉")){
            serviceAmount = 1.0 + "";
            tv_pay_service.setText(FormatUtil.format(serviceAmount)+"元");
            return;
        }
        double dd =  Double.parseDouble(tv_pay_amount.getText().toString());
        // This local double shadows the String field; the field is written through this on the
        // last lines.
        double serviceAmount;
        // Tiers: up to 10000 gives 5, up to 100000 gives 10, up to 500000 gives 15 and up to
        // 1000000 gives 20. For example, 50000 gives 10.
        if (dd <= 10000) {
            serviceAmount = 5;
        } else if (dd <= 100000) {
            serviceAmount = 10;
        } else if (dd <= 500000) {
            serviceAmount = 15;
        } else if (dd <= 1000000) {
            serviceAmount = 20;
        } else {
            // Above 1000000 the fee is 0.00002 of the amount, multiplied through BigDecimal built
            // from strings. For example, 3000000 gives 60.
            BigDecimal b1 = new BigDecimal(dd+"");
            BigDecimal b2 = new BigDecimal("0.00002");
            serviceAmount = b1.multiply(b2).doubleValue();
            // The cap applies from 10000000 upward. For example, 20000000 would give 400, which
            // becomes 200.
            serviceAmount = ( serviceAmount > 200 ) ? 200 : serviceAmount;
        }
        this.serviceAmount = FormatUtil.format(serviceAmount);
        tv_pay_service.setText(this.serviceAmount+"元");
    }

    AdvanceRechargePaymentBean mPaymentBean;
    /**
     * 账户名称
     */
    TextView tv_pay_account_name;
    /**
     * 付款账户
     */
    TextView tv_pay_account_num;
    /**
     * 付款开户行
     */
    TextView tv_pay_bank;
    /**
     * 收款账户名称
     */
    TextView tv_receive_account_name;
    /**
     * 收款账号
     */
    TextView tv_receive_account_num;
    /**
     * 收款开户行
     */
    TextView tv_receive_bank;
    View layout_send_detail;
    /**
     * 寄出地址
     */
    View layout_send_address;
    View layout_send_person;
    View layout_send_phone;
    TextView tv_send_address;
    TextView tv_send_person;
    TextView tv_send_phone;
    /**
     * 寄送人账户名称
     */
    TextView tv_send_account_name;
    /**
     * 寄送人账户
     */
    TextView tv_send_account_num;
    /**
     * 寄送人开户行
     */
    TextView tv_send_account_bank;
    /**
     * 选择支付方式
     */
    View layout_pay_type;
    /**
     * 支付方式
     */
    TextView tv_pay_type;
    /**
     * 支付金额
     */
    EditText tv_pay_amount;
    /**
     * 手续费
     */
    TextView tv_pay_service;
    /**
     * 提交
     */
    Button btn_submit;
    LoadingDialog loadingDialog;
    /**
     * List order sets the type code through position + 1: 现金 is 1 and 电子承兑 is 2.
     */
    public final static String[] PAY_TYPE_VALUE = new String[]{"现金", "电子承兑"};
    CommonListPopop mPayTypePop;
    @Override
    public void bindData(AdvanceRechargePaymentBean data) {
        if (data == null) {
            return;
        }
        mPaymentBean = data;
        tv_pay_account_name.setText(mPaymentBean.getPayerName());
        tv_pay_account_num.setText(mPaymentBean.getPayerAccountNo());
        tv_pay_bank.setText(mPaymentBean.getPayerBankName());
        tv_receive_account_name.setText(mPaymentBean.getReceiverName());
        tv_receive_account_num.setText(mPaymentBean.getReceiverAccountNo());
        tv_receive_bank.setText(mPaymentBean.getReceiverBankName());
        if(TextUtils.equals(mPaymentBean.getIsSelf(),"SELF_YES")){
            tv_send_address.setText(mPaymentBean.getAccountCity());
            tv_send_person.setText(mPaymentBean.getAccountPeople());
            tv_send_phone.setText(mPaymentBean.getAccountPhone());
        }else {
            layout_send_address.setVisibility(View.GONE);
            layout_send_person.setVisibility(View.GONE);
            layout_send_phone.setVisibility(View.GONE);
        }
        tv_send_account_name.setText(mPaymentBean.getRelevanceName());
        tv_send_account_num.setText(mPaymentBean.getRelevanceAccountNo());
        tv_send_account_bank.setText(mPaymentBean.getRelevanceBankName());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layout_pay_type:
                selectPayType(v);
                break;
            case R.id.btn_submit:
                onSubmit(v);
                break;
        }
    }

    private void selectPayType(View view) {
        // The popup and its adapter are built on first use and reused after that.
        if (mPayTypePop == null) {
            mPayTypePop = new CommonListPopop(mContext);
            List list = Arrays.asList(PAY_TYPE_VALUE);
            mPayTypePop.title("选择支付类型").adapter(new BaseRecyclerAdapter<String>(list, R.layout.item_publish_poplist) {
                @Override
                protected void onBindViewHolder(SmartViewHolder holder, final String value, final int position) {
                    holder.text(R.id.tv_name, value);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only the code and label change here. The fee does not depend on the
                            // type, so it is not recomputed.
                            mPayType = position + 1;
                            tv_pay_type.setText(value);
                            mPayTypePop.dismiss();
                        }
                    });
                }
            });
        }
        mPayTypePop.withShadow(getActivity()).showAtBottom(view);
    }

    /**
     * Returns silently before the payment details load. An empty or "." amount, or one that parses
     * to zero or less, shows a toast instead.
     */
    private void onSubmit(View view) {
        if (mPaymentBean == null) {
            return;
        }
        String amount = tv_pay_amount.getText().toString();
        if (TextUtils.isEmpty(amount) || ".".equals(amount)) {
            Toaster.show("请输入支付金额");
            return;
        }
        if (Float.parseFloat(amount) <= 0) {
            Toaster.show("支付金额不得为0");
            return;
        }
        if (mPayType != 1) {
            // Non-cash payment waits for the voucher upload; its result comes back through
            // onActivityResult.
            startActivityForResult(AdvanceECashUploadActivity.build(this, amount), 0);
        } else {
            // For cash, PayHandler shows the amount and collects the password and phone code, and
            // its callback submits with an empty voucher URL.
            PayHandler payHandler = new PayHandler(this);
            payHandler.setCallBack(new PayHandler.CallBack() {
                @Override
                public void onReturn(String password, String phoneCode) {
                    doSubmit(password, phoneCode, "");
                }
            });
            payHandler.setText(amount, "", "预付款充值");
            payHandler.pay(view);
        }
    }

    /**
     * Builds the request from the loaded details, the current type, the amount text and the last
     * computed fee. mPresent is replaced by a new presenter for this submission.
     */
    private void doSubmit(final String password, final String phoneCode, final String voucherReceiveUrl) {
        Map<String, String> params = new HashMap<>();
        params.put("isSelf", mPaymentBean.getIsSelf());
        params.put("password", password);
        params.put("payType", mPayType + "");
        params.put("paymentAmount", tv_pay_amount.getText().toString());
        params.put("phoneCode", phoneCode);
        params.put("receiverId", mPaymentBean.getReceiverId());
        params.put("relevanceId", mPaymentBean.getRelevanceId());
        // This is the value left by the watcher's last run, so it matches the amount shown.
        params.put("serviceChargeAmount", serviceAmount);
        params.put("voucherReceiveUrl", voucherReceiveUrl);
        mPresent = new SubmitPresent(mContext);
        mPresent.setModel(AdvanceModelPool.doAdvanceRechargePay(mContext, params));
        mPresent.setView(new SubmitCallBack() {
            @Override
            public void success(Object result) {
                // Both events are posted so the advance list and the protocol detail can reload
                // before this screen closes.
                getBus().post(new AdvancePaymentListFrg.RefreshEvent());
                getBus().post(new ProtocolDetailActivity.RefreshEvent());
                Toaster.show("预付款充值成功");
                finish();
            }

            @Override
            public void fail(int code, String message) {
                Toaster.show(message);
            }
        });
        mPresent.build();
        mPresent.refresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        // A submit happens whenever an intent is returned, with an empty password and phone code
        // and the uploaded voucher URL. The request and result codes are not checked.
        doSubmit("", "", data.getStringExtra("ecash_url"));
    }
}
