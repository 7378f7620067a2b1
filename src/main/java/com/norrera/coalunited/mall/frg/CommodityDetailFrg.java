/*
 * Shows the main details of one goods listing. build() stores a GoodsDetail in the fragment
 * arguments; onCreateView binds the views, and setData reads the detail back to fill the name, the
 * price plans and two groups of label and value entries. Tapping the address text opens the
 * address picker, and its result starts a freight rate request from the chosen address to the coal
 * mine. The first returned price is then shown as a highlighted sentence. goodsDetail is shared by
 * setData, onClick and calculateFreightPrice, and stays null until setData runs.
 */
package com.norrera.coalunited.mall.frg;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrera.coalunited.R;
import com.norrera.coalunited.base.BaseFragment;
import com.norrera.coalunited.bean.AddressBean;
import com.norrera.coalunited.bean.CoalMineBean;
import com.norrera.coalunited.bean.FreightRateResultBean;
import com.norrera.coalunited.bean.GoodsDetail;
import com.norrera.coalunited.bean.GoodsPlanBean;
import com.norrera.coalunited.common.GoodsNormDetector;
import com.norrera.coalunited.util.FormatUtil;
import com.norrera.coalunited.util.ListUtils;
import com.norrera.coalunited.util.SizeUtils;
import com.norrera.coalunited.view.EntryViewFactory;
import com.norrera.coalunited.view.EntryViewGroup;
import com.norrera.coalunited.widget.CommonListPopop;
import com.norrera.coalunited.zmodule.addressmgr.MyAddressActivity;
import com.norrera.coalunited.zmodule.model.CommonModelPool;
import com.norrera.coalunited.zmodule.mvpbase.IHandlerImp;
import com.norrera.coalunited.zmodule.params.CommonParamsPool;

import java.util.ArrayList;
import java.util.List;

public class CommodityDetailFrg extends BaseFragment implements View.OnClickListener {

    TextView tv_freight;
    TextView tv_coalName,tv_pricetime;
    LinearLayout layout_price;
    EntryViewGroup mEntryGroup01;
    EntryViewGroup mEntryGroup02;

    GoodsDetail goodsDetail;
    TextView tv_send_address;

