/*
 * Shows a pending price change for a protocol, with the previous price, the new price and its
 * start time taken from the ProtocolPriceBean passed through intentBuilder, and lets a purchaser
 * confirm it. afterView fills the texts, shows the confirm button only when
 * AccountMgr.isPurchaser() is true and wires it to sureAdjust. sureAdjust sends
 * AdjusetPriceRequest with the change's modifyPriceId; on success it posts a RefreshEvent and
 * closes the screen.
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
import com.norrera.coalunited.bean.ProtocolPriceBean;
import com.norrera.coalunited.common.AccountMgr;
import com.norrera.coalunited.common.CommonCallBack;
import com.norrera.coalunited.order.request.AdjusetPriceRequest;
import com.norrera.coalunited.util.FormatUtil;
import com.norrera.coalunited.util.Toaster;
import com.norrera.coalunited.zmodule.protocol.ProtocolDetailActivity;
import com.zhangbo.zlibrary.widget.LoadingDialog;

public class AdjustPriceActivity extends BaseActivity {
    public LoadingDialog loadingDialog;
    TextView taxUnitPriceText;
    TextView adjustTaxUnitPriceText;
    TextView adjustStartTimeText;
    TextView sureBtn;

    /**
     * Set in afterView before the button listener is attached, so sureAdjust always reads a loaded
     * bean.
     */
    ProtocolPriceBean priceBean;

    public static Intent intentBuilder(Context context, ProtocolPriceBean protocolPriceBean) {
        Intent intent = new Intent(context, AdjustPriceActivity.class);
        intent.putExtra("newPriceBean", protocolPriceBean);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adjust_price);
        initViews();
        afterView();
    }

    private void initViews() {
        taxUnitPriceText = (TextView) findViewById(R.id.taxUnitPrice);
        adjustTaxUnitPriceText = (TextView) findViewById(R.id.adjustTaxUnitPrice);
        adjustStartTimeText = (TextView) findViewById(R.id.adjustStartTime);
        sureBtn = (TextView) findViewById(R.id.sureBtn);
    }

    public void afterView() {
        priceBean = getIntent().getParcelableExtra("newPriceBean");
        // Both prices pass through FormatUtil.format before the per-ton unit is appended.
        taxUnitPriceText.setText(FormatUtil.format(priceBean.getPrePrice()) + "元/吨");
        adjustTaxUnitPriceText.setText(FormatUtil.format(priceBean.getModifyPrice()) + "元/吨");
        adjustStartTimeText.setText(priceBean.getStartTime());

        // Hiding the button is the only thing on this screen that keeps non-purchasers from
        // reaching sureAdjust.
        sureBtn.setVisibility(AccountMgr.isPurchaser() ? View.VISIBLE : View.GONE);
        // The dialog is built once here; sureAdjust only shows it, so repeated confirmations reuse
        // one instance.
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setMessage("正在确认价格调整");
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.titleLayout, TitleFragment.build("价格调整", true));
        transaction.commit();
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sureAdjust();
            }
        });
    }

    public void sureAdjust() {
        loadingDialog.show();
        AdjusetPriceRequest.Params params = new AdjusetPriceRequest.Params();
        params.modifyPriceId =priceBean.getModifyPriceId();
        params.operateType = "0";

        AdjusetPriceRequest request = new AdjusetPriceRequest(getActivity());
        request.setReqParams(params, 2);
        request.setListener(new CommonCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                loadingDialog.dismiss();
                Toaster.show("确认成功");
                // The toast appears first, then the refresh event goes out before the screen
                // finishes.
                getBus().post(new ProtocolDetailActivity.RefreshEvent());
                finish();
            }

            @Override
            public void onFail(int errCode, String message) {
                super.onFail(errCode, message);
                loadingDialog.dismiss();
            }
        });
        request.fetchDataByNetwork();
    }
}
