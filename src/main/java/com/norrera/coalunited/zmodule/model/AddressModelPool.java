/*
 * Creates single-call models for the create, delete, update and list operations on target
 * addresses. Each refresh builds a fresh SimpleRequest, sends it and forwards the CommonCallBack
 * result, or the error code and message, to the given handler unchanged. Handlers are raw, so
 * results arrive as Object and callers cast them: the list call delivers a ListResult of
 * AddressBean, the others whatever the server returns.
 */
package com.norrera.coalunited.zmodule.model;

import android.content.Context;

import com.norrera.coalunited.bean.AddressBean;
import com.norrera.coalunited.common.CommonCallBack;
import com.norrera.coalunited.zmodule.mvpbase.ListResult;
import com.zhangbo.zlibrary.mvpbase.IHandler;
import com.zhangbo.zlibrary.mvpbase.IModel;

public class AddressModelPool {

    public static IModel add(final Context context, final AddressBean bean) {
        return new IModel() {
            @Override
            public void refresh(final IHandler handler) {
                SimpleRequest request = new SimpleRequest(context, "company/saveTargetAddress");
                // The whole AddressBean is passed as the request parameters; because setReqParams
                // runs inside refresh, changes made to the bean after add is called but before
                // refresh runs are included.
                request.setReqParams(bean);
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

    public static IModel delete(final Context context, final String id) {
        return new IModel() {
            @Override
            public void refresh(final IHandler handler) {
                SimpleRequest request = new SimpleRequest(context, "company/deleteTargetAddress");
                // Only the id is sent, as a query string value; a null id is sent as the text
                // null, and no local state is touched on success.
                request.setGetMethod(0, "targetAddressId=" + id);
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

    public static IModel update(final Context context, final AddressBean bean) {
        return new IModel() {
            @Override
            public void refresh(final IHandler handler) {
                SimpleRequest request = new SimpleRequest(context, "company/updateTargetAddress");
                // Mirrors add but targets the update endpoint; which stored address changes
                // depends only on what the bean holds.
                request.setReqParams(bean);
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

    public static IModel query(final Context context) {
        return new IModel() {
            @Override
            public void refresh(final IHandler handler) {
                SimpleRequest request = new SimpleRequest(context, "company/targetAddressList");
                // Requests only the first page with limit 100; there is no paging state, so any
                // addresses beyond that limit are never asked for.
                request.setGetMethod(0, "page=1&limit=100");
                request.setListener(new CommonCallBack<ListResult<AddressBean>>() {
                    @Override
                    public void onSuccess(ListResult<AddressBean> addressBeanListResult) {
                        handler.onSuccess(addressBeanListResult);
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