    CommonListPopop mAddressPop;
    int mAddressIndex;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_commodity_detail,null);
        // initViews must run before setData because setData writes into the views it looks up.
        initViews(view);
        setData();
        return view;
    }

    /**
     * The key "goodsDetail" must match the one setData reads; the fragment takes its data only
     * from these arguments.
     */
    public static CommodityDetailFrg build(GoodsDetail goodDetail){
        CommodityDetailFrg commodityDetailFrg = new CommodityDetailFrg();
        Bundle bundle = new Bundle();
        bundle.putParcelable("goodsDetail", goodDetail);
        commodityDetailFrg.setArguments(bundle);
        return commodityDetailFrg;
    }


    private void initViews(View view){
        tv_coalName = findById(view, R.id.tv_coalName);
        layout_price = findById(view, R.id.layout_price);
        tv_pricetime = findById(view, R.id.tv_pricetime);
        tv_send_address = findById(view, R.id.tv_send_address);
        tv_freight = findById(view, R.id.tv_freight);

        mEntryGroup01 = findById(view, R.id.entry01);
        mEntryGroup02 = findById(view, R.id.entry02);

        tv_send_address.setOnClickListener(this);
    }

    private void setData() {
        goodsDetail = getArguments().getParcelable("goodsDetail");
        // A missing detail returns early and leaves every text and entry group empty.
        if (goodsDetail == null) return;
        List<GoodsPlanBean> list = goodsDetail.goodsPlanList;
        tv_coalName.setText(goodsDetail.goodsName);
        initPriceLayout(list);
        tv_pricetime.setText("坑口含税价 "+goodsDetail.updateTime+"生效");

        // Mine name and origin fall back to "--" when coalMine is null, while calorific value and
        // sulfur stay empty strings when goodsNormList is null.
        String rzl="", liufen="", coalmine="--", chandi="--";
        if(goodsDetail.coalMine != null) {
            coalmine = goodsDetail.coalMine.getCoalMineName();
            chandi = goodsDetail.coalMine.getCityName();
        }

        EntryViewFactory entryViewFactory = new EntryViewFactory(getActivity());
        mEntryGroup01.add(entryViewFactory.createDefault("供应量：", FormatUtil.format(goodsDetail.number) + "吨"));
        mEntryGroup01.add(entryViewFactory.createDefault("煤种：", goodsDetail.goodsTypeValue));
        mEntryGroup01.add(entryViewFactory.createDefault("产地：", chandi));
        mEntryGroup01.add(entryViewFactory.createDefault("煤矿：", coalmine));

        if (goodsDetail.goodsNormList != null) {
            // The "St" and "kCal" norm codes feed the sulfur and calorific rows, with their units
            // appended.
            GoodsNormDetector gd = new GoodsNormDetector(goodsDetail.goodsNormList);
            liufen = gd.getValue("St") + "%";
            rzl = gd.getValue("kCal") + "kCal";
        }
        mEntryGroup02.add(entryViewFactory.createDefault("热值：", rzl));
        mEntryGroup02.add(entryViewFactory.createDefault("硫份：", liufen));
        mEntryGroup02.add(entryViewFactory.createDefault("编号：", goodsDetail.goodsSn));
        mEntryGroup02.add(entryViewFactory.createDefault("发布日期：", TextUtils.isEmpty(goodsDetail.createTime)?"--":goodsDetail.createTime));
        // The delivery type row gets 10dp padding on all sides and a 10dp margin, which sets it
        // apart from the rows above it.
        int padding = SizeUtils.dp2px(10.0f);
        View view = entryViewFactory.createDefault("交货方式：", goodsDetail.deliveryTypeValue);
        view.setPadding(padding, padding, padding, padding);
        mEntryGroup02.addWithMargin(view, SizeUtils.dp2px(10.0f));
    }

    /**
     * Inflates one item_pay_type row per price plan with its icon hidden, showing the price per
     * ton and the payment type. Inserting at index i keeps the plans in list order, ahead of any
     * children the layout already holds. A null or empty list adds nothing.
     */
    public void initPriceLayout(List<GoodsPlanBean> list){
        if(ListUtils.isEmpty(list)) return;
        for (int i=0;i<list.size();i++) {
            GoodsPlanBean bean = list.get(i);
            View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.item_pay_type, null);
            itemView.findViewById(R.id.payTypeImage).setVisibility(View.GONE);
            TextView tv_price = (TextView) itemView.findViewById(R.id.tv_price_bytype);
            TextView tv_payType = (TextView) itemView.findViewById(R.id.payTypeText);
            tv_price.setText(bean.getPrice() + "元/吨");
            tv_payType.setText(bean.getDeliveryPayTypeValue());
            layout_price.addView(itemView, i);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored until setData has loaded a detail.
        if (goodsDetail == null) return;

        switch (v.getId()) {
            case R.id.tv_send_address:
                if(mAddressPop != null) {
                    mAddressPop.withShadow(getActivity()).showAtBottom(v);
                }else {
                    Intent intent = MyAddressActivity.intentBuild(getContext(), true);
                    startActivityForResult(intent,0);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 256 is handled, and data is then expected to carry an AddressBean under
        // "address_result"; any other code leaves the address and freight text unchanged.
        if (resultCode == 256) {
            AddressBean bean = data.getParcelableExtra("address_result");
            tv_send_address.setText(bean.getAddress());
            calculateFreightPrice(bean);
        }
    }

    private void calculateFreightPrice(AddressBean addressBean) {
        // No freight request is made without a coal mine, since the route needs the mine's address
        // as its second endpoint; the chosen address goes first.
        CoalMineBean coalMine = goodsDetail.coalMine;
        if(coalMine == null) return;

        CommonParamsPool.FreightRataParams params = new CommonParamsPool.FreightRataParams();
        List<CommonParamsPool.FreightRateListBean> list = new ArrayList<>();
        list.add(new CommonParamsPool.FreightRateListBean(addressBean.getAddress(),coalMine.getAddress()));
        params.setFreightRateList(list);
        CommonModelPool.freightRate(getContext(),params).refresh(new IHandlerImp<List<FreightRateResultBean>>() {
            @Override
            public void onSuccess(List<FreightRateResultBean> bean) {
                setFreightText(bean);
            }
        });
    }

    /**
     * Uses only the first rate in the list, and an empty or null list leaves the text as it is. A
     * negative formatted price shows the cannot-calculate message instead of a number.
     */
    private void setFreightText(List<FreightRateResultBean> rateList){
        if(ListUtils.isEmpty(rateList)) return;
        String price = FormatUtil.format(rateList.get(0).getFreightPrice());
        if(Float.valueOf(price) < 0){
            tv_freight.setText("发往该地址，无法计算参考运价");
        }else{
            // The prefix before %s is 12 characters and the 元/吨 suffix is 3. For a price of
            // "85.00" the text is 20 characters long, so colour and 1.2x size cover indices 12 to
            // 17, which is the price alone.
            SpannableString span = new SpannableString(String.format("发往该地址，近期运价约为%s元/吨", price));
            ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(getResources().getColor(R.color.red_light));
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.2f);
            // highlight only the price between the fixed prefix and the "元/吨" suffix
            span.setSpan(colorSpan1, 12, span.length()-3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            span.setSpan(sizeSpan, 12, span.length()-3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_freight.setText(span);
        }
    }
}
