/*
 * Shows a read-only confirmation screen for a protocol order plan and sends the confirmation to
 * the server. The ProtocolDetailBean comes in through the Intent from intentBuilder. afterView
 * splits it into the flow record, the delivery pay type text and the coal mine; setData displays
 * these and surePlan reads them later. The confirm button sends the mine id, order id and version
 * through SurePlanRequest. On success it posts a ProtocolDetailActivity.RefreshEvent on the bus
 * and closes the screen. initViews must run before afterView, because setData writes into the
 * views that initViews looks up.
 */
package com.norrera.coalunited.order.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.norrera.coalunited.R;
import com.norrera.coalunited.base.BaseActivity;
import com.norrera.coalunited.base.TitleFragment;
import com.norrera.coalunited.bean.CoalMineBean;
import com.norrera.coalunited.bean.ProtocolDetailBean;
import com.norrera.coalunited.bean.ProtocolFlowBean;
import com.norrera.coalunited.common.CommonCallBack;
import com.norrera.coalunited.order.request.SurePlanRequest;
import com.norrera.coalunited.util.FormatUtil;
import com.norrera.coalunited.util.Toaster;
import com.norrera.coalunited.zmodule.protocol.ProtocolDetailActivity;
import com.zhangbo.zlibrary.widget.LoadingDialog;

public class SurePlantActivity extends BaseActivity implements View.OnClickListener {

    /**
     * A new dialog is created for each submit in surePlan, and both request callbacks dismiss it.
     */
    public LoadingDialog loadingDialog;

    /**
     * view holder
     */
    View cityLayout;
    TextView cityText;
    TextView demandNumberText;
    TextView timeText;
    TextView discountPriceText;
    TextView taxUnitPriceText;

    TextView taxFreightPriceText;//运费
    TextView jineText;
    TextView deliveryTypeValueText;

    TextView orderPlanSnText;//计划编号
    TextView coalMineText;
   TextView tv_timelimit;
    /**
     * These three fields are set once in afterView from the intent bean and read by setData and
     * surePlan, so they stay null until onCreate has run.
     */
    ProtocolFlowBean orderDetail;
    String mPayTypeValue;
    CoalMineBean mCoalMine;

    /**
     * The bean is stored under the key "protocolDetail", which afterView reads back with
     * getParcelableExtra, so the two keys must stay identical.
     */
    public static Intent intentBuilder(Context context, ProtocolDetailBean mProtocolDetail){
        Intent intent = new Intent(context, SurePlantActivity.class);
        intent.putExtra("protocolDetail", mProtocolDetail);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sure_plan);
        initViews();
        afterView();
    }
    private void initViews() {
        cityLayout = findViewById(R.id.cityLayout);
        cityText = (TextView) findViewById(R.id.cityText);
        demandNumberText = (TextView) findViewById(R.id.demandNumber);
        timeText = (TextView) findViewById(R.id.timeText);
        discountPriceText = (TextView) findViewById(R.id.discountPrice);
        taxUnitPriceText = (TextView) findViewById(R.id.taxUnitPrice);
        taxFreightPriceText = (TextView) findViewById(R.id.taxFreightPrice);
        jineText = (TextView) findViewById(R.id.jineText);
        deliveryTypeValueText = (TextView) findViewById(R.id.deliveryTypeValue);
        orderPlanSnText = (TextView) findViewById(R.id.orderPlanSn);
        coalMineText = (TextView) findViewById(R.id.coalMineText);
        tv_timelimit = (TextView) findViewById(R.id.tv_timelimit);
        findViewById(R.id.sureBtn).setOnClickListener(this);
    }

    public void afterView() {
        // Expects the activity to have been started through intentBuilder so that the extra is
        // present.
        ProtocolDetailBean bean = getIntent().getParcelableExtra("protocolDetail");
        this.orderDetail =bean.getDetailFlow();

        mPayTypeValue = bean.getDetailInfo().getDeliveryPayTypeValue();
        mCoalMine = bean.getDetailCoalMine();

        // Fills the fields before the title fragment is attached; setData only touches views
        // already found in initViews.
        setData();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.titleLayout, TitleFragment.build("确认订单", true));
        transaction.commit();
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.sureBtn) {
            surePlan();
        }
    }

    public void setData() {
        // Without a flow record every field keeps the layout's default text instead of showing
        // partial data.
        if(orderDetail == null) {
            return;
        }
        demandNumberText.setText(orderDetail.getNumber() +"吨");
        // The same begin-end range is also written to tv_timelimit below, so both views always
        // show identical text.
        timeText.setText(orderDetail.getBeginTime() +"-"+orderDetail.getEndTime());
        // Each price is formatted by FormatUtil.format and gets a per-ton unit suffix; the total
        // amount further down gets only the currency suffix.
        discountPriceText.setText(FormatUtil.format(orderDetail.getDiscountsPrice())+"元/吨");
        taxUnitPriceText.setText(FormatUtil.format(orderDetail.getTaxUnitPrice())+"元/吨");
        taxFreightPriceText.setText(FormatUtil.format(orderDetail.getFreightPrice())+"元/吨");
        orderPlanSnText.setText(orderDetail.getProtocolOrderSn());
        deliveryTypeValueText.setText(mPayTypeValue);
        tv_timelimit.setText(orderDetail.getBeginTime()+"-"+orderDetail.getEndTime());
        // The mine label is simply left unchanged when no mine is present, but surePlan will
        // refuse to submit in that case.
        if (mCoalMine != null){
            coalMineText.setText(mCoalMine.getCoalMineName());
        }
      jineText.setText(FormatUtil.format(orderDetail.getTaxCountPrice()) + "元");

    }

    public void surePlan() {
        // Without a mine there is no protocolCoalMineId to send, so it shows a toast and returns
        // before any dialog or request is created.
        if (mCoalMine == null){
            Toaster.show("未找到对应煤矿信息");
            return;
        }
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setMessage("正在提交数据");
        loadingDialog.show();

        SurePlanRequest.Params params = new SurePlanRequest.Params();
        params.protocolCoalMineId = mCoalMine.getProtocolCoalMineId();
        params.protocolOrderId = orderDetail.getProtocolOrderId();
        params.version = orderDetail.getVersion();

        SurePlanRequest request = new SurePlanRequest(getActivity());
        request.setReqParams(params);
        request.setListener(new CommonCallBack<String>() {
            @Override
            public void onSuccess(String loginBean) {
                // On success it dismisses the dialog, shows a toast, posts a bus event so a
                // ProtocolDetailActivity subscriber can reload, and closes this screen.
                loadingDialog.dismiss();
                Toaster.show("确认成功");
                getBus().post(new ProtocolDetailActivity.RefreshEvent());
                finish();
            }

            @Override
            public void onFail(int errorCode, String errorMSg) {
                // Calls the default CommonCallBack handling first, then dismisses the dialog but
                // keeps the screen open so the user can tap confirm again.
                super.onFail(errorCode, errorMSg);
                loadingDialog.dismiss();
            }
        });
        // Starts the network call; the callbacks set above run when it completes.
        request.fetchDataByNetwork();
    }
}
