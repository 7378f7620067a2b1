/*
 * Builds a form for a new advance payment. The user picks a payee, then a related-party type, then
 * a related party, then enters an amount and a pay type. Each pick clears the choices that depend
 * on it and fetches details through AdvanceModelPool; the success callbacks fill the shared fields
 * receiveCompanyBean and sendCompanyBean, redraw the detail rows and re-check the submit button.
 * The service fee is recomputed when the amount, the type or the related party changes, and is
 * sent with the request. Cash goes through PayHandler for a password and phone code, while the
 * other pay type opens an upload screen and submits from onActivityResult.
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
import com.norrera.coalunited.bean.FinCompanyBean;
import com.norrera.coalunited.bean.InvoiceDetailBean;
import com.norrera.coalunited.bean.ReceiveCompanyBean;
import com.norrera.coalunited.bean.SendCompanyBean;
import com.norrera.coalunited.common.PayHandler;
import com.norrera.coalunited.me.frg.AdvancePaymentListFrg;
import com.norrera.coalunited.util.FormatUtil;
import com.norrera.coalunited.util.ListUtils;
import com.norrera.coalunited.util.Toaster;
import com.norrera.coalunited.widget.CommonListPopop;
import com.norrera.coalunited.zmodule.model.AdvanceModelPool;
import com.norrera.coalunited.zmodule.mvpbase.IHandlerImp;
import com.zhangbo.zlibrary.mvpbase.IViewAdapter;
import com.zhangbo.zlibrary.mvpbase.SubmitCallBack;
import com.zhangbo.zlibrary.mvpbase.SubmitPresent;
import com.zhangbo.zlibrary.util.XInputFilter;
import com.zhangbo.zlibrary.widget.BaseRecyclerAdapter;
import com.zhangbo.zlibrary.widget.SmartViewHolder;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新建预付款
 */
