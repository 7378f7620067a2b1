/*
 * Sends one HTTP request per fetchDataByNetwork call through a shared Volley queue and reports the
 * outcome to an OnNetworkReqFinish listener. Subclasses supply the URL through initUrl. Callers
 * set the method and either query text (setGetMethod, for GET and DELETE) or a params object
 * (setReqParams, sent as JSON for POST and PUT). Every request carries the header map from
 * MYClientInfo, a 10 second timeout and no retries. A response whose JSON status is 401 logs the
 * account out and posts LoginEvent(2) instead of reaching the listener.
 */
package com.norrera.coalunited.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.error.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.norrera.coalunited.bean.MYClientInfo;
import com.norrera.coalunited.common.AccountMgr;
import com.norrera.coalunited.me.View.LoginEvent;
import com.norrera.coalunited.util.ResponseResult;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telrazo.sijibao.utl.BusProvider;
import com.telrazo.volley.BaseVolley;
import com.telrazo.volley.RopStringRequest;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * 业务类
 */
public abstract class BaseEngine<T> {

    /**
     * In seconds; getRetryPolicy multiplies it by 1000.
     */
    private static final int DEFAULT_TIMEOUT_SECOND = 10;

    /**
     * Optional; while it is null, results and errors are dropped.
     */
    private OnNetworkReqFinish mListener;

    public void setListener(OnNetworkReqFinish listener) {
        mListener = listener;
    }

    private T mReqParams;

    private Context mContext;

    public BaseEngine(Context context) {
        // A null context falls back to the application context from MyApp.
        if (context == null) {
            context = MyApp.getContext();
        }
        this.mContext = context;
    }

    public void setReqParams(T params) {
        mReqParams = params;
    }

    /**
     * 请求类型,取值同Request.Method
     * 0:GET 1:POST(默认) 2:PUT 3:DELETE
     * GET与DELETE的参数通过setGetMethod()传入,POST与PUT以json提交mReqParams
     */
    private int defaultMethod = 1;

    /**
     * 设置请求参数与类型
     *
     * @param params 参数
     * @param type   参数对应的请求类型
     */
    public void setReqParams(T params, int type) {
        // type takes Request.Method values. A value other than GET, POST, PUT or DELETE makes
        // fetchDataByNetwork send nothing.
        mReqParams = params;
        this.defaultMethod = type;
    }

    public T getReqParams() {
        return mReqParams;
    }

    private String getParams;

    /**
     * 设置get请求参数一般在此处理
     *
     * @param method 请求类型
     * @param params 请求参数
     */
    public void setGetMethod(int method, String params) {
        // Also sets the method, so whichever of this and setReqParams(params, type) runs last
        // decides it.
        defaultMethod = method;
        getParams = params;
    }

    private String mUrl;

    private void initNetConfig() {
        // initUrl is called on every fetch, so a subclass may return a different URL each time.
        mUrl = initUrl();
    }

    protected abstract String initUrl();

