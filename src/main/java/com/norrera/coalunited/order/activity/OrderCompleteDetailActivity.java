/*
 * Shows a pending contract-termination request and lets the user revoke it or agree to it.
 * intentBuilder passes the protocol detail and a type, and afterView reads them to set the title
 * and the buttons. Type 0 means the user made the request and may revoke it; any other type means
 * the purchaser made it and the user may agree. Each action asks for confirmation, then sends the
 * protocol id and version in a GET request. On success it posts a
 * ProtocolDetailActivity.RefreshEvent on the bus and closes the screen.
 */
package com.norrera.coalunited.order.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrera.coalunited.R;
import com.norrera.coalunited.base.BaseActivity;
import com.norrera.coalunited.base.TitleFragment;
import com.norrera.coalunited.bean.ProtocolDetailBean;
import com.norrera.coalunited.common.CommonCallBack;
import com.norrera.coalunited.order.request.CancelCompleteRequest;
import com.norrera.coalunited.order.request.SureCompleteRequest;
import com.norrera.coalunited.util.Toaster;
import com.norrera.coalunited.zmodule.protocol.ProtocolDetailActivity;
import com.zhangbo.zlibrary.widget.LoadingDialog;

public class OrderCompleteDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Type 0 gives the requester's view; any other value gives the counterparty's view.
     */
    public static Intent intentBuilder(Context context,ProtocolDetailBean protocol,int type) {
        Intent intent = new Intent(context,OrderCompleteDetailActivity.class);
        intent.putExtra("protocolDetail",protocol);
        intent.putExtra("type",type);
        return intent;
    }

    TextView tv_tailTitle;
    TextView sureBtn;
    TextView cancelBtn;
    LinearLayout layout_imgs;
    TextView tv_remark;
    RecyclerView recyclerView;
    LoadingDialog loadingDialog;

    /**
     * Set in afterView and checked again by sureBtn and cancelBtn, so each handler acts only in
     * the view it belongs to.
     */
    public int type;
    ProtocolDetailBean protocolDetail;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_complete_detail);
        // initViews must run first, because afterView sets text and visibility on the views it
        // finds.
        initViews();
        afterView();
    }

    private void initViews() {
        tv_tailTitle = (TextView) findViewById(R.id.tv_tailTitle);
        sureBtn = (TextView) findViewById(R.id.sureBtn);
        cancelBtn = (TextView) findViewById(R.id.cancelBtn);
        layout_imgs = (LinearLayout) findViewById(R.id.layout_imgs);
        tv_remark = (TextView) findViewById(R.id.tv_remark);
        recyclerView = (RecyclerView) findViewById(R.id.rv_img);

        sureBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
    }

    public void afterView() {
        // The Parcelable extra must be present, because its detail info supplies the id and
        // version for both requests.
        protocolDetail = getIntent().getParcelableExtra("protocolDetail");

        protocolDetail.getDetailInfo();

        type = getIntent().getIntExtra("type",0);

        // One dialog is shared by both requests and is dismissed on success and on failure.
        loadingDialog = new LoadingDialog(getActivity());

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.titleLayout, TitleFragment.build("终止合同",true));
        transaction.commit();

        if (type==0) {
            tv_tailTitle.setText("您已申请终止合同，等待对方同意");
            sureBtn.setVisibility(View.GONE);
            cancelBtn.setText("撤销");
        } else {
            tv_tailTitle.setText("采购方申请终止合同，等待同意");
            sureBtn.setText("同意");
            cancelBtn.setText("拒绝");
            // In this view the reject button is hidden, so only agreeing is offered.
            cancelBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancelBtn:
                cancelBtn();
                break;
            case R.id.sureBtn:
                sureBtn();
                break;
        }
    }

    /**
     * Ignored for type 0, where this button is hidden. Otherwise it asks for confirmation before
     * sending the agree request.
     */
    public void sureBtn() {
        if (type==0) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("同意终止");
        builder.setMessage("确定同意终止合同？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sureCpmplete(protocolDetail.getDetailInfo().getProtocolId(),protocolDetail.getDetailInfo().getVersion());
            }
        });
        builder.setNegativeButton("取消",null);
        builder.show();
    }

    /**
     * Acts only for type 0. In the other view this button is hidden, and a click does nothing.
     */
    public void cancelBtn() {
        if (type==0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("撤销终止");
            builder.setMessage("确定撤销终止合同？");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    cancelCpmplete(protocolDetail.getDetailInfo().getProtocolId(),protocolDetail.getDetailInfo().getVersion());
                }
            });
            builder.setNegativeButton("取消",null);
            builder.show();
        }
    }

    /**
     * Shows the progress dialog, then sends protocolId and version as GET parameters. On success
     * it shows a toast, posts the refresh event and finishes. On failure it runs the base handler
     * and dismisses the dialog, leaving the screen open.
     */
    public void sureCpmplete(String protocolId,int version) {
        loadingDialog.setMessage("正在处理");
        loadingDialog.show();
        SureCompleteRequest getData = new SureCompleteRequest(getActivity());
        getData.setGetMethod(0,"protocolId=" + protocolId + "&version=" + version);
        getData.setListener(new CommonCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                loadingDialog.dismiss();
                Toaster.show("合同终止成功");
                getBus().post(new ProtocolDetailActivity.RefreshEvent());
                finish();
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                super.onFail(errorCode, errorMessage);
                loadingDialog.dismiss();
            }
        });
        getData.fetchDataByNetwork();
    }

    /**
     * Same flow as sureCpmplete, but it sends the revoke request through CancelCompleteRequest and
     * shows a revoke message.
     */
    public void cancelCpmplete(String protocolId,int version) {
        loadingDialog.setMessage("正在处理");
        loadingDialog.show();
        CancelCompleteRequest getData = new CancelCompleteRequest(getActivity());
        getData.setGetMethod(0,"protocolId=" + protocolId + "&version=" + version);
        getData.setListener(new CommonCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                loadingDialog.dismiss();
                Toaster.show("撤销成功");
                getBus().post(new ProtocolDetailActivity.RefreshEvent());
                finish();
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                super.onFail(errorCode, errorMessage);
                loadingDialog.dismiss();
            }
        });
        getData.fetchDataByNetwork();
    }
}
