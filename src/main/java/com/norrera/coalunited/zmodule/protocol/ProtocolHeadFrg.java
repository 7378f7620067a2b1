/*
 * Shows the header of a protocol order: a list of labelled rows built from the order's flow data,
 * plus up to three action buttons whose text and Operate tag depend on the order status, the pay
 * status and the type argument. build stores the bean and type in the fragment arguments.
 * onCreateView finds the views, then afterView reads the arguments back and calls setData, which
 * fills the rows and configures the buttons. onClick acts on the tapped button's tag: it either
 * starts another activity or, for cancel and close, asks for confirmation and then sends a request
 * that posts a RefreshEvent on the bus when it succeeds.
 */
package com.norrera.coalunited.zmodule.protocol;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrera.coalunited.R;
import com.norrera.coalunited.base.BaseFragment;
import com.norrera.coalunited.bean.ProtocolDetailBean;
import com.norrera.coalunited.bean.ProtocolFlowBean;
import com.norrera.coalunited.common.AccountMgr;
import com.norrera.coalunited.common.CommonCallBack;
import com.norrera.coalunited.common.PermissionMgr;
import com.norrera.coalunited.order.activity.AddPlantActivity;
import com.norrera.coalunited.order.activity.OrderPlanPlayActivity;
import com.norrera.coalunited.order.activity.ResetOrderFreightActivity;
import com.norrera.coalunited.order.activity.SurePlantActivity;
import com.norrera.coalunited.order.request.CancelPlanRequest;
import com.norrera.coalunited.order.request.ClosePlanRequest;
import com.norrera.coalunited.util.FormatUtil;
import com.norrera.coalunited.util.Toaster;
import com.norrera.coalunited.view.EntryViewFactory;
import com.norrera.coalunited.view.EntryViewGroup;
import com.norrera.coalunited.widget.InputDialog;
import com.zhangbo.zlibrary.widget.LoadingDialog;

import java.util.HashMap;

public class ProtocolHeadFrg extends BaseFragment implements View.OnClickListener{

    TextView tv_plan_detail;
    EntryViewGroup layout_entry;
    TextView blueButton;
    TextView midButton;
    TextView grayButton;
    LoadingDialog loadingDialog;

    /**
     * Set from the fragment arguments in afterView. onClick reads its flow part again to get the
     * order id and version sent with the cancel and close requests.
     */
    ProtocolDetailBean detailBean;
    /**
     * Type 0 gives the modify/cancel and freight/pay/close actions, and any other value gives the
     * confirm/close actions. In onCloseOrder only type 1 makes the close reason mandatory.
     */
    public int type;

    /**
     * The bean and type go through the arguments Bundle rather than fields, so they come back when
     * the system recreates the fragment. afterView reads them under the same keys.
     */
    public static ProtocolHeadFrg build(ProtocolDetailBean bean, int type){
        ProtocolHeadFrg frg = new ProtocolHeadFrg();
        Bundle bundle = new Bundle();
        bundle.putParcelable("detailBean", bean);
        bundle.putInt("type", type);
        frg.setArguments(bundle);
        return frg;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated with a null parent, so layout parameters on the layout's root
        // element are not resolved against the container.
        View view = inflater.inflate(R.layout.frg_plan_head, null);
        initViews(view);
        // This must run after initViews, because setData writes into the views found there.
        afterView();
        return view;
    }

    private void initViews(View view){
        layout_entry = (EntryViewGroup) view.findViewById(R.id.layout_order_head);
        tv_plan_detail = (TextView) view.findViewById(R.id.tv_plan_detail);
        blueButton = (TextView) view.findViewById(R.id.blueButton);
        midButton = (TextView) view.findViewById(R.id.midButton);
        grayButton = (TextView) view.findViewById(R.id.grayButton);
    }

    public void afterView(){
        loadingDialog = new LoadingDialog(getActivity());
        Bundle bundle = getArguments();
        // Without arguments, detailBean stays null and type keeps its default of 0.
        if(bundle != null){
            detailBean = bundle.getParcelable("detailBean");
            type = bundle.getInt("type");
        }

        setData(detailBean);
    }

