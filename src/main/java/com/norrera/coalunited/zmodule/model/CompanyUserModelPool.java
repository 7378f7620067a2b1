/*
 * Builds paged list models for two account screens: company staff and balance detail records. Each
 * factory returns an IListModelImp whose request call creates a fresh SimpleRequest and sends the
 * inherited pageIndex and pageSize as a GET query. On success it stores the server count in
 * totalCount before passing the ListResult to the handler, and on failure it forwards the error
 * code and message unchanged.
 */
package com.norrera.coalunited.zmodule.model;

import android.content.Context;

import com.norrera.coalunited.common.CommonCallBack;
import com.norrera.coalunited.me.bean.FinanceDetail;
import com.norrera.coalunited.me.bean.Traders;
import com.norrera.coalunited.zmodule.mvpbase.ListResult;
import com.zhangbo.zlibrary.mvpbase.IHandler;
import com.zhangbo.zlibrary.mvpbase.IListModel;
import com.zhangbo.zlibrary.mvpbase.IListModelImp;
import com.zhangbo.zlibrary.mvpbase.IListResult;

public class CompanyUserModelPool {
    /**
     * Nothing is sent when this is called; the network call happens each time the returned model's
     * request runs, using the captured context.
     */
    public static IListModel getStaffList(final Context context) {
        return new IListModelImp<Traders>(20) {
            @Override
            public void request(final IHandler<IListResult<Traders>> handler) {
                SimpleRequest request = new SimpleRequest(context, "company/user/list");
                // The query is rebuilt on every request from the current paging fields, e.g.
                // pageIndex 2 and pageSize 20 give page=2&limit=20.
                request.setGetMethod(0, "page=" + pageIndex + "&limit=" + pageSize);
                request.setListener(new CommonCallBack<ListResult<Traders>>() {
                    @Override
                    public void onSuccess(ListResult<Traders> data) {
                        // totalCount is updated before the handler runs, so any paging check the
                        // handler makes against this model already sees the new count.
                        totalCount = data.getCount();
                        handler.onSuccess(data);
                    }

                    @Override
                    public void onFail(int error, String message) {
                        handler.onFail(error, message);
                    }
                });
                request.fetchDataByNetwork();
            }
        };
    }

    public static IListModel getFinanceList(final Context context) {
        return new IListModelImp<FinanceDetail>(20) {
            @Override
            public void request(IHandler<IListResult<FinanceDetail>> handler) {
                SimpleRequest request = new SimpleRequest(context, "account/queryBalanceDetailList");
                request.setGetMethod(0, "page=" + pageIndex + "&limit=" + pageSize);
                request.setListener(new CommonCallBack<ListResult<FinanceDetail>>() {
                    @Override
                    public void onSuccess(ListResult<FinanceDetail> data) {
                        totalCount = data.getCount();
                        handler.onSuccess(data);
                    }

                    @Override
                    public void onFail(int error, String message) {
                        handler.onFail(error, message);
                    }
                });
                request.fetchDataByNetwork();
            }
        };
    }
}
