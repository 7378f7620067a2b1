/*
 * Shows a read-only contract detail screen built from the ProtocolContentBean passed in the
 * launching intent. intentBuilder stores the bean under the "contentBean" key and afterViews reads
 * it back under that same key, so the two must stay in step. afterViews installs the title
 * fragment and then appends one labelled row per field to the EntryViewGroup, in call order. Coal
 * quality rows are looked up by short key through a GoodsNormDetector built from the bean's goods
 * target list. The agreement row opens a ContractPopup for the contract URL, which is created on
 * the first tap and reused on later taps.
 */
package com.norrera.coalunited.order.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.norrera.coalunited.R;
import com.norrera.coalunited.base.BaseActivity;
import com.norrera.coalunited.base.TitleFragment;
import com.norrera.coalunited.bean.GoodsNormKeyValue;
import com.norrera.coalunited.bean.ProtocolContentBean;
import com.norrera.coalunited.common.GoodsNormDetector;
import com.norrera.coalunited.util.GlobalDictionaryHelper;
import com.norrera.coalunited.util.SizeUtils;
import com.norrera.coalunited.view.ContractPopup;
import com.norrera.coalunited.view.EntryViewFactory;
import com.norrera.coalunited.view.EntryViewGroup;

import java.util.List;

/**采购或销售合同详情
 * */
public class ProtocolDetailEndActivity extends BaseActivity {
    /**
     * Row container found in afterViews and filled once with every contract row.
     */
    EntryViewGroup layout_entrys;
    /**
     * Null until the agreement row is first tapped. It is then reused, so the URL given at
     * creation is the one shown on every later tap.
     */
    ContractPopup mContractPopup;
    /**
     * The bean travels as a Parcelable extra under "contentBean", which afterViews reads with
     * getParcelableExtra.
     */
    public static Intent intentBuilder(Context context, ProtocolContentBean bean){
        Intent intent=new Intent(context,ProtocolDetailEndActivity.class);
        intent.putExtra("contentBean",bean);
        return intent;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail_end);
        // Runs after setContentView so that findViewById can resolve layout_entrys from the
        // inflated layout.
        afterViews();
    }

    private void afterViews(){
        layout_entrys= (EntryViewGroup) findViewById(R.id.layout_entrys);

        FragmentTransaction ft=getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.titleLayout, TitleFragment.build("合同", true));
        ft.commit();

        // Declared final because the click listener below reads it. Every row dereferences it, so
        // the extra must be present.
        final  ProtocolContentBean  orderInfo= getIntent().getParcelableExtra("contentBean");
        List<GoodsNormKeyValue> normKeyValues=orderInfo.getGoodsTarget();

        EntryViewFactory entryViewFactory=new EntryViewFactory(this);
        // Quality values are fetched by key strings such as "kCal", "St", "M" and "HGI". The unit
        // text is appended to the result as it comes back.
        final GoodsNormDetector goodsTarget=new GoodsNormDetector(normKeyValues);
        // Rows appear in the order of these chained calls. addWithMargin uses dp2px(10) to set
        // groups apart. The delivery period joins begin and end with "-", so "A" and "B" show as
        // "A-B". Numeric quality values get their unit appended, for example a sulphur value "0.5"
        // shows as "0.5%". The particle-size code is passed through GlobalDictionaryHelper.query
        // under "DC" before display rather than shown raw.
        layout_entrys.add(entryViewFactory.createDefault("采购合同号：",orderInfo.getProtocolSn()))
                .add(entryViewFactory.createDefault("创建日期：",orderInfo.getCreateTime()))
                .add(entryViewFactory.createDefault("交货期限：",orderInfo.getBeginTime()+"-"+orderInfo.getEndTime()))
                .add(entryViewFactory.createDefault("联系电话：",orderInfo.getSupplierUserPhone()))
                .add(entryViewFactory.createDefault("交货地：",orderInfo.getTargetAddress()))
                .add(new EntryViewFactory.Builder()
                        .text("采购协议：", "点击查看>>")
                        .rightTextColor(0xFF1890FF)
                        .rightClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Lazy creation avoids building the popup for users who never open
                                // the agreement.
                                if(mContractPopup==null){
                                    mContractPopup=new ContractPopup(ProtocolDetailEndActivity.this,orderInfo.getContractUrl());
                                }
                                mContractPopup.show(ProtocolDetailEndActivity.this);
                            }
                        }).build(this))

                .addWithMargin(entryViewFactory.createDefault("交货方式：",orderInfo.getDeliveryTypeValue()), SizeUtils.dp2px(10))
                .addWithMargin(entryViewFactory.createDefault("交货付款：",""),SizeUtils.dp2px(10))
                .add(entryViewFactory.createDefault("付款方式：",orderInfo.getDeliveryPayTypeValue()))
                //煤炭质量标准
                .addWithMargin(entryViewFactory.createDefault("煤种：",orderInfo.getGoodsTypeValue()),SizeUtils.dp2px(10))
                .add(entryViewFactory.createDefault("品名：",orderInfo.getGoodsName()))
                .add(entryViewFactory.createLightText("坑口含税价：",orderInfo.getTaxUnitPrice()+"元/吨",0,0xFFF5222D))
                .addWithMargin(entryViewFactory.createDefault("热值：",goodsTarget.getValue("kCal")+"kCal"),SizeUtils.dp2px(10))
                .add(entryViewFactory.createDefault("硫份：",goodsTarget.getValue("St")+"%"))
                .add(entryViewFactory.createDefault("全水分（M）：",goodsTarget.getValue("M")+"%"))
                .add(entryViewFactory.createDefault("灰分（A）：",goodsTarget.getValue("A")+"%"))
                .add(entryViewFactory.createDefault("粘结指数（G）：",goodsTarget.getValue("G")))
                .add(entryViewFactory.createDefault("胶质层最大厚度（Y）：",goodsTarget.getValue("Y")))
                .add(entryViewFactory.createDefault("固定碳含量（F Cd）：",goodsTarget.getValue("FC")+"%"))
                .add(entryViewFactory.createDefault("挥发分（V）：",goodsTarget.getValue("V")+"%"))
                .add(entryViewFactory.createDefault("灰熔点（℃）：",goodsTarget.getValue("C")))
                .add(entryViewFactory.createDefault("哈氏可磨（HGI）：",goodsTarget.getValue("HGI")))
                .add(entryViewFactory.createDefault("颗粒度：",GlobalDictionaryHelper.query("DC", goodsTarget.getValue("DC"))))
                .add(entryViewFactory.createDefault("其他：",goodsTarget.getValue("Other")));
    }
}
