/*
 * Builds model objects for protocol data, following the same pattern as the order pool. Each
 * factory returns an IModel or IListModelImp that, on refresh or request, creates a request
 * object, sets a query string or parameter object, attaches a CommonCallBack that forwards the
 * body or the failure code and text to the caller's handler, and then fires it. Most calls use
 * SimpleRequest with a relative path; the statistics and contract list calls use their own request
 * classes. Only the contract list keeps state between calls, through the paging fields it
 * inherits.
 */
package com.norrera.coalunited.zmodule.model;

import android.content.Context;

import com.norrera.coalunited.bean.CoalMineBean;
import com.norrera.coalunited.bean.ContractBean;
import com.norrera.coalunited.bean.FinCompanyBean;
import com.norrera.coalunited.bean.ProtocolDetailBean;
import com.norrera.coalunited.bean.ProtocolStatisBean;
import com.norrera.coalunited.common.CommonCallBack;
import com.norrera.coalunited.order.request.ContractListRequest;
import com.norrera.coalunited.order.request.ProtocolStatisRequest;
import com.norrera.coalunited.zmodule.mvpbase.ListResult;
import com.norrera.coalunited.zmodule.protocol.CreateProtocolParams;
import com.zhangbo.zlibrary.mvpbase.IHandler;
import com.zhangbo.zlibrary.mvpbase.IListModel;
import com.zhangbo.zlibrary.mvpbase.IListModelImp;
import com.zhangbo.zlibrary.mvpbase.IListResult;
import com.zhangbo.zlibrary.mvpbase.IModel;

import java.util.List;

/**
 * 合同相关的model
 */
public class ProtocolModelPool {

    /**
     * Saves a new protocol. The whole CreateProtocolParams object is passed to setReqParams,
     * rather than a map as in the order pool, and a ProtocolDetailBean comes back on success.
     */
    public static IModel createProtocol(final Context context, final CreateProtocolParams params){
        return new IModel() {
            @Override
            public void refresh(final IHandler handler) {
                SimpleRequest request = new SimpleRequest(context, "goods/saveHomeProtocol");
                request.setReqParams(params);
                request.setListener(new CommonCallBack<ProtocolDetailBean>() {
                    @Override
                    public void onSuccess(ProtocolDetailBean body) {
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
     * ProtocolStatisRequest is built from the context alone, so its address is not chosen here,
     * and the empty query string adds no parameters.
     */
    public static IModel getProtocolStatics(final Context context){
        return new IModel<ProtocolStatisBean>() {
            @Override
            public void refresh(final IHandler handler) {
                ProtocolStatisRequest request = new ProtocolStatisRequest(context);
                request.setGetMethod(0, "");
                request.setListener(new CommonCallBack<ProtocolStatisBean>() {
                    @Override
                    public void onSuccess(ProtocolStatisBean body) {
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
     * Pages through contracts for the given identity and isBuy flag. Both values go to
     * ContractListRequest's constructor, not into the query string.
     */
    public static IListModel getProtocolList(final Context context, final int identity, final boolean isBuy){
        return new IListModelImp<ContractBean>(20) {
            @Override
            public void request(final IHandler<IListResult<ContractBean>> handler) {
                ContractListRequest request = new ContractListRequest(context, identity, isBuy);
                // pageIndex and pageSize come from IListModelImp, which is built here with 20.
                // They are read again at each request, so the page sent follows whatever page the
                // base class has reached.
                request.setGetMethod(0, "page="+pageIndex+"&limit="+pageSize);
                request.setListener(new CommonCallBack<ListResult<ContractBean>>() {

                    @Override
                    public void onSuccess(ListResult<ContractBean> body) {
                        // totalCount is set from the response count before the handler runs, so
                        // code reacting to the success already sees the server's total.
                        totalCount = body.getCount();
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
     * Fetches one protocol's details by id as a ProtocolDetailBean, the same type that
     * createProtocol returns.
     */
    public static IModel getProtocolDetail(final Context context, final String protocolId){
        return new IModel() {
            @Override
            public void refresh(final IHandler handler) {
                SimpleRequest request = new SimpleRequest(context, "protocol/findProtocolDetail");
                request.setGetMethod(0, "protocolId=" + protocolId);
                request.setListener(new CommonCallBack<ProtocolDetailBean>() {
                    @Override
                    public void onSuccess(ProtocolDetailBean body) {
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
     * Requests a contract preview with no parameters; the body is decoded as a plain String and
     * passed on unchanged.
     */
    public static IModel previewContract(final Context context){
        return new IModel() {
            @Override
            public void refresh(final IHandler handler) {
                SimpleRequest request = new SimpleRequest(context, "protocol/previewContract");
                request.setGetMethod(0, "");
                request.setListener(new CommonCallBack<String>() {
                    @Override
                    public void onSuccess(String body) {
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
     * Lists companies for a goods item as a bare List rather than a ListResult, so this result
     * carries no count.
     */
    public static IModel getFinList(final Context context, final String goodsId){
        return new IModel() {
            @Override
            public void refresh(final IHandler handler) {
                SimpleRequest request = new SimpleRequest(context, "company/finList");
                // fullName is sent with an empty value, for example goodsId=12&fullName=, so the
                // key is present but blank.
                String params = "goodsId="+goodsId+"&fullName=";
                request.setGetMethod(0, params);
                request.setListener(new CommonCallBack<List<FinCompanyBean>>() {
                    @Override
                    public void onSuccess(List<FinCompanyBean> body) {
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
     * Lists coal mines for a goods item and company pair, for example goodsId=12&companyId=5,
     * returned as a plain List of CoalMineBean.
     */
    public static IModel getFinCoalmineList(final Context context, final String goodsId, final String companyId){
        return new IModel() {
            @Override
            public void refresh(final IHandler handler) {
                SimpleRequest request = new SimpleRequest(context, "goods/findFinCoalMineList");
                String params = "goodsId="+goodsId+"&companyId="+companyId;
                request.setGetMethod(0, params);
                request.setListener(new CommonCallBack<List<CoalMineBean>>() {
                    @Override
                    public void onSuccess(List<CoalMineBean> body) {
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
