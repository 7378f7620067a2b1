/*
 * Provides the mall and home-screen data models, pairing each endpoint with either a one-shot
 * IModel or a paged IListModelImp. On refresh or request, each model builds a new request object
 * and fills in the captured arguments; paged models also add the inherited pageIndex and pageSize.
 * It then forwards the decoded result, or the error code and message, to the handler, and paged
 * models store the server count in totalCount before calling it. Location arguments are optional:
 * coordinates are added only when non-empty. The one mutable object shared with callers is the
 * MallParams passed to getGoodsListModel.
 */
package com.norrera.coalunited.zmodule.model;

import android.content.Context;
import android.text.TextUtils;

import com.norrera.coalunited.bean.CoalGoods2Bean;
import com.norrera.coalunited.bean.FreightBean;
import com.norrera.coalunited.mapcoal.bean.Goods;
import com.norrera.coalunited.bean.GoodsAuditFailBean;
import com.norrera.coalunited.bean.GoodsDetail;
import com.norrera.coalunited.common.CommonCallBack;
import com.norrera.coalunited.mapcoal.bean.MallParams;
import com.norrera.coalunited.mall.request.AttentionCmyRequest;
import com.norrera.coalunited.mall.request.AttentionGoodsRequest;
import com.norrera.coalunited.mall.request.MallDetailRequest;
import com.norrera.coalunited.mall.request.MallRequest;
import com.norrera.coalunited.me.bean.AttentionCmy;
import com.norrera.coalunited.me.request.MyGoodsRequest;
import com.norrera.coalunited.zmodule.mvpbase.ListResult;
import com.zhangbo.zlibrary.mvpbase.IHandler;
import com.zhangbo.zlibrary.mvpbase.IListModel;
import com.zhangbo.zlibrary.mvpbase.IListModelImp;
import com.zhangbo.zlibrary.mvpbase.IModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MallModelPool {
    /**
     * Not paged: the recommended list comes back in a single call.
     */
    public static IModel getHomeListModel(final Context context, final String longitude, final String latitude) {
        return new IModel<List<CoalGoods2Bean>>() {
            @Override
            public void refresh(final IHandler<List<CoalGoods2Bean>> handler) {
                SimpleRequest request = new SimpleRequest(context, "goods/findHomeRecommendList");
                Map params = new HashMap();
                // TextUtils.isEmpty treats both null and "" as empty, so with no location the map
                // stays empty and the request goes out with no coordinate keys at all rather than
                // blank ones.
                if(!TextUtils.isEmpty(latitude)){
                    params.put("latitude", latitude);
                }
                if(!TextUtils.isEmpty(longitude)){
                    params.put("longitude", longitude);
                }
                request.setReqParams(params);
                request.setListener(new CommonCallBack<List<CoalGoods2Bean>>() {
                    @Override
                    public void onSuccess(List<CoalGoods2Bean> data) {
                        handler.onSuccess(data);
                    }

                    @Override
                    public void onFail(int error, String message) {
                        handler.onFail(error, message);
                    }
                });
                // The request fires only after the params and listener are in place; calling
                // refresh again sends another independent request.
                request.fetchDataByNetwork();
            }
        };
    }

    public static IListModel getHomeCoalMineListModel(final Context context, final String longitude, final String latitude) {
        // Passes 10 to the IListModelImp constructor, while the goods list below passes 20 and the
        // focus and mine lists use the no-argument constructor.
        return new IListModelImp<CoalGoods2Bean>(10) {
            @Override
            public void request(final IHandler handler) {
                SimpleRequest request = new SimpleRequest(context, "goods/findHomeCoalMineList");
                Map params = new HashMap();
                if(!TextUtils.isEmpty(latitude)){
                    params.put("latitude", latitude);
                }
                if(!TextUtils.isEmpty(longitude)){
                    params.put("longitude", longitude);
                }
                // Paging values go into the map as strings, e.g. pageIndex 3 and pageSize 10
                // become "3" and "10"; MessageModel sends the same keys as Integers.
                params.put("limit" , pageSize + "");
                params.put("page", pageIndex + "");
                request.setReqParams(params);
                request.setListener(new CommonCallBack<ListResult<CoalGoods2Bean>>() {
                    @Override
                    public void onSuccess(ListResult<CoalGoods2Bean> data) {
                        // totalCount is assigned before the handler is called, so the handler sees
                        // the updated total when it reads this model.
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

    public static IListModel getGoodsListModel(final Context context, final MallParams params) {
        return new IListModelImp<Goods>(20) {
            @Override
            public void request(final IHandler handler) {
                // MallRequest is built with only the context; no endpoint path is passed here, and
                // only the params and listener are configured.
                MallRequest request = new MallRequest(context);
                // The caller's MallParams object is modified in place on every request,
                // overwriting page and limit with this model's current paging values, so anything
                // else holding that object sees the last requested page.
                params.page = pageIndex;
                params.limit = pageSize;
                request.setReqParams(params);
                request.setListener(new CommonCallBack<ListResult<Goods>>() {
                    @Override
                    public void onSuccess(ListResult<Goods> data) {
                        totalCount = data.getCount();
                        handler.onSuccess(data);
                    }

                    @Override
                    public void onFail(int error, String message) {
                        handler.onFail(error, message);
                    }
                });
                // Each call to request repeats the network fetch with the page state current at
                // that moment; nothing here cancels an earlier request still in flight.
                request.fetchDataByNetwork();
            }
        };
    }

    /**
     * Non-paged detail lookup; the handler receives a GoodsDetail on success.
     */
    public static IModel getGoodsDetailModel(final Context context, final String goodsId) {
        return new IModel() {
            @Override
            public void refresh(final IHandler handler) {
                MallDetailRequest request = new MallDetailRequest(context);
                // Same query shape as the company detail lookup in GoodsMgrModelPool, but sent
                // through MallDetailRequest.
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

    public static IListModel getFocusGoodsList(final Context context, final int state) {
        // Built with the no-argument IListModelImp constructor, so the page size is whatever that
        // constructor leaves.
        return new IListModelImp<Goods>() {
            @Override
            public void request(final IHandler handler) {
                AttentionGoodsRequest request = new AttentionGoodsRequest(context);
                // A typed params object is used instead of a map; state is sent as given,
                // alongside limit and page.
                AttentionGoodsRequest.AttentionParams params = new AttentionGoodsRequest.AttentionParams();
                params.limit = pageSize;
                params.page = pageIndex;
                params.state = state;
                request.setReqParams(params);
                request.setListener(new CommonCallBack<ListResult<Goods>>() {
                    @Override
                    public void onSuccess(ListResult<Goods> data) {
                        // totalCount comes from the ListResult count, not from the size of the
                        // returned page.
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

    /**
     * state is the only caller-supplied filter and stays fixed for the life of the returned model.
     */
    public static IListModel getMyGoodsList(final Context context, final int state) {
        return new IListModelImp<Goods>() {
            @Override
            public void request(final IHandler handler) {
                MyGoodsRequest request = new MyGoodsRequest(context);
                // Only page, limit and state vary. begindate and enddate are fixed at 0, and
                // keyword, coalClass, deliveryType and kCal are sent empty, e.g. page 1, size 20
                // and state 2 give
                // page=1&limit=20&begindate=0&enddate=0&keyword=&coalClass=&state=2&deliveryType=&kCal=.
                request.setGetMethod(0, "page=" + pageIndex + "&limit=" + pageSize + "&begindate=0" +
                        "&enddate=0&keyword=&coalClass=&state=" + state + "&deliveryType=&kCal=");
                request.setListener(new CommonCallBack<ListResult<Goods>>() {
                    @Override
                    public void onSuccess(ListResult<Goods> data) {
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

    public static IListModel getMyCheckGoodsList( final Context context) {
        return new IListModelImp<Goods>() {
            @Override
            public void request(final IHandler handler) {
                SimpleRequest request = new SimpleRequest(context, "goods/findCompanyGoodsAuditList");
                // Same fixed filters as the query in getMyGoodsList, but without a state field.
                request.setGetMethod(0, "page=" + pageIndex + "&limit=" + pageSize + "&begindate=0" +
                        "&enddate=0&keyword=&coalClass=&deliveryType=&kCal=");
                request.setListener(new CommonCallBack<ListResult<Goods>>() {
                    @Override
                    public void onSuccess(ListResult<Goods> data) {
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

    /**
     * type is captured once, so a different type needs a new model from this factory.
     */
    public static IListModel getFocusShopList(final Context context, final int type) {
        return new IListModelImp<AttentionCmy>() {
            @Override
            public void request(final IHandler handler) {
                AttentionCmyRequest request = new AttentionCmyRequest(context);
                // fullName is sent empty and type is appended last, so the query ends with
                // &fullName=&type= followed by the type number.
                request.setGetMethod(0, "page=" + pageIndex + "&limit=" + pageSize + "&fullName=&type=" +
                        type);
                request.setListener(new CommonCallBack<ListResult<AttentionCmy>>() {
                    @Override
                    public void onSuccess(ListResult<AttentionCmy> data) {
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

    /**
     * Returns the failed-audit records for one goods id in a single call, with no paging.
     */
    public static IModel getNoPassReason(final Context context, final String goodsId) {
        return new IModel() {
            @Override
            public void refresh(final IHandler handler) {
                SimpleRequest request = new SimpleRequest(context, "goods/findGoodsNotPassAuditList");
                request.setGetMethod(0, "goodsId=" + goodsId);
                request.setListener(new CommonCallBack<List<GoodsAuditFailBean>>() {
                    @Override
                    public void onSuccess(List<GoodsAuditFailBean> data) {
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
     * Returns a single CoalGoods2Bean, not a list, for the given mine and goods; coalMineId and
     * goodsId are always put in the map even when null, while the coordinates are optional.
     */
    public static IModel getGoodsDetailOtherList(final Context context, final String coalMineId, final String goodsId, final String longitude, final String latitude) {
        return new IModel<CoalGoods2Bean>() {
            @Override
            public void refresh(final IHandler<CoalGoods2Bean> handler) {
                SimpleRequest request = new SimpleRequest(context, "goods/getGoodsDetailCoalMineList");
                Map params = new HashMap();
                params.put("coalMineId", coalMineId);
                params.put("goodsId", goodsId);
                if(!TextUtils.isEmpty(latitude)){
                    params.put("latitude", latitude);
                }
                if(!TextUtils.isEmpty(longitude)){
                    params.put("longitude", longitude);
                }
                request.setReqParams(params);
                request.setListener(new CommonCallBack<CoalGoods2Bean>() {
                    @Override
                    public void onSuccess(CoalGoods2Bean data) {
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
     * Fetches freight prices for one mine; the handler receives a single FreightBean.
     */
    public static IModel getFreightPrice(final Context context, final String coalMineId, final String longitude, final String latitude) {
        return new IModel<FreightBean>() {
            @Override
            public void refresh(final IHandler<FreightBean> handler) {
                SimpleRequest request = new SimpleRequest(context, "common/V2.0.1/freightPriceList");
                Map params = new HashMap();
                params.put("coalMineId", coalMineId);
                // Coordinates use the keys uploadLatitude and uploadLongitude here instead of
                // latitude and longitude, and are still skipped when null or empty.
                if (!TextUtils.isEmpty(latitude)) params.put("uploadLatitude", latitude);
                if (!TextUtils.isEmpty(longitude)) params.put("uploadLongitude", longitude);
                request.setReqParams(params);
                request.setListener(new CommonCallBack<FreightBean>() {
                    @Override
                    public void onSuccess(FreightBean data) {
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