    public void fetchDataByNetwork() {
        initNetConfig();
        // With an empty or null URL nothing is sent and the listener is never called.
        if (TextUtils.isEmpty(mUrl)) {
            return;
        }
        RequestQueue mQueue = BaseVolley.getRequestQueue(mContext);
        RopStringRequest stringRequest = null;
        if (defaultMethod == Request.Method.GET) {
            if (!TextUtils.isEmpty(getParams)) {
                // mUrl is rebuilt by initNetConfig at the start of each fetch, so the query is
                // added only once per request; the initUrl result with "page=1" becomes that
                // result plus "?page=1".
                mUrl = mUrl + "?" + getParams;
            }
            stringRequest = new RopStringRequest(defaultMethod, mUrl, successListener(), errorListener(), null) {
                @Override
                public Map<String, String> getHeaders() {
                    // Headers are built fresh for each request from MYClientInfo.
                    MYClientInfo mMClientInfo = new MYClientInfo(mContext);
                    return mMClientInfo.getHeadMap();
                }
            };

        } else if (defaultMethod == Request.Method.DELETE) {
            if (!TextUtils.isEmpty(getParams)) {
                mUrl = mUrl + "?" + getParams;
            }
            stringRequest = new RopStringRequest(defaultMethod, mUrl, successListener(), errorListener(), null) {
                @Override
                public Map<String, String> getHeaders() {
                    MYClientInfo mMClientInfo = new MYClientInfo(mContext);
                    return mMClientInfo.getHeadMap();
                }
            };


        } else if (defaultMethod == Request.Method.PUT) {
            stringRequest = new RopStringRequest(defaultMethod, mUrl, successListener(), errorListener(), null) {
                @Override
                public byte[] getBody() {
                    Gson gson = new Gson();
                    // Serialized when Volley asks for the body, so the params object is read at
                    // that moment rather than when fetch was called.
                    String body = gson.toJson(mReqParams);
                    byte[] data = null;
                    try {
                        // Java always supports UTF-8, so the catch only satisfies the checked
                        // exception.
                        data = body.getBytes("UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    return data;
                }

                @Override
                public Map<String, String> getHeaders() {
                    MYClientInfo mMClientInfo = new MYClientInfo(mContext);
                    return mMClientInfo.getHeadMap();
                }

                @Override
                public String getBodyContentType() {
                    // Declares a JSON body, matching the UTF-8 bytes that getBody returns.
                    return "application/json; charset=utf-8";
                }
            };
        } else if (defaultMethod == Request.Method.POST) {
            stringRequest = new RopStringRequest(defaultMethod, mUrl, successListener(), errorListener(), null) {
                @Override
                public byte[] getBody() {
                    Gson gson = new Gson();
                    String body = gson.toJson(mReqParams);
                    byte[] data = null;
                    try {
                        data = body.getBytes("UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    return data;
                }

                @Override
                public Map<String, String> getHeaders() {
                    MYClientInfo mMClientInfo = new MYClientInfo(mContext);
                    return mMClientInfo.getHeadMap();
                }

                @Override
                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }

            };
        }

        // Reached with null only when defaultMethod is none of the four handled values.
        if (stringRequest == null) return;
        stringRequest.setRetryPolicy(getRetryPolicy());
        mQueue.add(stringRequest);
    }

    private Response.ErrorListener errorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (mListener != null) {
                    // Volley errors, such as timeouts, go straight to onFail.
                    mListener.onFail(error);
                }
            }
        };
    }

    private StringRequest.MyListener<String> successListener() {
        return new StringRequest.MyListener<String>() {
            @Override
            public void onResponse(String response, Request<String> request) {
                //判断session是否过期
                ResponseResult result = null;
                try {
                    // Gson's syntax errors extend JsonParseException, so a body that is not JSON
                    // leaves result null instead of crashing.
                    result = new Gson().fromJson(response, ResponseResult.class);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                }
                if (result != null) {
                    //返回结果不为空
                    if (result.status == 401) {
                        AccountMgr.loginOut();
                        BusProvider.getInstance().post(new LoginEvent(2));
                    } else {
                        if (mListener != null) {
                            mListener.onSuccess(response, request);
                        }
                    }
                } else if (TextUtils.isEmpty(response)) {
                    // An empty body has nothing to read, so it is reported as a failed request.
                    if (mListener != null) {
                        mListener.onFail(new VolleyError());
                    }
                } else {
                    if (mListener != null) {
                        // A non-empty body that did not parse still reaches onSuccess as raw text.
                        mListener.onSuccess(response, request);
                    }
                }
            }
        };
    }

    protected String getSession() {
        // Reads the value stored under the key "session" in the private "session" preferences
        // file.
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("session",
                Context.MODE_PRIVATE);
        return sharedPreferences.getString("session", "");
    }

    protected RetryPolicy getRetryPolicy() {
        int socketTimeOut = getTimeOutSecond() * 1000;// 设置超时时间
        // The timeout of 10 s becomes 10000 ms. With 0 retries and a backoff multiplier of 0, a
        // timed-out request fails after a single attempt.
        RetryPolicy retryPolicy = new DefaultRetryPolicy(socketTimeOut,
                0, 0);
        return retryPolicy;
    }

    /**
     * 设置超时时间
     *
     * @return 超时时间（秒）
     */
    protected int getTimeOutSecond() {
        // Subclasses override this to change the timeout, given in seconds.
        return DEFAULT_TIMEOUT_SECOND;
    }

    public interface OnNetworkReqFinish {
        /**
         * Receives the raw response string; turning it into typed data is left to the listener.
         */
        void onSuccess(String response, Request<String> request);

        void onFail(VolleyError error);
    }
}
