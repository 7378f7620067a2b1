/*
 * Shows one company goods record and its price-change tasks, and lets the user cancel a pending
 * task or go on to add a new one. The goods id comes in through start(). initPresent() loads the
 * record through a SubmitPresent, which hands the result to bindData(). bindData() stores it in
 * goodsDetail and redraws the header and the task list. After a cancel succeeds, or when a
 * RefreshEvent arrives on the Otto bus, mPresent.refresh() reloads the record, and bindData() runs
 * again with the new data.
 */
package com.norrera.coalunited.zmodule.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.norrera.coalunited.R;
import com.norrera.coalunited.base.BaseActivity;
import com.norrera.coalunited.base.TitleFragment;
import com.norrera.coalunited.bean.GoodsDetail;
import com.norrera.coalunited.bean.GoodsPlanBean;
import com.norrera.coalunited.bean.GoodsPriceTaskBean;
import com.norrera.coalunited.common.GoodsNormDetector;
import com.norrera.coalunited.util.ListUtils;
import com.norrera.coalunited.view.EntryViewFactory;
import com.norrera.coalunited.view.EntryViewGroup;
import com.norrera.coalunited.zmodule.model.GoodsMgrModelPool;
import com.norrera.coalunited.zmodule.mvpbase.IHandlerImp;
import com.squareup.otto.Subscribe;
import com.zhangbo.zlibrary.mvpbase.IListAdapterImp;
import com.zhangbo.zlibrary.mvpbase.IViewAdapter;
import com.zhangbo.zlibrary.mvpbase.SubmitPresent;
import com.norrera.coalunited.util.SizeUtils;
import com.zhangbo.zlibrary.widget.ItemSpaceDecoration;
import com.zhangbo.zlibrary.widget.SmartViewHolder;

import java.util.List;

public class GoodsPriceEditActivity extends BaseActivity implements IViewAdapter<GoodsDetail>{
    /**
     * The extra key "goodsId" must match the key that initPresent() reads.
     */
    public static void start(Context context, String goodsId) {
        Intent i = new Intent(context, GoodsPriceEditActivity.class);
        i.putExtra("goodsId", goodsId);
        context.startActivity(i);
    }

