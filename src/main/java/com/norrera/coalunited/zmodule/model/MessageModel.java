/*
 * Exposes the system message endpoints: a paged message list, marking one or all messages read,
 * and fetching the unread count. Each factory returns a model that builds a new SimpleRequest when
 * run and forwards the success data, or the error code and message, to the handler. Only the list
 * model keeps state: it stores the server count in totalCount before passing the page on.
 */
package com.norrera.coalunited.zmodule.model;

import android.content.Context;

import com.norrera.coalunited.bean.MessageBean;
import com.norrera.coalunited.common.CommonCallBack;
import com.norrera.coalunited.zmodule.mvpbase.ListResult;
import com.zhangbo.zlibrary.mvpbase.IHandler;
import com.zhangbo.zlibrary.mvpbase.IListModel;
import com.zhangbo.zlibrary.mvpbase.IListModelImp;
import com.zhangbo.zlibrary.mvpbase.IListResult;
import com.zhangbo.zlibrary.mvpbase.IModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageModel {
    public static IListModel getMessageList(final Context context, final int status) {
        // Uses the no-argument IListModelImp constructor, so the page size comes from that
        // constructor.
        return new IListModelImp<MessageBean>() {
            @Override
            public void request(final IHandler<IListResult<MessageBean>> handler) {
                SimpleRequest request = new SimpleRequest(context, "common/sysmsg/list");
                Map params = new HashMap();
                // Values go into the map as Integers, not strings, e.g. status 1, page 2 and size
                // 20 are sent as the numbers 1, 2 and 20; the status argument is sent under the
                // key all.
                params.put("all", status);
                params.put("page", pageIndex);
                params.put("limit", pageSize);
                request.setReqParams(params);
                request.setListener(new CommonCallBack<ListResult<MessageBean>>() {
                    @Override
                    public void onSuccess(ListResult<MessageBean> data) {
                        // Updated before the handler runs, so the handler reads the new total.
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

    public static IModel doOneRead(final Context context, final String id) {
        return new IModel() {
            @Override
            public void refresh(final IHandler handler) {
                SimpleRequest request = new SimpleRequest(context, "common/sysmsg/read");
                Map params = new HashMap();
                // The single id is wrapped in a one-element list under messageIds, e.g. id "42" is
                // sent as a list holding just "42".
                List list = new ArrayList();
                list.add(id);
                params.put("messageIds", list);
                request.setReqParams(params);
                request.setListener(new CommonCallBack<Object>() {
                    @Override
                    public void onSuccess(Object data) {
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

    public static IModel doAllRead(final Context context) {
        return new IModel() {
            @Override
            public void refresh(final IHandler handler) {
                SimpleRequest request = new SimpleRequest(context, "common/sysmsg/allRead");
                // setGetMethod is called with an empty query, so no parameters are attached to
                // this call.
                request.setGetMethod(0, "");
                request.setListener(new CommonCallBack<Object>() {
                    @Override
                    public void onSuccess(Object data) {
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

    public static IModel unReadCount(final Context context) {
        return new IModel() {
            @Override
            public void refresh(final IHandler handler) {
                SimpleRequest request = new SimpleRequest(context, "common/sysmsg/unreadCount");
                // Neither a query nor request params are set before fetching; the Integer count is
                // passed to the untyped handler unchanged.
                request.setListener(new CommonCallBack<Integer>() {
                    @Override
                    public void onSuccess(Integer i) {
                        handler.onSuccess(i);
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
