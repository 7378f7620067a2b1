/*
 * Lets the user set a new freight price for a protocol order and previews the resulting discount
 * before submitting. It reads a ProtocolDetailBean from the intent and shows the current tax unit
 * price, freight and discount. Each edit re-runs calculatePrice, which enables commit only for a
 * positive freight. onCommit sends the order id, the typed freight and the flow version to
 * OrderModelPool.resetOrderFreight. On success it posts ProtocolDetailActivity.RefreshEvent and
 * finishes.
 */
package com.norrera.coalunited.order.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norrera.coalunited.R;
import com.norrera.coalunited.base.BaseActivity;
import com.norrera.coalunited.base.TitleFragment;
import com.norrera.coalunited.bean.DiscountPriceBean;
import com.norrera.coalunited.bean.ProtocolDetailBean;
import com.norrera.coalunited.bean.ProtocolFlowBean;
import com.norrera.coalunited.common.MybPricePresenter;
import com.norrera.coalunited.util.FormatUtil;
import com.norrera.coalunited.util.Toaster;
import com.norrera.coalunited.zmodule.model.OrderModelPool;
import com.norrera.coalunited.zmodule.mvpbase.IHandlerImp;
import com.norrera.coalunited.zmodule.protocol.ProtocolDetailActivity;
import com.zhangbo.zlibrary.util.XInputFilter;
import com.zhangbo.zlibrary.widget.LoadingDialog;

import java.util.List;

/**调整订单运价*/
public class ResetOrderFreightActivity extends BaseActivity {
    /**
     * Flow data for the order. It supplies the displayed prices, the order id and the version sent
     * on commit.
     */
    ProtocolFlowBean mOrderFlowBean;
    TextView tv_taxUnit,tv_old_freight,tv_old_discount,tv_new_discount,tv_commit;
    EditText et_new_freight;
    /**
     * Price configuration passed to MybPricePresenter.getDiscountRate when the preview is
     * computed.
     */
    List<DiscountPriceBean> priceConfigList;
    double mBaseRate;
    LoadingDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_order_freight);
        initViews();
        // getBundles writes into the views, so initViews must run first.
        getBundles();
    }

    /**
     * Key "protocolDetail" must match the read in getBundles.
     */
    public static Intent intentBuild(Context context, ProtocolDetailBean bean){
        Intent intent=new Intent(context,ResetOrderFreightActivity.class);
        intent.putExtra("protocolDetail",bean);
        return intent;
    }
    private void initViews(){
        FragmentTransaction ft=getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.titleLayout, TitleFragment.build("调整运价", true));
        ft.commit();
        tv_taxUnit= (TextView) findById(R.id.tv_taxUnit);
        tv_old_freight= (TextView) findById(R.id.tv_old_freight);
        tv_old_discount= (TextView) findById(R.id.tv_old_discount);
        tv_new_discount= (TextView) findById(R.id.tv_new_discount);
        tv_commit= (TextView) findById(R.id.tv_commit);
        et_new_freight= (EditText) findById(R.id.et_new_freight);
    }

    private  void  getBundles(){
        ProtocolDetailBean detailBean=getIntent().getParcelableExtra("protocolDetail");
        mOrderFlowBean=detailBean.getDetailFlow();
        priceConfigList=detailBean.getProtocolOrderConfigList();
        mBaseRate=detailBean.getDetailInfo().getTaxRate();
        tv_taxUnit.setText(mOrderFlowBean.getTaxUnitPrice()+"元/吨");
        tv_old_freight.setText(mOrderFlowBean.getFreightPrice()+"元/吨");
        tv_old_discount.setText(mOrderFlowBean.getDiscountsPrice()+"元/吨");
        XInputFilter.limit(et_new_freight);
        et_new_freight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputed after every change, including deletions that empty the field.
                calculatePrice();
            }
        });
        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCommit();
            }
        });
    }

    private void calculatePrice(){
        // Disabled first, so every path leaves commit disabled unless it reaches the
        // positive-value branch.
        tv_commit.setEnabled(false);
        if(TextUtils.isEmpty(et_new_freight.getText())){
            tv_new_discount.setText("--");
        }else {
            String new_freight_str=et_new_freight.getText().toString();
            float value_freight=Float.valueOf(new_freight_str);
            // Zero or a negative value shows "--" and keeps commit disabled. For example, "0"
            // gives "--".
            if(value_freight<=0){
                tv_new_discount.setText("--");
            }else {
                tv_commit.setEnabled(true);
                // The rate is chosen from the config list by the freight value. reducePriced then
                // combines the tax unit price, the freight text and that rate into the new
                // discount, which is formatted and shown per ton.
                double discountRate= MybPricePresenter.getDiscountRate(priceConfigList,Float.valueOf(new_freight_str));
                String newDiscount=MybPricePresenter.reducePriced(mOrderFlowBean.getTaxUnitPrice(),new_freight_str,discountRate);
                String result=FormatUtil.format(newDiscount);
                tv_new_discount.setText(result+"元/吨");
            }
        }
    }

    private void onCommit(){
        // Created on first commit and reused for later attempts.
        if(dialog==null){
            dialog=new LoadingDialog(this);
        }
        dialog.show();
        // Disabled while the request runs. onFail enables it again so the user can retry.
        tv_commit.setEnabled(false);
        // The freight is sent as typed, together with the flow version read when the screen
        // opened.
        OrderModelPool.resetOrderFreight(this,mOrderFlowBean.getProtocolOrderId(),et_new_freight.getText().toString(),mOrderFlowBean.getVersion())
                .refresh(new IHandlerImp() {
                    @Override
                    public void onSuccess(Object data) {
                        // Tells the protocol detail screen to reload before this one closes.
                        getBus().post(new ProtocolDetailActivity.RefreshEvent());
                        Toaster.show("调整运价成功");
                        dialog.dismiss();
                        finish();
                    }

                    @Override
                    public void onFail(int code, String message) {
                        super.onFail(code, message);
                        dialog.dismiss();
                        tv_commit.setEnabled(true);
                    }
                });
    }

}
