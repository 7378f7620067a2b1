/*
 * Produces models for the advance-payment flow: listing fund companies, reading receiver and
 * related-company details, paging through advance payments and their detail rows, paying into an
 * advance, and requesting and carrying out refunds. Each model does nothing until refresh or
 * request is called, then builds its parameters, sends one SimpleRequest and forwards the parsed
 * result or the failure code and message to the handler. The two list models pass 20 to the
 * IListModelImp constructor and copy the server's count into totalCount before notifying the
 * handler.
 */
package com.norrera.coalunited.zmodule.model;

import android.content.Context;

import com.norrera.coalunited.bean.FinCompanyBean;
import com.norrera.coalunited.bean.ReceiveCompanyBean;
import com.norrera.coalunited.bean.SendCompanyBean;
import com.norrera.coalunited.common.CommonCallBack;
import com.norrera.coalunited.me.bean.AdvancePaymentDetailListBean;
import com.norrera.coalunited.me.bean.AdvancePaymentListBean;
import com.norrera.coalunited.me.bean.AdvanceRechargePaymentBean;
import com.norrera.coalunited.me.bean.AdvanceRefundBean;
import com.norrera.coalunited.zmodule.mvpbase.ListResult;
import com.zhangbo.zlibrary.mvpbase.IHandler;
import com.zhangbo.zlibrary.mvpbase.IListModel;
import com.zhangbo.zlibrary.mvpbase.IListModelImp;
import com.zhangbo.zlibrary.mvpbase.IListResult;
import com.zhangbo.zlibrary.mvpbase.IModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdvanceModelPool {

    /**
     * 获取资金公司列表
     */
    public static IModel getReceiveCompanyList(final Context context) {
        return new IModel<List<FinCompanyBean>>() {
            @Override
            public void refresh(final IHandler<List<FinCompanyBean>> handler) {
                Map<String, String> params = new HashMap<>();
                // companyType is fixed to FIN, so this model cannot list other company types; the
                // map is rebuilt on every refresh.
                params.put("companyType", "FIN");
                SimpleRequest request = new SimpleRequest(context, "advance/queryAllFinList");
                request.setReqParams(params);
                request.setListener(new CommonCallBack<List<FinCompanyBean>>() {
                    @Override
                    public void onSuccess(List<FinCompanyBean> finCompanyBeen) {
                        handler.onSuccess(finCompanyBeen);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        handler.onFail(code, msg);
                    }
                });
                request.fetchDataByNetwork();
            }
        };
    }

    /**
     * 获取接收方信息
     *
     * @param receiverId 接收方ID
     */
    public static IModel getReceiveCompanyInfo(final Context context, final String receiverId) {
        return new IModel<ReceiveCompanyBean>() {
            @Override
            public void refresh(final IHandler<ReceiveCompanyBean> handler) {
                SimpleRequest request = new SimpleRequest(context, "advance/queryReceiverDetail");
                // The receiver id is appended to the query string as given, so a null id is sent
                // as the text null.
                request.setGetMethod(0, "receiverId=" + receiverId);
                request.setListener(new CommonCallBack<ReceiveCompanyBean>() {
                    @Override
                    public void onSuccess(ReceiveCompanyBean receiveCompanyBean) {
                        handler.onSuccess(receiveCompanyBean);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        handler.onFail(code, msg);
                    }
                });
                request.fetchDataByNetwork();
            }
        };
    }

    /**
     * 获取关联公司列表
     *
     * @param isSelf     是否本方公司
     * @param receiverId 接收方ID
     */
    public static IModel getSendCompanyList(final Context context, final String isSelf, final String receiverId) {
        return new IModel<List<SendCompanyBean>>() {
            @Override
            public void refresh(final IHandler<List<SendCompanyBean>> handler) {
                Map<String, String> params = new HashMap<>();
                // isSelf is a String, not a boolean, so the caller must supply the exact text the
                // server expects; both values go into the map as given, including null.
                params.put("isSelf", isSelf);
                params.put("receiverId", receiverId);
                SimpleRequest request = new SimpleRequest(context, "advance/queryRelevanceList");
                request.setReqParams(params);
                request.setListener(new CommonCallBack<List<SendCompanyBean>>() {
                    @Override
                    public void onSuccess(List<SendCompanyBean> sendCompanyBeen) {
                        handler.onSuccess(sendCompanyBeen);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        handler.onFail(code, msg);
                    }
                });
                request.fetchDataByNetwork();
            }
        };
    }

    /**
     * 获取关联公司详情
     *
     * @param isSelf 是否本方公司
     */
    public static IModel getSendCompanyInfo(final Context context, final String isSelf, final String relevanceId) {
        return new IModel<SendCompanyBean>() {
            @Override
            public void refresh(final IHandler<SendCompanyBean> handler) {
                Map<String, String> params = new HashMap<>();
                // Uses the same isSelf convention as getSendCompanyList but keys the lookup on
                // relevanceId instead of receiverId.
                params.put("isSelf", isSelf);
                params.put("relevanceId", relevanceId);
                SimpleRequest request = new SimpleRequest(context, "advance/queryRelevanceDetail");
                request.setReqParams(params);
                request.setListener(new CommonCallBack<SendCompanyBean>() {
                    @Override
                    public void onSuccess(SendCompanyBean sendCompanyBean) {
                        handler.onSuccess(sendCompanyBean);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        handler.onFail(code, msg);
                    }
                });
                request.fetchDataByNetwork();
            }
        };
    }

    /**
     * 获取预付款充值列表
     */
    public static IListModel getAdvancePaymentList(final Context context) {
        return new IListModelImp<AdvancePaymentListBean>(20) {
            @Override
            public void request(final IHandler<IListResult<AdvancePaymentListBean>> handler) {
                Map<String, Object> params = new HashMap<>();
                // pageIndex and pageSize come from the inherited IListModelImp fields at the
                // moment request runs, so successive calls on the same instance can ask for
                // different pages.
                params.put("page", pageIndex);
                params.put("limit", pageSize);
                SimpleRequest request = new SimpleRequest(context, "advance/queryAdvancePaymentList");
                request.setReqParams(params);
                request.setListener(new CommonCallBack<ListResult<AdvancePaymentListBean>>() {
                    @Override
                    public void onSuccess(ListResult<AdvancePaymentListBean> advancePaymentListBeanListResult) {
                        // totalCount is set before the handler is called, so anything the handler
                        // reads from the model reflects this response.
                        totalCount = advancePaymentListBeanListResult.getCount();
                        handler.onSuccess(advancePaymentListBeanListResult);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        handler.onFail(code, msg);
                    }
                });
                request.fetchDataByNetwork();
            }
        };
    }

    /**
     * 获取预付款充值详情
     */
    public static IModel getAdvanceRechargePayment(final Context context, final int advancePaymentId, final String protocolSn) {
        return new IModel<AdvanceRechargePaymentBean>() {
            @Override
            public void refresh(final IHandler<AdvanceRechargePaymentBean> handler) {
                Map<String, Object> params = new HashMap<>();
                // The int id is boxed into a map of Object values next to the protocolSn string,
                // so the two keys travel together in one parameter map.
                params.put("advancePaymentId", advancePaymentId);
                params.put("protocolSn", protocolSn);
                SimpleRequest request = new SimpleRequest(context, "advance/queryAdvancePaymentDetail");
                request.setReqParams(params);
                request.setListener(new CommonCallBack<AdvanceRechargePaymentBean>() {
                    @Override
                    public void onSuccess(AdvanceRechargePaymentBean advanceRechargePaymentBean) {
                        handler.onSuccess(advanceRechargePaymentBean);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        handler.onFail(code, msg);
                    }
                });
                request.fetchDataByNetwork();
            }
        };
    }

    /**
     * 预付款充值支付
     */
    public static IModel doAdvanceRechargePay(final Context context, final Map<String, String> params) {
        return new IModel<AdvanceRechargePaymentBean>() {
            @Override
            public void refresh(final IHandler<AdvanceRechargePaymentBean> handler) {
                SimpleRequest request = new SimpleRequest(context, "advance/saveAdvancePayment");
                // The caller-built map is sent unchanged, so the caller supplies every field the
                // save endpoint needs; the same map object is reused on each refresh, and edits to
                // it between calls change what is sent.
                request.setReqParams(params);
                request.setListener(new CommonCallBack<AdvanceRechargePaymentBean>() {
                    @Override
                    public void onSuccess(AdvanceRechargePaymentBean advanceRechargePaymentBean) {
                        handler.onSuccess(advanceRechargePaymentBean);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        handler.onFail(code, msg);
                    }
                });
                request.fetchDataByNetwork();
            }
        };
    }

    /**
     * 申请退款
     */
    public static IModel applyRefund(final Context context, final int advancePaymentId) {
        return new IModel<Object>() {
            @Override
            public void refresh(final IHandler<Object> handler) {
                Map<String, Object> params = new HashMap<>();
                params.put("advancePaymentId", advancePaymentId);
                // The refund application goes to a status-update endpoint carrying only the
                // payment id; success yields an untyped Object.
                SimpleRequest request = new SimpleRequest(context, "advance/updateAdvanceStatus");
                request.setReqParams(params);
                request.setListener(new CommonCallBack<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        handler.onSuccess(o);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        handler.onFail(code, msg);
                    }
                });
                request.fetchDataByNetwork();
            }
        };
    }

    /**
     * 获取预付款详细列表
     */
    public static IListModel getAdvancePaymentDetailList(final Context context, final int advancePaymentId) {
        return new IListModelImp<AdvancePaymentDetailListBean>(20) {
            @Override
            public void request(final IHandler<IListResult<AdvancePaymentDetailListBean>> handler) {
                Map<String, Object> params = new HashMap<>();
                // The captured payment id is sent alongside the current page and limit, so each
                // model instance pages through the rows of one advance payment only.
                params.put("advancePaymentId", advancePaymentId);
                params.put("page", pageIndex);
                params.put("limit", pageSize);
                SimpleRequest request = new SimpleRequest(context, "advance/queryAdvancePaymentDetailList");
                request.setReqParams(params);
                request.setListener(new CommonCallBack<ListResult<AdvancePaymentDetailListBean>>() {
                    @Override
                    public void onSuccess(ListResult<AdvancePaymentDetailListBean> paymentDetailListBeanListResult) {
                        // Records this payment's row count from the server before forwarding the
                        // page to the handler.
                        totalCount = paymentDetailListBeanListResult.getCount();
                        handler.onSuccess(paymentDetailListBeanListResult);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        handler.onFail(code, msg);
                    }
                });
                request.fetchDataByNetwork();
            }
        };
    }

    /**
     * 退款申请详情
     *
     * @param advancePaymentId 预付款ID
     */
    public static IModel getRefundDetail(final Context context, final int advancePaymentId) {
        return new IModel<AdvanceRefundBean>() {
            @Override
            public void refresh(final IHandler<AdvanceRefundBean> handler) {
                SimpleRequest request = new SimpleRequest(context, "advance/getRefundDetail");
                // The int id is concatenated into the query string, so it is always plain decimal
                // text, for example 42 becomes advancePaymentId=42.
                request.setGetMethod(0, "advancePaymentId=" + advancePaymentId);
                request.setListener(new CommonCallBack<AdvanceRefundBean>() {
                    @Override
                    public void onSuccess(AdvanceRefundBean advanceRefundBean) {
                        handler.onSuccess(advanceRefundBean);
                    }
                    @Override
                    public void onFail(int code, String msg) {
                        handler.onFail(code, msg);
                    }
                });
                request.fetchDataByNetwork();
            }
        };
    }

    /**
     * 退款申请
     */
    public static IModel doRefund(final Context context, final int paymentId, final String pwd, final String phoneCode) {
        return new IModel<AdvanceRechargePaymentBean>() {
            @Override
            public void refresh(final IHandler<AdvanceRechargePaymentBean> handler) {
                Map<String, String> params = new HashMap<>();
                // The map holds only Strings, so the int id is turned into its decimal text by
                // appending an empty string; for example 42 becomes "42".
                params.put("advancePaymentId", paymentId + "");
                // Password and phone code go in as given; a null value is stored in the HashMap as
                // null rather than skipped.
                params.put("password", pwd);
                params.put("phoneCode", phoneCode);
                SimpleRequest request = new SimpleRequest(context, "advance/refundAdvancePayment");
                request.setReqParams(params);
                // Success delivers an AdvanceRechargePaymentBean, the same result type as
                // doAdvanceRechargePay.
                request.setListener(new CommonCallBack<AdvanceRechargePaymentBean>() {
                    @Override
                    public void onSuccess(AdvanceRechargePaymentBean advanceRechargePaymentBean) {
                        handler.onSuccess(advanceRechargePaymentBean);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        handler.onFail(code, msg);
                    }
                });
                request.fetchDataByNetwork();
            }
        };
    }
}
