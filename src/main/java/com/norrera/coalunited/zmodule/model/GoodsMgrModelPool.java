/*
 * Wraps the goods-management endpoints as lazy models. Each factory captures its arguments and
 * returns an IModel or IListModelImp that, when refreshed or requested, builds a new SimpleRequest
 * for one endpoint path. It attaches either a GET query or a request-params object, then forwards
 * the decoded result, or the error code and message, straight to the supplied handler. The
 * endpoints cover coal mine lookup, publishing and auditing goods, reading a goods detail, adding
 * and deleting goods prices, and listing goods base entries. Models share nothing except what the
 * caller passes in.
 */
package com.norrera.coalunited.zmodule.model;

import android.content.Context;

import com.norrera.coalunited.bean.CoalMineBean;
import com.norrera.coalunited.bean.GoodsBaseBean;
import com.norrera.coalunited.bean.GoodsDetail;
import com.norrera.coalunited.common.CommonCallBack;
import com.norrera.coalunited.mall.bean.PublishParams;
import com.norrera.coalunited.zmodule.params.GoodsPriceAddParams;
import com.zhangbo.zlibrary.mvpbase.IHandler;
import com.zhangbo.zlibrary.mvpbase.IListModelImp;
import com.zhangbo.zlibrary.mvpbase.IModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsMgrModelPool {
    /**
     * Although it returns an IListModelImp, this model never sets totalCount and the handler
     * receives a plain List rather than a ListResult, so the paging fields play no part in the
     * request.
     */
    public static IModel getCoalmineList(final Context context) {
        return new IListModelImp<CoalMineBean>() {
            @Override
            public void request(final IHandler handler) {
                SimpleRequest request = new SimpleRequest(context, "company/coalMineList");
                // coalMineName is sent with an empty value, so the query carries no name text.
                request.setGetMethod(0, "coalMineName=");
                request.setListener(new CommonCallBack<List<CoalMineBean>>() {
                    @Override
                    public void onSuccess(List<CoalMineBean> data) {
                        handler.onSuccess(data);
                    }

                    @Override
                    public void onFail(int error, String message) {
                        handler.onFail(error, message);
                    }
                });
                // fetchDataByNetwork is called last, after the listener is set, so the callback is
                // in place before any response can be delivered.
                request.fetchDataByNetwork();
            }
        };
    }

    /**
     * The same PublishParams object is held by reference and handed to the request on every
     * refresh, so edits made to it after this call and before refresh are what gets sent.
     */
    public static IModel publish(final Context context, final PublishParams params) {
        return new IModel() {
            @Override
            public void refresh(final IHandler handler) {
                SimpleRequest request = new SimpleRequest(context, "goods/save");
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

    /**
     * The remark argument goes under the key remarks, and state is turned into a string, e.g.
     * state 2 becomes "2".
     */
    public static IModel audit(final Context context, final String goodsId, final String remark, final int state) {
        return new IModel() {
            @Override
            public void refresh(final IHandler handler) {
                Map params = new HashMap();
                params.put("goodsId", goodsId);
                params.put("remarks", remark);
                params.put("state", state + "");
                SimpleRequest request = new SimpleRequest(context, "goods/goodsAudit");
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

    /**
     * goodsId is appended to the query as-is; a null goodsId would produce the text goodsId=null,
     * since Java string concatenation renders null that way.
     */
    public static IModel findCompanyGoodsDetail(final Context context, final String goodsId) {
        return new IModel() {
            @Override
            public void refresh(final IHandler handler) {
                SimpleRequest request = new SimpleRequest(context, "goods/findCompanyGoodsDetail");
                request.setGetMethod(0, "goodsId=" + goodsId);
                request.setListener(new CommonCallBack<GoodsDetail>() {
                    @Override
                    public void onSuccess(GoodsDetail data) {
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

    /**
     * Like publish, the params object is captured by reference and given to the request when
     * refresh runs, not when this factory is called.
     */
    public static IModel addGoodsPrice(final Context context, final GoodsPriceAddParams params) {
        return new IModel() {
            @Override
            public void refresh(final IHandler handler) {
                SimpleRequest request = new SimpleRequest(context, "goods/addGoodsPrice");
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

    /**
     * Deletes a price entry by its id, passed as a GET query; the callback is typed as Object, so
     * handlers get no specific result type.
     */
    public static IModel deleteGoodsPrice(final Context context, final String id) {
        return new IModel() {
            @Override
            public void refresh(final IHandler handler) {
                SimpleRequest request = new SimpleRequest(context, "goods/deleteGoodsPrice");
                request.setGetMethod(0, "id=" + id);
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

    /**
     * Unlike the other factories here, this one is typed as IModel of List of GoodsBaseBean, so
     * its handler is generic over that list.
     */
    public static IModel findGoodsBaseList(final Context context, final String coalmineId, final String goodsType) {
        return new IModel<List<GoodsBaseBean>>() {
            @Override
            public void refresh(final IHandler<List<GoodsBaseBean>> handler) {
                Map params = new HashMap();
                params.put("coalmineId", coalmineId);
                params.put("goodsType", goodsType);
                // goodsName is always sent as an empty string; only the mine id and goods type
                // vary between calls.
                params.put("goodsName", "");
                SimpleRequest request = new SimpleRequest(context, "goods/findGoodsBaseList");
                request.setReqParams(params);
                request.setListener(new CommonCallBack<List<GoodsBaseBean>>() {
                    @Override
                    public void onSuccess(List<GoodsBaseBean> data) {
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
