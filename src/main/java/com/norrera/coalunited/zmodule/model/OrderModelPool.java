/*
 * Builds model objects for order data. Each static factory captures its arguments and returns an
 * IModel or IListModelImp. When the caller runs refresh or request, that model creates a
 * SimpleRequest for a relative server path, sets either a query string or a parameter map, and
 * registers a CommonCallBack. The callback passes the decoded body, or the HTTP code and error
 * text, straight to the caller's handler. No state is kept between calls, so each refresh builds
 * and sends a new request.
 */
package com.norrera.coalunited.zmodule.model;

import android.content.Context;

import com.norrera.coalunited.bean.AssureOrder;
import com.norrera.coalunited.bean.ProtocolOrderBean;
import com.norrera.coalunited.bean.ProtocolOrderListBean;
import com.norrera.coalunited.bean.WayOrderImgBean;
import com.norrera.coalunited.common.CommonCallBack;
import com.norrera.coalunited.zmodule.mvpbase.ListResult;
import com.zhangbo.zlibrary.mvpbase.IHandler;
import com.zhangbo.zlibrary.mvpbase.IListModel;
import com.zhangbo.zlibrary.mvpbase.IListModelImp;
import com.zhangbo.zlibrary.mvpbase.IListResult;
import com.zhangbo.zlibrary.mvpbase.IModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单相关的model
 */
public class OrderModelPool {

    /**
     * Returns a list model for the orders under one protocol. The query always asks for page 1
     * with limit 1000 in a single call, so the list model's paging values never reach the server
     * and a protocol with up to 1000 orders arrives in one result.
     */
    public static IListModel getProtocolOrderList(final Context context, final String protocolId, final String transNum){
        return new IListModelImp<ProtocolOrderListBean>() {
            @Override
            public void request(final IHandler<IListResult<ProtocolOrderListBean>> handler) {
                SimpleRequest request = new SimpleRequest(context, "order/findProtocolOrderList");
                request.setGetMethod(0, "protocolId="+protocolId+"&protocolSn="+transNum+"&page=1&limit=1000");
                request.setListener(new CommonCallBack<ListResult<ProtocolOrderListBean>>() {
                    @Override
                    public void onSuccess(ListResult<ProtocolOrderListBean> body) {
                        handler.onSuccess(body);
                    }

                    @Override
                    public void onFail(int httpCode, String errorDes) {
                        handler.onFail(httpCode, errorDes);
                    }
                });
                // The request is fired only after the listener is attached, so both the success
                // body and a failure reach the handler through it.
                request.fetchDataByNetwork();
            }
        };
    }

    /**
     * Fetches one protocol order by id; the handler gets a ProtocolOrderBean on success or the
     * HTTP code and message on failure.
     */
    public static IModel getProtocolOrderDetail(final Context context, final String protocolOrderId){
        return new IModel() {
            @Override
            public void refresh(final IHandler handler) {
                SimpleRequest request = new SimpleRequest(context, "order/findProtocolOrderDetail");
                request.setGetMethod(0, "protocolOrderId="+protocolOrderId);
                request.setListener(new CommonCallBack<ProtocolOrderBean>() {

                    @Override
                    public void onSuccess(ProtocolOrderBean body) {
                        handler.onSuccess(body);
                    }

                    @Override
                    public void onFail(int httpCode, String errorDes) {
                        handler.onFail(httpCode, errorDes);
                    }
                });
                request.fetchDataByNetwork();
            }
        };
    }

    /**
     * Updates an order's freight price. Unlike the lookups, it sends a parameter map instead of a
     * query string, and version is an int turned into text, so 3 becomes "3".
     */
    public static IModel resetOrderFreight(final Context context, final String protocolOrderId, final String freight, final int version){
        return new IModel() {
            @Override
            public void refresh(final IHandler handler) {
                // A fresh map is built on each refresh, so repeated refreshes resend the same
                // captured values.
                Map<String, String> params = new HashMap<>();
                params.put("protocolOrderId", protocolOrderId);
                params.put("freightPrice", freight);
                params.put("version", version+"");

                SimpleRequest request = new SimpleRequest(context, "order/updateFreightPrice");
                request.setReqParams(params);
                request.setListener(new CommonCallBack<ProtocolOrderBean>() {
                    @Override
                    public void onSuccess(ProtocolOrderBean body) {
                        handler.onSuccess(body);
                    }

                    @Override
                    public void onFail(int httpCode, String errorDes) {
                        handler.onFail(httpCode, errorDes);
                    }
                });
                request.fetchDataByNetwork();
            }
        };
    }

    /**
     * Fetches the photos of one waybill, sending waybillId as the sjbId query value and handing
     * back a WayOrderImgBean.
     */
    public static IModel getProtocolWayBillImg(final Context context, final String waybillId){
        return new IModel() {
            @Override
            public void refresh(final IHandler handler) {
                SimpleRequest request = new SimpleRequest(context, "protocol/findProtocolWaybillPhoto");
                request.setGetMethod(0, "sjbId="+waybillId);
                request.setListener(new CommonCallBack<WayOrderImgBean>() {
                    @Override
                    public void onSuccess(WayOrderImgBean body) {
                        handler.onSuccess(body);
                    }

                    @Override
                    public void onFail(int httpCode, String errorDes) {
                        handler.onFail(httpCode, errorDes);
                    }
                });
                request.fetchDataByNetwork();
            }
        };
    }

    /**
     * Lists the waybills of a protocol, filtered by a status code chosen from isSign, again as one
     * page of up to 1000 entries.
     */
    public static IListModel getWayBillOrders(final Context context, final String protocolId, final boolean isSign){
        return new IListModelImp<AssureOrder>() {
            @Override
            public void request(final IHandler<IListResult<AssureOrder>> handler) {
                // isSign true gives status=2 and false gives status=1; with protocolId "7" and
                // isSign true the query becomes protocolId=7&status=2&page=1&limit=1000.
                int status = isSign?2:1;
                SimpleRequest request = new SimpleRequest(context, "protocol/findProtocolWaybill");
                request.setGetMethod(0, "protocolId="+protocolId+"&status=" + status +"&page=1&limit=1000");
                request.setListener(new CommonCallBack<ListResult<AssureOrder>>() {
                    @Override
                    public void onSuccess(ListResult<AssureOrder> body) {
                        handler.onSuccess(body);
                    }

                    @Override
                    public void onFail(int httpCode, String errorDes) {
                        handler.onFail(httpCode, errorDes);
                    }
                });
                request.fetchDataByNetwork();
            }
        };
    }
}
