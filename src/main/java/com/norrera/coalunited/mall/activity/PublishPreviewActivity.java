/*
 * Shows a read-only preview of a goods listing and publishes it. Using the PublishParams from the
 * Intent, afterView binds four sections and fills them in order: price rows from goodsPlanList,
 * basic goods info, technical parameters, and the check report with photos and remark. All init
 * methods read params.goodsBaseBean. The submit button sends the params through
 * GoodsMgrModelPool.publish. On success the stored draft key is removed, a PublishSuccessEvent is
 * posted so earlier screens close, and this screen finishes. On failure the button is re-enabled
 * so the user can retry.
 */
package com.norrera.coalunited.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrera.coalunited.R;
import com.norrera.coalunited.base.BaseActivity;
import com.norrera.coalunited.base.TitleFragment;
import com.norrera.coalunited.bean.GoodsPlanBean;
import com.norrera.coalunited.common.AccountMgr;
import com.norrera.coalunited.common.GoodsNormDetector;
import com.norrera.coalunited.mall.bean.PublishParams;
import com.norrera.coalunited.util.GlobalDictionaryHelper;
import com.norrera.coalunited.util.ListUtils;
import com.norrera.coalunited.util.SharedPreferUtils;
import com.norrera.coalunited.util.Toaster;
import com.norrera.coalunited.view.EntryViewFactory;
import com.norrera.coalunited.view.EntryViewGroup;
import com.norrera.coalunited.zmodule.model.GoodsMgrModelPool;
import com.norrera.coalunited.zmodule.mvpbase.IHandlerImp;
import com.norrera.coalunited.util.SizeUtils;
import com.zhangbo.zlibrary.view.PhotoAdapter;
import com.zhangbo.zlibrary.widget.ItemSpaceDecoration;
import com.zhangbo.zlibrary.widget.LoadingDialog;
import com.zhangbo.zlibrary.widget.PhotoPickHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PublishPreviewActivity extends BaseActivity implements View.OnClickListener{

    public static void start(Context c, PublishParams params){
        Intent intent = new Intent(c,PublishPreviewActivity.class);
        intent.putExtra("params",params);
        c.startActivity(intent);
    }

    /**
     * The dialog is created at the end of afterView and is shown only by doPublish.
     */
    LoadingDialog dialog;
    PublishParams params;
    LinearLayout layout_price;//发布价格layout
    EntryViewGroup entry_goodsbase;//货源基础
    EntryViewGroup entry_techparams;//技术参数
    LinearLayout layout_checkreport;//检测报告
    TextView tvSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_preview);
        afterView();
    }

    private void afterView() {
        params = getIntent().getParcelableExtra("params");
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.titleLayout, TitleFragment.build("商品预览",true));
        transaction.commit();
        layout_price = (LinearLayout) findViewById(R.id.layout_price);
        entry_goodsbase = (EntryViewGroup) findViewById(R.id.entry_goodsbase);
        entry_techparams = (EntryViewGroup) findViewById(R.id.entry_techparams);
        layout_checkreport = (LinearLayout) findViewById(R.id.layout_publish_checkreport);
        tvSubmit = (TextView) findViewById(R.id.btn_next);
        tvSubmit.setOnClickListener(this);


        // Each init method relies on its container view having been looked up above, so these
        // calls must come after the findViewById lines.
        initPriceLayout(params.goodsPlanList);
        initGoodsLayout();
        initTechParams();
        initCheckReport();
        dialog = new LoadingDialog(mContext);
    }

    //初始化 发布价格layout
    public void initPriceLayout(List<GoodsPlanBean> dataList){
        TextView coalName = (TextView) layout_price.findViewById(R.id.tv_coalName);
        // The coal name is set before the empty check, so it still shows when there are no price
        // plans.
        coalName.setText(params.goodsBaseBean.getGoodsName());
        if(ListUtils.isEmpty(dataList)){
            return;
        }
        for (int i=0;i<dataList.size();i++){
            GoodsPlanBean bean = dataList.get(i);
            // Because the row is inflated with a null parent, the row's layout params from XML are
            // dropped and the row is added with default LinearLayout params.
            View prview = LayoutInflater.from(getActivity()).inflate(R.layout.item_pay_type, null);
            prview.findViewById(R.id.payTypeImage).setVisibility(View.GONE);
            TextView price = (TextView) prview.findViewById(R.id.tv_price_bytype);
            TextView payType = (TextView) prview.findViewById(R.id.payTypeText);
            // The unit is appended to the raw price string, so a price of "350" displays as
            // "350元/吨".
            price.setText(bean.getPrice()+"元/吨");
            payType.setText(bean.getDeliveryPayTypeValue());
            layout_price.addView(prview);
        }
    }

    private void initGoodsLayout() {
        EntryViewFactory factory = new EntryViewFactory(mContext);
        entry_goodsbase.addView(factory.createDefault("煤种：",params.goodsBaseBean.getGoodsTypeText()));
        entry_goodsbase.addView(factory.createDefault("煤矿：",params.goodsBaseBean.getCoalMineName()));
        entry_goodsbase.addView(factory.createDefault("交易员：",AccountMgr.getUserName()));
        // The publish date shown is simply today's date in yyyy-MM-dd form. It is only displayed
        // and is not written into params.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        entry_goodsbase.addView(factory.createDefault("发布日期：",sf.format(new Date())));

        // This local variable named params shadows the field, so from here to the end of the
        // method params means the layout params.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(mContext,40));
        params.topMargin = SizeUtils.dp2px(mContext,10);
        params.gravity = Gravity.CENTER_VERTICAL;
        // The delivery method is a fixed label and does not read params.deliveryType.
        entry_goodsbase.addView(factory.createDefault("交货方式：","一票到站"),params);
    }

    private void initTechParams() {
        EntryViewFactory factory = new EntryViewFactory(mContext);
        // The detector looks up each technical value by its code in the goods norm list.
        GoodsNormDetector detector = new GoodsNormDetector(params.goodsBaseBean.getGoodsNormList());
        String q = detector.getValue("kCal");
        String st = detector.getValue("St");
        String m = detector.getValue("M");
        String a = detector.getValue("A");
        String g = detector.getValue("G");
        String y = detector.getValue("Y");
        String fc = detector.getValue("FC");
        String v = detector.getValue("V");
        String c = detector.getValue("C");
        String hgi = detector.getValue("HGI");
        String dc = detector.getValue("DC");
        // Only the DC value is translated through the global dictionary into a display label. All
        // other values are shown as stored.
        dc = GlobalDictionaryHelper.query("DC",dc);
        String other = detector.getValue("Other");
        // Rows are added in this order, with V shown before G, which differs from the order the
        // values were read.
        entry_techparams.add(factory.createDefault("热值(Q,kCal)",q))
                .add(factory.createDefault("硫分(St,%)",st))
                .add(factory.createDefault("全水分(M,%)",m))
                .add(factory.createDefault("灰分(A,%)",a))
                .add(factory.createDefault("挥发分(V,%)",v))
                .add(factory.createDefault("粘结指数(G)",g))
                .add(factory.createDefault("胶质层最大厚度(Y,mm)",y))
                .add(factory.createDefault("固定碳含量(F Cd,%)",fc))
                .add(factory.createDefault("灰熔点(℃)",c))
                .add(factory.createDefault("哈氏可磨(HGI)",hgi))
                .add(factory.createDefault("颗粒度",dc))
                .add(factory.createDefault("其他",other));
    }

    private void initCheckReport() {
        wrapEntry(layout_checkreport.findViewById(R.id.entry_name),"检测机构",params.goodsBaseBean.getTestingOrganization());
        wrapEntry(layout_checkreport.findViewById(R.id.entry_date),"检测日期",params.goodsBaseBean.getTestingDate());
        TextView photoAlbumTitle = (TextView) layout_checkreport.findViewById(R.id.tv_phototitle);
        TextView remark = (TextView) layout_checkreport.findViewById(R.id.tv_remark_value);
        photoAlbumTitle.setText("检测报告");
        // The list is final so the click listener below can pass it to the photo preview.
        final ArrayList<String> photoList = (ArrayList<String>) params.goodsBaseBean.getGoodsImgList();
        RecyclerView photoAlbum = (RecyclerView) layout_checkreport.findViewById(R.id.recyclerView);
        if(!ListUtils.isEmpty(photoList)){
            photoAlbum.setItemAnimator(new DefaultItemAnimator());
            // Photos are laid out in a 4-column grid with 10dp spacing.
            photoAlbum.setLayoutManager(new GridLayoutManager(mContext,4));
            photoAlbum.addItemDecoration(new ItemSpaceDecoration(SizeUtils.dp2px(mContext,10),4));
            PhotoAdapter adapter = new PhotoAdapter(photoList);
            adapter.setItemClickListener(new PhotoAdapter.OnItemClick() {
                @Override
                public void onClick(int position) {
                    // The preview opens at the photo that was tapped.
                    PhotoPickHelper.preview(photoList,position,false,PublishPreviewActivity.this);
                }
            });
            photoAlbum.setAdapter(adapter);
        }else{
            // With no photos, both the section title and the grid are hidden.
            photoAlbumTitle.setVisibility(View.GONE);
            photoAlbum.setVisibility(View.GONE);
        }
        String remarkText = params.remark;
        if(TextUtils.isEmpty(remarkText)){
            // An empty remark also clears the hint, so the disabled field shows blank rather than
            // an input prompt.
            remark.setHint("");
        }else {
            remark.setText(remarkText);
        }
        remark.setEnabled(false);
    }

    /**
     * The parent view must contain tv_entry_key and tv_entry_value. An empty value is shown as
     * "--", and the value field is disabled so it is display-only.
     */
    private void wrapEntry(View parent,String key,String value){
        TextView tvKey = (TextView) parent.findViewById(R.id.tv_entry_key);
        EditText tvValue = (EditText) parent.findViewById(R.id.tv_entry_value);
        tvKey.setText(key);
        tvValue.setText(TextUtils.isEmpty(value)?"--":value);
        tvValue.setEnabled(false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_next:
                this.doPublish();
                break;
        }
    }

    /**
     * 发布
     */
    private void doPublish(){
        // Disabling the button and showing the dialog before the request blocks a second submit
        // while the first is still in progress.
        tvSubmit.setEnabled(false);
        dialog.show();
        params.revise();
        GoodsMgrModelPool.publish(mContext,params).refresh(new IHandlerImp() {
            @Override
            public void onSuccess(Object data) {
                Toaster.show("发布成功");
                // Removes the draft stored under "publish_params_key".
                SharedPreferUtils.remove("publish_params_key");
                // PublishPayTypeActivity.publishSuccess receives this event and finishes. The
                // event is posted before this screen finishes.
                getBus().post(new PublishActivity.PublishSuccessEvent());
                finish();
            }

            @Override
            public void onFail(int code, String message) {
                super.onFail(code, message);
                // Re-enabling the button and dismissing the dialog lets the user retry after a
                // failed publish.
                tvSubmit.setEnabled(true);
                dialog.dismiss();
            }
        });
    }
}
