/*
 * Turns an OkHttp string response into a typed result for subclasses. The constructor reads T from
 * the subclass's generic superclass. onResponse parses the body as a ResponseResult, converts its
 * data to that type, and then routes to onSuccess or onFail. Connection errors and unparsable
 * bodies both end in onFail with INTERNET_ERROR.
 */
package com.norrera.coalunited.mapcoal;

import com.norrera.coalunited.util.ResponseResult;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;

public abstract class MyCallBack<T> extends StringCallback {
        public static int INTERNET_ERROR = 999;
        public Type mType;
        public void setType(Type type){
            mType = type;
        }

        public MyCallBack(){
            mType = getSuperclassTypeParameter(getClass());
        }


        /**
         * Needs a concrete type argument, as in an anonymous subclass of MyCallBack<Foo>; a raw
         * subclass has a plain Class as superclass and throws.
         */
        public static Type getSuperclassTypeParameter(Class<?> subclass) {
            Type superclass = subclass.getGenericSuperclass();
            if (superclass instanceof Class) {
                throw new RuntimeException("Missing type parameter.");
            }
            ParameterizedType parameterized = (ParameterizedType) superclass;
            parameterized.getActualTypeArguments();
            return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
        }

        public abstract void onSuccess(T data);

        public void onFail(int status,String msg){

        }

        @Override
        public void onResponse(String response, int id) {
            try {
                // The data is first read as an untyped Gson tree, then written back to JSON and
                // parsed again as mType, because T cannot be named at this point.
                Type t = new TypeToken<ResponseResult<Object>>() {}.getType();
                ResponseResult<Object> reslt = new Gson().fromJson(response, t);
                if(reslt == null){
                    onFail(INTERNET_ERROR,"服务器未知异常");
                    return;
                }
                String sub = new Gson().toJson(reslt.getData());
                if(reslt.data!=null){
                    reslt.setData(new Gson().fromJson(sub, mType));
                }
                // Status 401 goes to onFail before the success check. A successful result with
                // null data reaches onSuccess as null.
                if(reslt.status==401){
                    onFail(reslt.status,reslt.getErrorMessage());
                }else if(reslt.isSuccess()){
                    onSuccess((T)reslt.getData());
                }else {
                    onFail(reslt.status,reslt.getErrorMessage());
                }
            }catch (JsonSyntaxException e){
                e.printStackTrace();
                onFail(INTERNET_ERROR,"服务器未知异常");
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            onFail(INTERNET_ERROR,"连接失败，请检查您的网络后重试！");
        }
}