    public void setData(ProtocolDetailBean detailBean){
        ProtocolFlowBean orderDetail = detailBean.getDetailFlow();
        // Without flow data no rows are added and the button setup below is skipped, so the
        // buttons keep their layout defaults.
        if(orderDetail == null) return;
        EntryViewFactory factory = new EntryViewFactory(getContext());
        // Rows are appended in this order. The status row text comes from getOrderStatusValue,
        // which returns an empty string for any status other than 10, 20, 30, 35, 40, 50 and 60.
        layout_entry.add(factory.createLightText("订单状态：",
                getOrderStatusValue(orderDetail.getStatus(), AccountMgr.isPurchaser()),
                0, 0xFF1890FF))
                .add(factory.createDefault("要货数量：", FormatUtil.format(orderDetail.getNumber()) + "吨"))
                .add(factory.createDefault("要货时间段：", orderDetail.getBeginTime() + "-" + orderDetail.getEndTime()))
                .add(factory.createDefault("一票到站优惠价：", FormatUtil.format(orderDetail.getDiscountsPrice()) + "元/吨"))
                .add(factory.createDefault("订单总金额：", FormatUtil.format(orderDetail.getTaxCountPrice()) + "元"))
                .add(factory.createDefault("优惠合计：", FormatUtil.format(orderDetail.getDiscountsAmount()) + "元"));

        // Extra payment rows appear only for this delivery pay type. Status 30 adds one row from
        // getCoalCountPrice. Status 50 adds four rows, from getPayPrice, getSurplusPrice,
        // getPayFreightPrice and getWaitPayFreightPrice. Any other status adds nothing.
        if(TextUtils.equals("BEFOREDFFROZEN", detailBean.getDetailInfo().getDeliveryPayType())){
            if(orderDetail.getStatus() == 30){
                layout_entry.add(factory.createDefault("待支付煤款：", FormatUtil.format(orderDetail.getCoalCountPrice()) + "元"));
            }else if(orderDetail.getStatus() == 50){
                layout_entry.add(factory.createDefault("已支付煤款：", FormatUtil.format(orderDetail.getPayPrice()) + "元"));
                layout_entry.add(factory.createDefault("已付煤款剩余：", FormatUtil.format(orderDetail.getSurplusPrice()) + "元"));
                layout_entry.add(factory.createDefault("已支付运费：", FormatUtil.format(orderDetail.getPayFreightPrice()) + "元"));
                layout_entry.add(factory.createDefault("待支付运费：", FormatUtil.format(orderDetail.getWaitPayFreightPrice()) + "元"));
            }
        }


        tv_plan_detail.setOnClickListener(this);

        int status = orderDetail.getStatus();
        int payStatus = orderDetail.getPayStatus();
        // Every button is first hidden and tagged Operate.NULL, so a button the branches below
        // leave alone stays hidden and does nothing when onClick reads its tag.
        blueButton.setVisibility(View.GONE);
        blueButton.setTag(Operate.NULL);
        blueButton.setOnClickListener(this);
        midButton.setVisibility(View.GONE);
        midButton.setOnClickListener(this);
        midButton.setTag(Operate.NULL);
        grayButton.setVisibility(View.GONE);
        grayButton.setOnClickListener(this);
        grayButton.setTag(Operate.NULL);
        // Example: type 0 with status 35 and payStatus 226 shows all three buttons (freight
        // adjustment, pay, close), while type 1 with the same status shows only close. Statuses 10
        // and 60 leave every button hidden in both branches.
        if(type == 0){
            if(status == 20){
                blueButton.setText("修改");
                blueButton.setTag(Operate.UPDATA);
                blueButton.setVisibility(View.VISIBLE);
                grayButton.setText("撤销");
                grayButton.setTag(Operate.CANCLE);
                grayButton.setVisibility(View.VISIBLE);
            }else if(status == 30 || status == 35 || status == 40 || status == 50){
                blueButton.setText("调整运价");
                blueButton.setTag(Operate.RESET_FREIGHT);
                blueButton.setVisibility(View.VISIBLE);
                grayButton.setText("关闭订单");
                grayButton.setTag(Operate.CLOSE);
                grayButton.setVisibility(View.VISIBLE);
                if(payStatus == 226){
                    midButton.setVisibility(View.VISIBLE);
                    midButton.setText("去支付");
                    midButton.setTag(Operate.TO_PAY);
                }
            }
        }else {
            if(status == 20){
                blueButton.setText("确认");
                blueButton.setTag(Operate.COMFIRM);
                blueButton.setVisibility(View.VISIBLE);
                grayButton.setText("关闭订单");
                grayButton.setTag(Operate.CLOSE);
                grayButton.setVisibility(View.VISIBLE);
            }else if(status == 30 || status == 35 || status == 40 || status == 50){
                grayButton.setText("关闭订单");
                grayButton.setTag(Operate.CLOSE);
                grayButton.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * 按钮操作
     * @param view
     */
    @Override
    public void onClick(View view) {
        // The detail link is handled before the permission check, so it opens even for users who
        // lack operate permission.
        if(view.getId() == R.id.tv_plan_detail){
            ProtocolOrderDetailActivity.start(getActivity(), detailBean.getDetailFlow().getProtocolOrderId());
            return;
        }

        // 判断权限
        if(!PermissionMgr.hasProtocalOperatePermission(true)){
            return;
        }

        // The flow bean is read again here rather than kept from setData. The tag set in setData
        // decides the action, and Operate.NULL matches no branch.
        final ProtocolFlowBean orderDetail = detailBean.getDetailFlow();
        Operate operate = (Operate) view.getTag();
        if(operate == Operate.UPDATA){
            startActivity(AddPlantActivity.intentBuilder(getActivity(), detailBean));
        }else if(operate == Operate.CANCLE){
            onCancleOrder(orderDetail.getProtocolOrderId(), orderDetail.getVersion());
        }else if(operate == Operate.CLOSE){
            onCloseOrder(orderDetail);
        }else if(operate == Operate.RESET_FREIGHT){
            startActivity(ResetOrderFreightActivity.intentBuild(getActivity(), detailBean));
        }else if(operate == Operate.TO_PAY){
            startActivity(OrderPlanPlayActivity.intentBuilder(getActivity(), orderDetail.getProtocolOrderId()));
        }else if(operate == Operate.COMFIRM){
            startActivity(SurePlantActivity.intentBuilder(getActivity(), detailBean));
        }
    }

    /**
     * 关闭订单
     * @param orderDetail
     */
    private void onCloseOrder(final ProtocolFlowBean orderDetail){
        // The dialog is final so the click handler can read its input. For type 1 an empty reason
        // shows a toast and keeps the dialog open. Otherwise the dialog closes and the input,
        // possibly empty, is sent as the remark.
        final InputDialog dialog = new InputDialog(getActivity());
        dialog.title("关闭订单").hint("请输入关闭原因")
                .rightClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(type == 1 && TextUtils.isEmpty(dialog.getInput())){
                            Toaster.show("请输入关闭原因");
                            return;
                        }
                        dialog.dismiss();
                        closePlan(orderDetail.getProtocolOrderId(),
                                orderDetail.getVersion(), dialog.getInput());
                    }
                }).show();
    }

