/*
 * Shows the invoices issued for one bill: the courier number and company, plus a list of invoice
 * entries with number, amount, date and image. intentBuild() passes the bill id, and initPresent()
 * loads it through a LoadPresent bound to the content layout. The result reaches bindData(), which
 * fills the courier fields, keeps the courier number for the copy button and sets a new adapter
 * over the invoice list.
 */
package com.norrera.coalunited.zmodule.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.norrera.coalunited.R;
import com.norrera.coalunited.base.BaseActivity;
import com.norrera.coalunited.base.TitleFragment;
import com.norrera.coalunited.bean.InvoiceDetailBean;
import com.norrera.coalunited.util.FormatUtil;
import com.norrera.coalunited.util.SizeUtils;
import com.norrera.coalunited.util.Toaster;
import com.norrera.coalunited.widget.GridSpaceDecoration;
import com.norrera.coalunited.zmodule.model.AccountModelPool;
import com.zhangbo.zlibrary.mvpbase.IViewAdapter;
import com.zhangbo.zlibrary.mvpbase.LoadPresent;
import com.zhangbo.zlibrary.widget.BaseRecyclerAdapter;
import com.zhangbo.zlibrary.widget.PhotoPickHelper;
import com.zhangbo.zlibrary.widget.SmartViewHolder;

public class InvoiceDetailActivity extends BaseActivity implements IViewAdapter<InvoiceDetailBean> {

    TextView tv_delivery_id;
    TextView tv_delivery_company;
    TextView tv_delivery_copy;
    RecyclerView recyclerView;
    /**
     * Courier number from the last bindData(). The copy button does nothing while it is null or
     * empty.
     */
    String deliveryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_detail);

        initView();
        initPresent();
    }

    /**
     * Stores the id under "billId", the key initPresent() reads back.
     */
    public static Intent intentBuild(Context context, String protocolBillId) {
        Intent i = new Intent(context,InvoiceDetailActivity.class);
        i.putExtra("billId",protocolBillId);
        return i;
    }

    private void initView() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.titleLayout, TitleFragment.build("发票",true));
        transaction.commit();

        tv_delivery_id = findById(R.id.tv_delivery_id);
        tv_delivery_company = findById(R.id.tv_delivery_company);
        tv_delivery_copy = findById(R.id.tv_delivery_copy);
        recyclerView = findById(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new GridSpaceDecoration(SizeUtils.dp2px(10f),1));

        tv_delivery_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against taps made before the data loads or when the bill has no courier
                // number.
                if (TextUtils.isEmpty(deliveryId)) {
                    return;
                }
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("Label", deliveryId));
                Toaster.show("已复制到剪切板");
            }
        });
    }

    private void initPresent() {
        String billId = getIntent().getStringExtra("billId");
        // The presenter is built on the layout_content view rather than on this activity.
        mPresent = new LoadPresent<>(findViewById(R.id.layout_content));
        mPresent.setModel(AccountModelPool.getInvoiceDetail(this, billId));
        mPresent.setView(this);
        mPresent.build();
        mPresent.refresh();
    }

    @Override
    public void bindData(InvoiceDetailBean data) {
        // A null result leaves the screen as it is.
        if (data == null) {
            return;
        }

        tv_delivery_id.setText("快递单号：" + data.getLogisticsNumber());
        tv_delivery_company.setText("快递公司：" + data.getLogisticsCompanyName());
        // Kept apart from the displayed text, which carries a label prefix, so only the bare
        // number is copied.
        deliveryId = data.getLogisticsNumber();

        // A new adapter is created on each bind, so a reload replaces the whole invoice list.
        recyclerView.setAdapter(new BaseRecyclerAdapter<InvoiceDetailBean.BillContentBean>
                (data.getBillContentList(), R.layout.item_invoice_detail) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, InvoiceDetailBean.BillContentBean item, int position) {
                holder.text(R.id.tv_value_sn,item.getBillNo());
                holder.text(R.id.tv_value_amount,item.getBillAmount());
                holder.text(R.id.tv_value_date,FormatUtil.formatDate(item.getBillDate()));
                ImageView imageView = ((ImageView)holder.findViewById(R.id.img_invoice));
                // Final so the click listener below can preview the same URL that was loaded into
                // the image.
                final String imgUrl = item.getBillFile();

                RequestOptions options = new RequestOptions();
                // If the image cannot be loaded, Glide shows img_holder in its place.
                options.error(R.drawable.img_holder);
                Glide.with(getActivity()).load(imgUrl).apply(options).into(imageView);

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PhotoPickHelper.preview(imgUrl,InvoiceDetailActivity.this);
                    }
                });
            }
        });
    }
}
