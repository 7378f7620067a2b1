/*
 * Builds models for order payment screens: reading what to pay and paying it, the supply-side
 * version of both, reading and paying refunds, and querying freight rates. Display calls send an
 * order id in a query string or a list in a parameter map, while the pay calls send a caller-built
 * map unchanged. Each model sends one SimpleRequest per refresh, and since all use raw IModel and
 * IHandler, handlers receive Object and must cast to the bean or list type the callback declares.
 */
package com.norrera.coalunited.zmodule.model;

import android.content.Context;

import com.norrera.coalunited.bean.FreightRateResultBean;
import com.norrera.coalunited.bean.PaymentDisplayBean;
import com.norrera.coalunited.bean.ProtocolSupplyPriceBean;
import com.norrera.coalunited.bean.RefundPaymentBean;
import com.norrera.coalunited.common.CommonCallBack;
import com.norrera.coalunited.zmodule.params.CommonParamsPool;
import com.zhangbo.zlibrary.mvpbase.IHandler;
import com.zhangbo.zlibrary.mvpbase.IModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonModelPool {

    /**
     * 获取订单付款显示信息
     */
    public static IModel getPaymentDisplay(final Context context, final String orderId) {
        // Raw types mean the handler gets a PaymentDisplayBean typed as Object; a handler
        // expecting another type fails only when it casts.
        return new IModel() {
            @Override
            public void refresh(final IHandler handler) {
                SimpleRequest request = new SimpleRequest(context, "payment/display");
                // The order id becomes the protocolOrderId query value by plain concatenation, so
                // a null id is sent as the text null.
                request.setGetMethod(0, "protocolOrderId=" + orderId);
                request.setListener(new CommonCallBack<PaymentDisplayBean>() {
                    @Override
                    public void onSuccess(PaymentDisplayBean paymentDisplayBean) {
                        handler.onSuccess(paymentDisplayBean);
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
     * params is a raw Map passed straight to the request, so its keys and value types are not
     * checked here; the success payload is an untyped Object.
     */
    public static IModel createPayment(final Context context, final Map params) {
        return new IModel() {
            @Override
            public void refresh(final IHandler handler) {
                SimpleRequest request = new SimpleRequest(context, "payment/createpay");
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

    public static IModel getPaymentDisplaySupply(final Context context, final List<String> protocolOrderSnList){
        return new IModel() {
            @Override
            public void refresh(final IHandler handler) {
                SimpleRequest request = new SimpleRequest(context, "payment/displaySupply");
                Map<String, Object> params = new HashMap<>();
                // The whole list is stored under one key, so the request carries it as a single
                // parameter value rather than one entry per order number; an empty list is still
                // sent.
                params.put("protocolOrderSnList", protocolOrderSnList);
                request.setReqParams(params);
                // Success yields one ProtocolSupplyPriceBean for the whole list, not a list of
                // beans.
                request.setListener(new CommonCallBack<ProtocolSupplyPriceBean>() {
                    @Override
                    public void onSuccess(ProtocolSupplyPriceBean protocolSupplyPriceBean) {
                        handler.onSuccess(protocolSupplyPriceBean);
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
     * Same pass-through handling as createPayment, sent to the supply pay endpoint.
     */
    public static IModel createPaymentSupply(final Context context, final Map params){
        return new IModel() {
            @Override
            public void refresh(final IHandler handler) {
                SimpleRequest request = new SimpleRequest(context, "payment/supplypay");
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
     * Reads refund payment information for one order, keyed by protocolOrderId as in
     * getPaymentDisplay, and delivers a RefundPaymentBean as Object.
     */
    public static IModel getRefundPaymet(final Context context, final String orderId){
        return new IModel() {
            @Override
            public void refresh(final IHandler handler) {
                SimpleRequest request = new SimpleRequest(context, "payment/displayRefundPay");
                request.setGetMethod(0, "protocolOrderId=" + orderId);
                request.setListener(new CommonCallBack<RefundPaymentBean>() {
                    @Override
                    public void onSuccess(RefundPaymentBean refundPaymentBean) {
                        handler.onSuccess(refundPaymentBean);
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
     * Sends the caller's map to the refund pay endpoint unchanged and passes back an untyped
     * result, like the other pay calls.
     */
    public static IModel createRefundPay(final Context context, final Map params){
        return new IModel() {
            @Override
            public void refresh(final IHandler handler) {
                SimpleRequest request = new SimpleRequest(context, "payment/refundPay");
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

    public static IModel freightRate(final Context context, final CommonParamsPool.FreightRataParams params) {
        return new IModel() {
            @Override
            public void refresh(final IHandler handler) {
                SimpleRequest request = new SimpleRequest(context, "common/freightRateList");
                // The FreightRataParams object itself is passed as the request parameters, just as
                // AddressModelPool passes an AddressBean.
                request.setReqParams(params);
                // Success delivers a List of FreightRateResultBean, which handlers must cast from
                // Object.
                request.setListener(new CommonCallBack<List<FreightRateResultBean>>() {
                    @Override
                    public void onSuccess(List<FreightRateResultBean> freightRateResultBeen) {
                        handler.onSuccess(freightRateResultBeen);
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
