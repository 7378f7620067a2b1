/*
 * Shows one ledger record, passed in the "model" extra, as labelled rows followed by a colored
 * verification status row. When the record's service types include the values checked below, a
 * link to TZExtraActivity also appears. The model is read once in onCreate and captured by that
 * link's listener, which sends verifyId in a params map and the service types as an integer list.
 */
package com.norrera.coalunited.taizhang;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.norrera.coalunited.R;
import com.norrera.coalunited.utils.StatusBarUtil;
import com.norrera.coalunited.view.EntryViewFactory;
import com.norrera.coalunited.view.EntryViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 台账详情, OwnerAccountActivity列表项点击进入(extra "model")
 */
public class TZDetailActivity extends FragmentActivity {

    /**
     * Set from the intent in onCreate. The rows below use it without a null check, so the "model"
     * extra must be present.
     */
    TZListModel.PageResponseBean.ListBean model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tz_detail);
        StatusBarUtil.setColor(this, Color.WHITE);
        model = getIntent().getParcelableExtra("model");

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        EntryViewGroup group = findViewById(R.id.group);
        // One builder is reused for every row; each text call sets the next row's label and value
        // just before build.
        EntryViewFactory.Builder builder = new EntryViewFactory.Builder();
        // The chained add calls put the rows on screen in this order; numeric tonnages are turned
        // into text by concatenating with "".
        group.add(builder.text("运单号", model.getWaybillNo()).build(this))
                .add(builder.text("合同编号", model.getProtocolSn()).build(this))
                .add(builder.text("订单编号", model.getProtocolOrderSn()).build(this))
                .add(builder.text("供应商", model.getVerifyCompanyName()).build(this))
                .add(builder.text("货物", model.getGoodsName()).build(this))
                .add(builder.text("司机", model.getDriverName()).build(this))
                .add(builder.text("车牌", model.getDriverCode()).build(this))
                .add(builder.text("矿发吨位", "" + model.getCoalMineCount()).build(this))
                .add(builder.text("发货吨位", "" + model.getSendCount()).build(this))
                .add(builder.text("发货地", model.getSourceAddress()).build(this))
                .add(builder.text("发货时间", model.getSourceSignTime()).build(this))
                .add(builder.text("收货地", model.getTargetAddress()).build(this))
                .add(builder.text("收货时间", model.getTargetSignTime()).build(this))
                .add(builder.text("交易价格", model.getProtocolPrice()).build(this))
                .add(builder.text("平台价", model.getPlatformPrice()).build(this))
                .add(builder.text("服务费", model.getServiceCharge()).build(this));
        // Any status other than "0", including null, counts as verified, because "0".equals(null)
        // is false.
        boolean verified = !"0".equals(model.getVerifyStatus());
        group.add(builder.text("状态", verified ? "已核验" : "未核验")
                .rightTextColor(Color.parseColor(verified ? "#00A199" : "#FF9900")).build(this));

        // 核验类型含采样(2)或封签(3)时, 可进入额外验证
        final List<Integer> serviceType = model.getServiceTypeList();
        // A null service type list never shows the link.
        if (serviceType != null && (serviceType.contains(2) || serviceType.contains(3))) {
            // The link is only shown and given a listener when the condition holds; otherwise the
            // view keeps the visibility set in its layout.
            View verifyText = findViewById(R.id.tv_verify);
            verifyText.setVisibility(View.VISIBLE);
            verifyText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("verifyId", model.getVerifyId());
                    Intent intent = new Intent(TZDetailActivity.this, TZExtraActivity.class);
                    // HashMap is Serializable, so putExtra stores the params as a Serializable
                    // extra.
                    intent.putExtra("params", params);
                    // Copied into an ArrayList because putIntegerArrayListExtra only accepts that
                    // type.
                    intent.putIntegerArrayListExtra("serviceType", new ArrayList<>(serviceType));
                    startActivity(intent);
                }
            });
        }
    }
}
