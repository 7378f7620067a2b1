/*
 * Turns a raw network reply into a typed result for screens: onSuccess(String, Request) parses the
 * common response envelope, converts its data to the subclass's type argument, and dispatches to
 * onSuccess(T) or onFail(int, String). Transport errors arrive through onFail(VolleyError) and
 * take the same failure path, whose default shows the message as a toast.
 */
package com.norrera.coalunited.common;

import com.android.volley.Request;
import com.android.volley.error.VolleyError;
import com.norrera.coalunited.base.BaseEngine;
import com.norrera.coalunited.util.LogUtils;
import com.norrera.coalunited.util.ResponseResult;
import com.norrera.coalunited.util.Toaster;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class CommonCallBack<T> implements BaseEngine.OnNetworkReqFinish {
    /**
     * Code passed to onFail for transport errors and unparseable replies, kept apart from the
     * status codes the server sends.
     */
    public static int INTERNET_ERROR = 999;
    public Type mType;


    /**
     * The type argument is read from the subclass's generic superclass, so callers must create a
     * subclass with a concrete T, e.g. new CommonCallBack<PaymentDisplayBean>() {...}.
     */
    public CommonCallBack() {
        mType = getSuperclassTypeParameter(getClass());
    }

    public void setType(Type mType) {
        this.mType = mType;
    }

    public static Type getSuperclassTypeParameter(Class<?> subclass) {
        Type superclass = subclass.getGenericSuperclass();
        // A raw subclass has a plain Class as its superclass and so carries no type argument to
        // read.
        if (superclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        ParameterizedType parameterized = (ParameterizedType) superclass;
        parameterized.getActualTypeArguments();
        return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
    }

    @Override
    public void onSuccess(String response, Request<String> request) {
        try {
            // The first pass parses data as untyped Object because T isn't available to the
            // TypeToken here; the data is then written back to JSON and re-read with mType to get
            // a real T.
            ResponseResult<T> obj = new Gson().fromJson(response,
                    new TypeToken<ResponseResult<Object>>() {
        }.getType());
            if (obj == null) {
                onFail(INTERNET_ERROR,"服务器未知异常");
                return;
            }
            String data = new Gson().toJson(obj.getData());
            // Null data stays null and still reaches onSuccess when the envelope reports success.
            if (obj.data != null) obj.setData(new Gson().fromJson(data,mType));
            if (obj.isSuccess()){
                onSuccess(obj.getData());
            }else{
                onFail(obj.status,obj.getErrorMessage());
            }
        }catch (JsonSyntaxException e){
            e.printStackTrace();
            LogUtils.e(e.getMessage());
            onFail(INTERNET_ERROR,"服务器未知异常");
        }
    }

    @Override
    public void onFail(VolleyError volleyError) {
        onFail(INTERNET_ERROR,"网络状态不佳，请稍后重试");
    }

    public abstract void onSuccess(T data);

    public void onFail(int err,String errMsg){
        Toaster.show(errMsg);

    }
}