    RecyclerView mRecyclerView;
    Button btn_add;
    TextView tv_empty;
    /**
     * Null until the first bindData() call. The add button and both render methods check it first.
     */
    GoodsDetail goodsDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodsprice_edit);

        initViews();
        initPresent();
    }

    private void initViews() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.titleLayout, TitleFragment.build("商品调价",true));
        transaction.commit();
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        btn_add = (Button) findViewById(R.id.btn_add);
        tv_empty = (TextView) findViewById(R.id.tv_empty);

        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that come before the first load finishes are ignored, because there is no
                // id or plan list to pass on yet.
                if (goodsDetail == null) {
                    return;
                }
                // Hands the current plan list to the add screen together with the goods id.
                GoodsPriceAddActivity.start(mContext, goodsDetail.goodsId, goodsDetail.goodsPlanList);
            }
        });
    }

    private void initPresent() {
        String goodsId = getIntent().getStringExtra("goodsId");
        // The model and view are attached before build() and refresh(). Loaded data reaches
        // bindData() through the view set here.
        mPresent = new SubmitPresent<>(this);
        mPresent.setModel(GoodsMgrModelPool.findCompanyGoodsDetail(mContext, goodsId));
        mPresent.setView(this);
        mPresent.build();
        mPresent.refresh();
    }

    @Override
    public void bindData(GoodsDetail data) {
        this.goodsDetail = data;

        initHeadView();
        initListView();
    }

    /**
     * Fills the header fields from goodsDetail. Text fields whose source is missing get an empty
     * string instead.
     */
    private void initHeadView() {
        if (goodsDetail == null) {
            return;
        }
        TextView coalTypeText = (TextView)findViewById(R.id.coalTypeText);
        coalTypeText.setText(goodsDetail.goodsTypeValue);
        TextView routeText = (TextView)findViewById(R.id.routeText);
        routeText.setText(goodsDetail.goodsName);

        String rezhiStr = "";
        String liufenStr = "";
        // Without a norm list, both indicator strings stay empty rather than showing a bare unit.
        if (goodsDetail.goodsNormList != null) {
            GoodsNormDetector detector = new GoodsNormDetector(goodsDetail.goodsNormList);
            liufenStr = detector.getValue("St") + "%";
            rezhiStr = detector.getValue("kCal") + "kCal";
        }

        TextView rezhiText = (TextView)findViewById(R.id.rezhiText);
        rezhiText.setText(rezhiStr);
        TextView liufenText = (TextView)findViewById(R.id.liufenText);
        liufenText.setText(liufenStr);

        // Uses an empty origin when no coal mine is attached, so getCoalMineName() is never called
        // on null.
        String chandi = goodsDetail.coalMine != null ? goodsDetail.coalMine.getCoalMineName() : "";
        TextView chandiText = (TextView)findViewById(R.id.chandiText);
        chandiText.setText(chandi);
        TextView supplierText = (TextView)findViewById(R.id.supplierText);
        supplierText.setText(goodsDetail.companyName);

        // Zero means no price found yet. An empty or null plan list therefore shows "0.0". Each
        // price must parse as a float.
        float lowestPrice = 0;
        List<GoodsPlanBean> priceList = goodsDetail.goodsPlanList;
        if (!ListUtils.isEmpty(priceList)) {
            for (int i=0;i<priceList.size();i++) {
                GoodsPlanBean bean = priceList.get(i);
                float p = Float.valueOf(bean.getPrice());
                // Keeps the smallest price. For example, prices "650", "620", "700" give 650
                // first, then 620, and 700 is skipped, so 620.0 is shown.
                if (lowestPrice == 0 || p < lowestPrice) {
                    lowestPrice = p;
                }
            }
        }
        TextView priceText = (TextView)findViewById(R.id.priceText);
        priceText.setText("" + lowestPrice);

        TextView jiaohuoTypeText = (TextView)findViewById(R.id.jiaohuoTypeText);
        jiaohuoTypeText.setText(goodsDetail.deliveryTypeValue);
    }

    /**
     * Binds goodsPriceTaskList to the RecyclerView, or shows tv_empty in its place when the list
     * is null or empty.
     */
    private void initListView() {
        if (goodsDetail == null) {
            return;
        }
        List<GoodsPriceTaskBean> list = goodsDetail.goodsPriceTaskList;

        // Returns early so the empty view replaces the list. The adapter is left unset in this
        // case.
        if (ListUtils.isEmpty(list)) {
            mRecyclerView.setVisibility(View.GONE);
            tv_empty.setVisibility(View.VISIBLE);
            return;
        }
        final EntryViewFactory entryFactory = new EntryViewFactory(mContext);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager liner = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(liner);
        mRecyclerView.addItemDecoration(new ItemSpaceDecoration(SizeUtils.dp2px(mContext, 10f)));
        mRecyclerView.setAdapter(new IListAdapterImp<GoodsPriceTaskBean>(list, R.layout.item_goods_priceplan) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, final GoodsPriceTaskBean bean, int position) {
                EntryViewGroup entryLayout = (EntryViewGroup)holder.itemView.findViewById(R.id.entryLayout);
                TextView tv_repeal = (TextView)holder.itemView.findViewById(R.id.tv_repeal);
                int margin = SizeUtils.dp2px(mContext, 5f);
                // Bound holders are reused, so old entries are cleared before four new rows are
                // added.
                entryLayout.removeAllViews();
                String priceStr = bean.getPrice() + " 元/吨";
                SpannableStringBuilder ssb = new SpannableStringBuilder(priceStr);
                // Colours the price and the space after it, but not the three-character unit. For
                // example, "650 元/吨" has length 7, so characters 0 to 3, "650 ", are coloured.
                ssb.setSpan(new ForegroundColorSpan(0xfff35856), 0, priceStr.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                entryLayout.addWithMargin(entryFactory.createNoUnderline("价格生效时间", bean.getStartTime()), margin);
                entryLayout.addWithMargin(entryFactory.createNoUnderline("付款方式", bean.getDeliveryPayTypeValue()), margin);
                entryLayout.addWithMargin(entryFactory.createNoUnderline("含税价", ssb), margin);
                entryLayout.addWithMargin(entryFactory.createNoUnderline("编辑价格时间", bean.getUpdateTime()), margin);

                // Only state 0 can be cancelled, so only state 0 gets the enabled green action.
                // States 1 and 2 get fixed grey labels. Any other state keeps the old label text.
                int state = bean.getState();
                tv_repeal.setEnabled(state==0);
                tv_repeal.setTextColor(getResources().getColor(state==0 ? R.color.text_green : R.color.text_gray));
                if (state == 0) {
                    tv_repeal.setText("撤销");
                } else if (state == 1) {
                    tv_repeal.setText("已生效");
                } else if (state == 2) {
                    tv_repeal.setText("已撤销");
                }
                if (state == 0) {
                    tv_repeal.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new AlertDialog.Builder(mContext).setTitle("提示")
                                    .setMessage("确定撤销本次调价？")
                                    .setNegativeButton("取消", null)
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Runs only after the user confirms. The task id comes
                                            // from the bean captured for this row.
                                            canclePrice(bean.getPriceTaskId());
                                        }
                                    })
                                    .show();
                        }
                    });
                } else {
                    // Clears any listener left from an earlier bind of this recycled holder, so a
                    // finished task cannot be cancelled.
                    tv_repeal.setOnClickListener(null);
                }
            }
        });

        mRecyclerView.setVisibility(View.VISIBLE);
        tv_empty.setVisibility(View.GONE);
    }

    /**
     * Sends the cancel request for one price task. On success it reloads the whole goods record,
     * which rebuilds the header and the list through bindData().
     */
    private void canclePrice(String taskId) {
        GoodsMgrModelPool.deleteGoodsPrice(mContext, taskId)
                .refresh(new IHandlerImp() {
                    @Override
                    public void onSuccess(Object object) {
                        mPresent.refresh();
                    }
                });
    }

    @Subscribe
    public void refresh(RefreshEvent event) {
        mPresent.refresh();
    }

    @Override
    protected boolean isEBusAuto() {
        return true;
    }

    public static class RefreshEvent {}
}