public class AddAdvancePayActivity extends BaseActivity implements IViewAdapter<InvoiceDetailBean>, View.OnClickListener {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_advancepay);
        initView();
        // Prefetches the payee list so the payee picker has data. If this request has not finished
        // or has failed, selectFinCompany shows a toast and requests the list again.
        initPresent();
    }

    private void initView() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.titleLayout, TitleFragment.build("新建预付款", true));
        transaction.commit();

        layout_receiver = findViewById(R.id.layout_receiver);
        tv_receiver = ((TextView) findViewById(R.id.tv_receiver));
        tv_receive_account_name = ((TextView) findViewById(R.id.tv_receive_account_name));
        tv_receive_account_num = ((TextView) findViewById(R.id.tv_receive_account_num));
        tv_receive_bank = ((TextView) findViewById(R.id.tv_receive_bank));
        tv_receive_person = ((TextView) findViewById(R.id.tv_receive_person));
        tv_receive_phone = ((TextView) findViewById(R.id.tv_receive_phone));
        layout_send_type = findViewById(R.id.layout_send_type);
        layout_send_name = findViewById(R.id.layout_send_name);

        tv_send_type = ((TextView) findViewById(R.id.tv_send_type));
        tv_send_name = ((TextView) findViewById(R.id.tv_send_name));
        layout_send_detail = findViewById(R.id.layout_send_detail);

        tv_send_address = ((TextView) findViewById(R.id.tv_send_address));
        tv_send_person = ((TextView) findViewById(R.id.tv_send_person));
        tv_send_phone = ((TextView) findViewById(R.id.tv_send_phone));
        tv_send_account_name = ((TextView) findViewById(R.id.tv_send_account_name));
        tv_send_account_num = ((TextView) findViewById(R.id.tv_send_account_num));
        tv_send_account_bank = ((TextView) findViewById(R.id.tv_send_account_bank));

        layout_pay_type = findViewById(R.id.layout_pay_type);
        tv_pay_type = ((TextView) findViewById(R.id.tv_pay_type));
        tv_pay_amount = ((EditText) findViewById(R.id.tv_pay_amount));
        tv_pay_service = ((TextView) findViewById(R.id.tv_pay_service));
        btn_submit = ((Button) findViewById(R.id.btn_submit));

        layout_receiver.setOnClickListener(this);
        layout_send_type.setOnClickListener(this);
        layout_send_name.setOnClickListener(this);
        layout_pay_type.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        XInputFilter.limit(tv_pay_amount);
        // Every edit, including clearing the field, reruns the fee calculation, so the fee row
        // always follows the typed amount; an empty field or a lone "." falls into the zero-fee
        // branch.
        tv_pay_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                calculateServiceAmount();
            }
        });
    }

    private void initPresent() {
        getReceiveCompanyList();
    }

    @Override
    public void onClick(View v) {
        // Each clickable row opens its picker, and the button starts submission; the pickers
        // themselves enforce the selection order.
        switch (v.getId()) {
            case R.id.layout_receiver:
                selectFinCompany(v);
                break;
            case R.id.layout_send_name:
                selectSendCompany(v);
                break;
            case R.id.layout_send_type:
                selectSendType(v);
                break;
            case R.id.layout_pay_type:
                selectPayType(v);
                break;
            case R.id.btn_submit:
                onSubmit(v);
                break;
        }
    }

    /**
     * The intent carries no extras; the screen starts from an empty form.
     */
    public static Intent build(Context context) {
        Intent intent = new Intent(context, AddAdvancePayActivity.class);

        return intent;
    }

    View layout_receiver;
    TextView tv_receiver;

    View layout_send_type;
    View layout_send_name;
    View layout_send_detail;
    View layout_pay_type;

    TextView tv_receive_account_name;
    TextView tv_receive_account_num;
    TextView tv_receive_bank;
    TextView tv_receive_person;
    TextView tv_receive_phone;

    TextView tv_send_type;
    TextView tv_send_name;

    TextView tv_send_address;
    TextView tv_send_person;
    TextView tv_send_phone;
    TextView tv_send_account_name;
    TextView tv_send_account_num;
    TextView tv_send_account_bank;

    TextView tv_pay_type;
    EditText tv_pay_amount;
    TextView tv_pay_service;

    Button btn_submit;

    /**
     * Each popup is created lazily on first use and then reused. mSendCompanyPop is set back to
     * null whenever the list it shows depends on a changed choice, which forces a rebuild.
     */
    CommonListPopop mFinCompanyPop;
    CommonListPopop mSendTypePop;
    CommonListPopop mSendCompanyPop;
    CommonListPopop mPayTypePop;

    /**
     * Filled only by a successful getReceiveCompanyList call; it stays null after a failure, which
     * makes the picker retry.
     */
    List<FinCompanyBean> finCompanyList;
    /**
     * Set only when getReceiveCompanyInfo succeeds, and cleared as soon as a different payee is
     * picked, so a non-null value always matches the payee that was confirmed by the server.
     */
    ReceiveCompanyBean receiveCompanyBean;
    List<SendCompanyBean> sendCompanyList;
    SendCompanyBean sendCompanyBean;
    /**
     * Holds one entry of SEND_TYPE_KEY and stays null until a type is picked. It is sent as
     * "isSelf" and also decides whether a fee applies.
     */
    String mSendType;
    /**
     * SEND_TYPE_KEY and SEND_TYPE_VALUE are parallel: the picker shows the VALUE entries and
     * stores the KEY at the same position.
     */
    public static final String[] SEND_TYPE_KEY = new String[]{"SELF_YES", "SELF_NOT"};
    public static final String[] SEND_TYPE_VALUE = new String[]{"煤矿", "供应商"};
    public static final String[] PAY_TYPE_VALUE = new String[]{"现金", "电子承兑"};
    /**
     * Picker position plus one, so 1 is the first PAY_TYPE_VALUE entry (the cash path in onSubmit)
     * and 2 is the second. It defaults to 1 until a choice is made.
     */
    int mPayType = 1;

    @Override
    public void bindData(InvoiceDetailBean invoiceDetailBean) {
        if (null == invoiceDetailBean) return;
    }

    /**
     * 绑定收款方信息
     */
    private void bindReceiverLayout() {
        // A null bean, meaning nothing picked yet or details still loading, shows "-" in every
        // row.
        boolean isEmpty = receiveCompanyBean == null;
        tv_receive_account_name.setText(isEmpty ? "-" : receiveCompanyBean.getReceiverName());
        tv_receive_account_num.setText(isEmpty ? "-" : receiveCompanyBean.getReceiverAccountNo());
        tv_receive_bank.setText(isEmpty ? "-" : receiveCompanyBean.getReceiverBankName());
        tv_receive_person.setText(isEmpty ? "-" : receiveCompanyBean.getAccountPeople());
        tv_receive_phone.setText(isEmpty ? "-" : receiveCompanyBean.getAccountPhone());
    }

    /**
     * 绑定关联方信息
     */
    private void bindSenderLayout() {
        boolean isEmpty = sendCompanyBean == null;
        // Only address, person and phone pass through wrapLine, so an empty string there also
        // shows "-". The account name, number and bank are shown exactly as received.
        tv_send_address.setText(isEmpty ? "-" : wrapLine(sendCompanyBean.getAccountCity()));
        tv_send_person.setText(isEmpty ? "-" : wrapLine(sendCompanyBean.getAccountPeople()));
        tv_send_phone.setText(isEmpty ? "-" : wrapLine(sendCompanyBean.getAccountPhone()));
        tv_send_account_name.setText(isEmpty ? "-" : sendCompanyBean.getRelevanceName());
        tv_send_account_num.setText(isEmpty ? "-" : sendCompanyBean.getRelevanceAccountNo());
        tv_send_account_bank.setText(isEmpty ? "-" : sendCompanyBean.getRelevanceBankName());
    }

    /**
     * 支持为空转"-"
     */
    private String wrapLine(String value) {
        return TextUtils.isEmpty(value) ? "-" : value;
    }

    /**
     * 切换确认按钮
     */
    private void toggleSubmit(boolean disable) {
        // Passing true turns the button off regardless of state. Callers do this while a details
        // request is in flight, so a half-replaced selection cannot be submitted.
        if (disable) {
            btn_submit.setEnabled(false);
            return;
        }
        // Otherwise the button is enabled only when payee details, a related-party type and
        // related-party details are all present. The amount is checked later, in onSubmit.
        btn_submit.setEnabled(receiveCompanyBean != null
                && !TextUtils.isEmpty(mSendType) && sendCompanyBean != null);
    }

    /**
     * 收款方
     *
     * @param view
     */
    private void selectFinCompany(View view) {
        // An empty or not-yet-loaded list cannot build the picker, so the list is requested again
        // and the user can tap once more.
        if (ListUtils.isEmpty(finCompanyList)) {
            Toaster.show("暂未查询到收款方，请检查网络后重试");
            getReceiveCompanyList();
            return;
        }
        if (mFinCompanyPop == null) {
            mFinCompanyPop = new CommonListPopop(mContext);
            mFinCompanyPop.title("选择收款方")
                    .adapter(new BaseRecyclerAdapter<FinCompanyBean>(finCompanyList, R.layout.item_publish_poplist) {
                        @Override
                        protected void onBindViewHolder(SmartViewHolder helper, FinCompanyBean bean, int position) {
                            helper.text(R.id.tv_name, bean.getFullName());
                            helper.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Acts only when no payee is loaded or a different one is
                                    // tapped. It clears the payee and related-party details, drops
                                    // the cached related-party popup because its list depends on
                                    // the payee, disables submit, and then fetches the new payee's
                                    // details. Tapping the current payee again only closes the
                                    // popup.
                                    if (null == receiveCompanyBean
                                            || !TextUtils.equals(bean.getCompanyId(), receiveCompanyBean.getReceiverId())) {
                                        tv_receiver.setText(bean.getFullName());
                                        receiveCompanyBean = null;
                                        bindReceiverLayout();
                                        mSendCompanyPop = null;
                                        tv_send_name.setText("");
                                        sendCompanyBean = null;
                                        bindSenderLayout();
                                        toggleSubmit(true);
                                        getReceiveCompanyInfo(bean.getCompanyId());
                                    }
                                    mFinCompanyPop.dismiss();
                                }
                            });
                        }
                    });
        }
        mFinCompanyPop.withShadow(getActivity())
                .showAtBottom(view);
    }

    private void selectSendType(View view) {
        // The payee details must already be loaded, not just a name picked, because the
        // related-party list is queried with their receiverId.
        if (receiveCompanyBean == null) {
            Toaster.show("请先选择收款方");
            return;
        }
        if (mSendTypePop == null) {
            mSendTypePop = new CommonListPopop(mContext);
            mSendTypePop.title("选择关联方类型")
                    .adapter(new BaseRecyclerAdapter<String>(Arrays.asList(SEND_TYPE_VALUE),
                            R.layout.item_publish_poplist) {
                        @Override
                        protected void onBindViewHolder(SmartViewHolder helper, String value, int position) {
                            helper.text(R.id.tv_name, value);
                            helper.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The tapped position indexes SEND_TYPE_KEY. For example, the
                                    // second row stores SEND_TYPE_KEY[1].
                                    String sendType = SEND_TYPE_KEY[position];
                                    // Changing the type invalidates the chosen related party and
                                    // its list. Both are cleared, submit is disabled, and the list
                                    // is fetched again for the new type. Re-picking the same type
                                    // keeps everything.
                                    if (!TextUtils.equals(mSendType, sendType)) {
                                        tv_send_type.setText(value);
                                        mSendType = SEND_TYPE_KEY[position];
                                        sendCompanyBean = null;
                                        bindSenderLayout();
                                        mSendCompanyPop = null;
                                        toggleSubmit(true);
                                        tv_send_name.setText("");
                                        getSendCompanyList();
                                    }
                                    mSendTypePop.dismiss();
                                    // Runs even when the type did not change. Any type other than
                                    // SEND_TYPE_KEY[0] sets the fee to zero.
                                    calculateServiceAmount();
                                }
                            });
                        }
                    });
        }
        mSendTypePop.withShadow(getActivity())
                .showAtBottom(view);
    }

    private void selectSendCompany(View view) {
        // The checks run in the order the form must be filled: payee, then type, then a loaded
        // related-party list, which is refetched if it is empty.
        if (receiveCompanyBean == null) {
            Toaster.show("请先选择收款方");
            return;
        }
        if (TextUtils.isEmpty(mSendType)) {
            Toaster.show("请先选择关联方类型");
            return;
        }
        if (ListUtils.isEmpty(sendCompanyList)) {
            Toaster.show("暂未查询到关联方，请检查网络后重试");
            getSendCompanyList();
            return;
        }
        if (mSendCompanyPop == null) {
            mSendCompanyPop = new CommonListPopop(mContext);
            mSendCompanyPop.title("选择关联方")
                    .adapter(new BaseRecyclerAdapter<SendCompanyBean>(sendCompanyList, R.layout.item_publish_poplist) {
                        @Override
                        protected void onBindViewHolder(SmartViewHolder helper, SendCompanyBean bean, int position) {
                            helper.text(R.id.tv_name, bean.getRelevanceName());
                            helper.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Same pattern as the payee picker: only a different related
                                    // party clears the current details, disables submit and
                                    // requests the new details; the fee is recomputed when they
                                    // arrive.
                                    if (null == sendCompanyBean
                                            || !TextUtils.equals(sendCompanyBean.getRelevanceId(), bean.getRelevanceId())) {
                                        tv_send_name.setText(bean.getRelevanceName());
                                        sendCompanyBean = null;
                                        bindSenderLayout();
                                        toggleSubmit(true);
                                        getSendCompanyInfo(bean.getRelevanceId());
                                    }
                                    mSendCompanyPop.dismiss();
                                }
                            });
                        }
                    });
        }
        mSendCompanyPop.withShadow(getActivity())
                .showAtBottom(view);
    }

    /**
     * Has no precondition; the pay type can be changed at any time and only affects the path taken
     * in onSubmit.
     */
    private void selectPayType(View view) {
        if (mPayTypePop == null) {
            mPayTypePop = new CommonListPopop(mContext);
            mPayTypePop.title("选择支付类型")
                    .adapter(new BaseRecyclerAdapter<String>(Arrays.asList(PAY_TYPE_VALUE),
                            R.layout.item_publish_poplist) {
                        @Override
                        protected void onBindViewHolder(SmartViewHolder helper, String value, int position) {
                            helper.text(R.id.tv_name, value);
                            helper.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Example: tapping the second entry gives position 1, so
                                    // mPayType becomes 2 and submission goes through the upload
                                    // screen.
                                    mPayType = position + 1;
                                    tv_pay_type.setText(value);
                                    mPayTypePop.dismiss();
                                }
                            });
                        }
                    });
        }
        mPayTypePop.withShadow(getActivity())
                .showAtBottom(view);
    }

    /**
     * 获取查询收款方
     */
    private void getReceiveCompanyList() {
        // Only a success stores the result. On failure finCompanyList keeps its previous value,
        // and the empty-list check in selectFinCompany triggers a retry.
        AdvanceModelPool.getReceiveCompanyList(mContext)
                .refresh(new IHandlerImp<List<FinCompanyBean>>() {
                    @Override
                    public void onSuccess(List<FinCompanyBean> result) {
                        finCompanyList = result;
                    }
                });
    }

    /**
     * 查询收款方信息
     *
     * @param receiveId
     */
    private void getReceiveCompanyInfo(String receiveId) {
        AdvanceModelPool.getReceiveCompanyInfo(mContext, receiveId)
                .refresh(new IHandlerImp<ReceiveCompanyBean>() {
                    @Override
                    public void onSuccess(ReceiveCompanyBean result) {
                        // After a payee change sendCompanyBean is null, so toggleSubmit(false)
                        // still leaves the button off until a related party is loaded.
                        receiveCompanyBean = result;
                        bindReceiverLayout();
                        toggleSubmit(false);

                        // 重置关联方数据
                        if (!ListUtils.isEmpty(sendCompanyList)) {
                            sendCompanyList = null;
                            getSendCompanyList();
                        }
                    }
                });
    }

    /**
     * 查询关联方列表
     */
    private void getSendCompanyList() {
        // Without payee details there is no receiverId to query by, so the call does nothing.
        if (receiveCompanyBean == null) return;
        String receiveId = receiveCompanyBean.getReceiverId();
        AdvanceModelPool.getSendCompanyList(mContext, mSendType, receiveId)
                .refresh(new IHandlerImp<List<SendCompanyBean>>() {
                    @Override
                    public void onSuccess(List<SendCompanyBean> result) {
                        sendCompanyList = result;
                    }
                });
    }

    /**
     * 查询关联方信息
     *
     * @param sendId
     */
    private void getSendCompanyInfo(String sendId) {
        AdvanceModelPool.getSendCompanyInfo(mContext, mSendType, sendId)
                .refresh(new IHandlerImp<SendCompanyBean>() {
                    @Override
                    public void onSuccess(SendCompanyBean result) {
                        // This is the last link of the selection chain, so toggleSubmit(false) can
                        // enable the button here. The fee is recomputed because it depends on this
                        // party's bank and city.
                        sendCompanyBean = result;
                        bindSenderLayout();
                        toggleSubmit(false);
                        calculateServiceAmount();
                    }
                });
    }

    private void onSubmit(View view) {
        // The amount is read as text. Empty input or a lone "." is rejected, and anything that
        // parses to zero or less, such as "0.00", is also rejected.
        final String amount = tv_pay_amount.getText().toString();
        if (TextUtils.isEmpty(amount) || ".".equals(amount)) {
            Toaster.show("请输入支付金额");
            return;
        } else if (Float.parseFloat(amount) <= 0) {
            Toaster.show("支付金额不得为0");
            return;
        }
        // 电子承兑
        if (mPayType != 1) {
            startActivityForResult(AdvanceECashUploadActivity.build(this, amount), 0);
            return;
        }
        // 现金支付
        PayHandler payHandler = new PayHandler(this);
        payHandler.setCallBack(new PayHandler.CallBack() {
            @Override
            public void onReturn(String code, String phoneCode) {
                doSubmit(code, phoneCode, "");
            }
        });
        payHandler.setText(amount, "", "预付款充值");
        payHandler.pay(view);
    }

    /**
     * Always holds the last value computed by calculateServiceAmount, starting at "0", and is sent
     * as serviceChargeAmount.
     */
    String serviceAmount = "0";

    /**
     * 发起支付
     */
    private void doSubmit(String code, String phoneCode, String voucherUrl) {
        // Cash submissions fill password and phoneCode and leave voucherReceiveUrl empty; the
        // upload path does the reverse. paymentAmount is read again from the field here, not taken
        // from onSubmit.
        Map<String, String> map = new HashMap<>();
        map.put("isSelf", mSendType);
        map.put("password", code);
        map.put("payType", mPayType + "");
        map.put("paymentAmount", tv_pay_amount.getText().toString());
        map.put("phoneCode", phoneCode);
        map.put("receiverId", receiveCompanyBean.getReceiverId());
        map.put("relevanceId", sendCompanyBean.getRelevanceId());
        map.put("serviceChargeAmount", serviceAmount);
        map.put("voucherReceiveUrl", voucherUrl);
        // A new SubmitPresent is made on each submit. The model and view must be set before
        // build(), and refresh() sends the request.
        mPresent = new SubmitPresent(mContext);
        mPresent.setModel(AdvanceModelPool
                .doAdvanceRechargePay(mContext, map));
        mPresent.setView(new SubmitCallBack() {
            @Override
            public void success(Object o) {
                // 刷新列表
                getBus().post(new AdvancePaymentListFrg.RefreshEvent());
                Toaster.show("新建预付款成功");
                finish();
            }

            @Override
            public void fail(int state, String msg) {
                Toaster.show(msg);
            }
        });
        mPresent.build();
        mPresent.refresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result intent, for example when the upload screen is closed without returning a
        // voucher, submits nothing. Any returned intent submits using its ecash_url, whatever the
        // request or result code.
        if (null == data) return;

        doSubmit("", "", data.getStringExtra("ecash_url"));
    }

    /**
     * 计算服务费
     */
    private void calculateServiceAmount() {
        // Rules apply in this order: a type other than SEND_TYPE_KEY[0] gives 0; no related party
        // gives 0; an empty amount or "." gives 0; a bank name containing the checked keyword
        // gives 0; a city containing the checked keyword gives a flat 1; every other case uses the
        // amount tiers below.
        if (!TextUtils.equals(mSendType, SEND_TYPE_KEY[0])) {
            // 0.0 + "" gives the string "0.0", which is stored as is and only formatted for
            // display.
            serviceAmount = 0.0 + "";
            tv_pay_service.setText(FormatUtil.format(serviceAmount) + "元");
            return;
        }
        if (null == sendCompanyBean) {
            serviceAmount = 0.0 + "";
            tv_pay_service.setText(FormatUtil.format(serviceAmount) + "元");
            return;
        } else if (TextUtils.isEmpty(tv_pay_amount.getText()) || ".".equals(tv_pay_amount.getText().toString())) {
            serviceAmount = 0.0 + "";
            tv_pay_service.setText(FormatUtil.format(serviceAmount) + "元");
            return;
        }
        String accountBank = sendCompanyBean.getRelevanceBankName();
        if (!TextUtils.isEmpty(accountBank)) {
            if (accountBank.contains("兴业")) {
                serviceAmount = 0.0 + "";
                tv_pay_service.setText(FormatUtil.format(serviceAmount) + "元");
                return;
            }
        }
        String accountCity = sendCompanyBean.getAccountCity();
        if (!TextUtils.isEmpty(accountCity)) {
            if (accountCity.contains("武汉")) {
                serviceAmount = 1.0 + "";
                tv_pay_service.setText(FormatUtil.format(serviceAmount) + "元");
                return;
            }
        }
        // Tiers use inclusive upper bounds: 10000 gives 5, 10000.01 gives 10, 500000 gives 15, and
        // 1000000 gives 20.
        double amount = Double.parseDouble(tv_pay_amount.getText().toString());
        double serviceFee;
        if (amount <= 10000) {
            serviceFee = 5;
        } else if (amount <= 100000) {
            serviceFee = 10;
        } else if (amount <= 500000) {
            serviceFee = 15;
        } else if (amount <= 1000000) {
            serviceFee = 20;
        } else {
            // Above 1,000,000 the fee is amount × 0.00002, capped at 200. Going through amount +
            // "" keeps the decimal digits as typed. For example, 2,000,000 gives 40, 10,000,000
            // gives exactly 200, and 20,000,000 gives 400, which the cap reduces to 200.
            BigDecimal bigDecimal = new BigDecimal(new BigDecimal(amount + "").multiply(new BigDecimal("0.00002")).toString());
            serviceFee = bigDecimal.doubleValue() > 200 ? 200 : bigDecimal.doubleValue();
        }
        // In this branch the stored value is the formatted text, which is sent as is. The other
        // branches store the raw "0.0" or "1.0" and format it only on screen.
        serviceAmount = FormatUtil.format(serviceFee);
        tv_pay_service.setText(serviceAmount + "元");
    }
}