    /**
     * Sends protocolOrderId, the version converted to text, and remark as request parameters. The
     * loading dialog shown first is dismissed in both callbacks, and on success a RefreshEvent is
     * posted on the bus so subscribers can reload the order.
     */
    public void closePlan(String orderId, int version, String content){
        loadingDialog.setMessage("正在关闭");
        loadingDialog.show();
        ClosePlanRequest request = new ClosePlanRequest(getActivity());
        HashMap<String, String> params = new HashMap<>();
        params.put("protocolOrderId", orderId);
        params.put("version", version + "");
        params.put("remark", content);
        request.setReqParams(params);
        request.setListener(new CommonCallBack<String>() {
            @Override
            public void onSuccess(String bean) {
                loadingDialog.dismiss();
                getBus().post(new ProtocolDetailActivity.RefreshEvent());
                Toaster.show("关闭成功");
            }

            @Override
            public void onFail(int code, String error) {
                // The base class failure handling runs first, then the loading dialog closes.
                super.onFail(code, error);
                loadingDialog.dismiss();
            }
        });
        request.fetchDataByNetwork();
    }

    /**
     * 撤销订单
     * @param orderId
     * @param version
     */
    private void onCancleOrder(final String orderId, final int version){
        // Only the positive button goes on to doCancleOrder. The negative button's empty listener
        // just lets the dialog close.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        //设置对话框显示的内容
        builder.setTitle("撤销订单");
        builder.setMessage("确定撤销订单？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                doCancleOrder(orderId, version);
            }
        });
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        //在按键响应事件中显示此对话框
        builder.show();
    }

    /**
     * 执行撤销
     * @param orderId
     * @param version
     */
    private void doCancleOrder(String orderId, int version){
        loadingDialog.setMessage("正在撤销");
        loadingDialog.show();
        CancelPlanRequest request = new CancelPlanRequest(getActivity());
        // The order id and version go in a query string here, unlike closePlan, which uses a
        // parameter map.
        request.setGetMethod(0, "protocolOrderId=" + orderId + "&version=" + version);
        request.setListener(new CommonCallBack<String>() {
            @Override
            public void onSuccess(String bean) {
                loadingDialog.dismiss();
                // Success is handled the same way as in closePlan: dismiss the loading dialog,
                // post a refresh event, show a toast.
                getBus().post(new ProtocolDetailActivity.RefreshEvent());
                Toaster.show("撤销成功");
            }

            @Override
            public void onFail(int code, String error) {
                super.onFail(code, error);
                loadingDialog.dismiss();
            }
        });
        request.fetchDataByNetwork();
    }

    /**
     * Maps each status code to its display label. 35 and 40 share one label, and a code not listed
     * falls through to the empty string.
     */
    private String getOrderStatusValue(int status, boolean isBuyer){
        String text = "";
        switch (status){
            case 10: // 已撤销
                text = "已撤销";
                break;
            case 20: // 待供应商确认
                text = "待供应商确认";
                break;
            case 30: // 待平台确认
                text = "待平台确认";
                break;
            case 35: // 待发货
                text = "待发货";
                break;
            case 40: // 待发货
                text = "待发货";
                break;
            case 50: // 发货中
                text = "发货中";
                break;
            case 60: // 已关闭
                text = "已关闭";
                break;
        }
        return text;
    }

    /**
     * setData stores these as button tags and onClick reads them back. NULL marks a hidden button
     * with no action.
     */
    public enum Operate{UPDATA, CANCLE, CLOSE, RESET_FREIGHT, TO_PAY, COMFIRM, NULL}
}
