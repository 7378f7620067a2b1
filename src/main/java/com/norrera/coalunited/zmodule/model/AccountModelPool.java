/*
 * Builds model objects that each wrap one call to an invoice or supplier endpoint; nothing is sent
 * until the caller invokes refresh or request, and every such call creates a new SimpleRequest.
 * Success and failure from CommonCallBack are forwarded unchanged to the caller's IHandler, so the
 * handler's generic type must match the callback's. The paged invoice list also records the
 * server's total count on the model before notifying the handler.
 */
package com.norrera.coalunited.zmodule.model;

import android.content.Context;

import com.norrera.coalunited.bean.InvoiceBean;
import com.norrera.coalunited.bean.InvoiceDetailBean;
import com.norrera.coalunited.bean.SupplierBean;
import com.norrera.coalunited.common.CommonCallBack;
import com.norrera.coalunited.zmodule.mvpbase.ListResult;
import com.zhangbo.zlibrary.mvpbase.IHandler;
import com.zhangbo.zlibrary.mvpbase.IListModel;
import com.zhangbo.zlibrary.mvpbase.IListModelImp;
import com.zhangbo.zlibrary.mvpbase.IListResult;
import com.zhangbo.zlibrary.mvpbase.IModel;

import java.util.HashMap;
import java.util.Map;

public class AccountModelPool {

    /**
     * pageIndex and pageSize are read from the model's inherited fields each time request runs, so
     * the page position lives on the returned instance rather than being passed in.
     */
    public static IListModel getInvoiceList(final Context context, final boolean invoiced) {
        return new IListModelImp<InvoiceBean>() {

            @Override
            public void request(final IHandler<IListResult<InvoiceBean>> handler) {
                // The flag is captured when the model is created, so one model always hits the
                // same endpoint; switching between invoiced and pending bills needs a new model.
                SimpleRequest request = new SimpleRequest(context, invoiced ? "bill/completeProtocolBillList" : "bill/pendingProtocolBillList");
                Map<String, Object> reqMap = new HashMap<>();
                reqMap.put("page", pageIndex);
                reqMap.put("limit", pageSize);
                request.setReqParams(reqMap);
                request.setListener(new CommonCallBack<ListResult<InvoiceBean>>() {
                    @Override
                    public void onSuccess(ListResult<InvoiceBean> invoiceBeanListResult) {
                        // totalCount is stored before the handler runs, so code in the handler
                        // that reads the model's totalCount sees this response's value, not the
                        // previous one.
                        totalCount = invoiceBeanListResult.getCount();
                        handler.onSuccess(invoiceBeanListResult);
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

    public static IModel getInvoiceDetail(final Context context, final String protocolBillId) {
        return new IModel<InvoiceDetailBean>() {
            @Override
            public void refresh(final IHandler<InvoiceDetailBean> handler) {
                SimpleRequest request = new SimpleRequest(context, "bill/detailProtocolBill");
                // The id is concatenated into a key=value query string instead of going through
                // setReqParams, so it is sent exactly as given, and a null id becomes the text
                // null.
                request.setGetMethod(0, "protocolBillId=" + protocolBillId);
                request.setListener(new CommonCallBack<InvoiceDetailBean>() {
                    @Override
                    public void onSuccess(InvoiceDetailBean invoiceDetailBean) {
                        handler.onSuccess(invoiceDetailBean);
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

    public static IModel applyInvoice(final Context context, final String protocolId) {
        // Raw IModel and IHandler types: the success payload of the apply call is passed through
        // as an untyped Object.
        return new IModel() {
            @Override
            public void refresh(final IHandler handler) {
                SimpleRequest request = new SimpleRequest(context, "bill/applyProtocolBill");
                request.setGetMethod(0, "protocolId=" + protocolId);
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
     * 获取销售商列表
     */
    public static IModel getSupplierList(final Context context){
        // Declared to return IModel although the object is an IListModelImp, so callers holding
        // only the declared type cannot reach list-specific methods without a cast.
        return new IListModelImp<SupplierBean>() {
            @Override
            public void request(final IHandler<IListResult<SupplierBean>> handler) {
                SimpleRequest request = new SimpleRequest(context, "company/saleSupplierList");
                Map<String, Object> reqMap = new HashMap<>();
                // Page 1 with a limit of 1000 asks for the whole list in one call, ignoring the
                // model's pageIndex and pageSize; totalCount is not updated here.
                reqMap.put("page", 1);
                reqMap.put("limit", 1000);
                request.setReqParams(reqMap);
                request.setListener(new CommonCallBack<ListResult<SupplierBean>>() {
                    @Override
                    public void onSuccess(ListResult<SupplierBean> supplierBeanListResult) {
                        handler.onSuccess(supplierBeanListResult);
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
