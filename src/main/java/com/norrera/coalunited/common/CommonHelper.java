/*
 * Holds small request flows shared by several screens: checking whether the account has set a
 * password, loading payment details behind a loading dialog, and requesting an SMS code. Each
 * method builds a request object, attaches a listener, then calls fetchDataByNetwork; results come
 * back only through the listener, so callers get nothing back directly. The single loadingDialog
 * field is shared with getPayment's callbacks, which close whatever dialog the field holds when
 * they run.
 */
package com.norrera.coalunited.common;

import android.content.Context;
import android.os.CountDownTimer;

import com.android.volley.Request;
import com.android.volley.error.VolleyError;
import com.norrera.coalunited.base.BaseEngine;
import com.norrera.coalunited.bean.PaymentDisplayBean;
import com.norrera.coalunited.me.request.GetCodeRequest;
import com.norrera.coalunited.me.request.IsSetPwdRequest;
import com.norrera.coalunited.order.request.PaymentDisplayRequest;
import com.norrera.coalunited.util.ResponseResult;
import com.norrera.coalunited.util.Toaster;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.zhangbo.zlibrary.widget.LoadingDialog;

public class CommonHelper {

    /**
     * Set by getPayment and read by its callbacks to close the dialog on success or failure.
     */
    LoadingDialog loadingDialog;

    public CommonHelper() {
    }

    /*****
     *  是否设置密码
     */
    public void requestIsSetPwd(Context context){
        // Without a token there is nothing to check, so no request is sent and the stored flag
        // keeps its last value.
        if (!AccountMgr.isLogin()){return;}
        IsSetPwdRequest req = new IsSetPwdRequest(context);
        req.setGetMethod(0,"");
        req.setListener(new BaseEngine.OnNetworkReqFinish() {
            @Override
            public void onSuccess(String response, Request<String> request) {
                // The reply is dropped if the captured context is null.
                if (context == null) {return;}
                try {
                    ResponseResult result = new Gson().fromJson(response,
                            new TypeToken<ResponseResult<Boolean>>() {}.getType());
                    // The stored flag changes only on a successful reply; failures and parse
                    // errors leave it as it was.
                    if (result.isSuccess()) {
                        AccountMgr.setIsPassWord((Boolean)result.data);
                    }
                }catch (JsonSyntaxException e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(VolleyError volleyError) {
            }
        });
        req.fetchDataByNetwork();
    }


    public void getPayment(Context context, String id, String mPlanId, PaymentDisplayRequest.CallBack cb){
        loadingDialog = new LoadingDialog(context);
        loadingDialog.setMessage("正在加载");
        loadingDialog.show();
        PaymentDisplayRequest paymentDisplayRequest = new PaymentDisplayRequest(context);
        // Both ids go into the query string exactly as given.
        paymentDisplayRequest.setGetMethod(0,"orderPurchaseId="+id+"&orderPlanId="+mPlanId);
        // CommonCallBack resolves PaymentDisplayBean from this anonymous subclass and does the
        // envelope parsing and the default error toast.
        paymentDisplayRequest.setListener(new CommonCallBack<PaymentDisplayBean>() {
            @Override
            public void onSuccess(PaymentDisplayBean data) {
                if (loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
                cb.onResponse(data);
            }

            @Override
            public void onFail(int err, String errMsg) {
                // Keeps the inherited toast before closing the dialog; cb is never called on
                // failure, so callers only hear about success.
                super.onFail(err, errMsg);
                if (loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
            }
        });

        paymentDisplayRequest.fetchDataByNetwork();
    }

    public void getSMScode(Context context,String phoneNumber, String type,CountDownTimer timer){
        GetCodeRequest getCodeRequest = new GetCodeRequest(context);
        GetCodeRequest.GetCodeParam param = new GetCodeRequest.GetCodeParam();
        param.phoneNumber = phoneNumber;
        param.type = type;
        getCodeRequest.setReqParams(param);
        getCodeRequest.setListener(new BaseEngine.OnNetworkReqFinish() {
            @Override
            public void onSuccess(String response, Request<String> request) {
                try{
                    ResponseResult result = new Gson().fromJson(response,ResponseResult.class);
                    if (result.isSuccess()) {
                        Toaster.show("验证码已发送！");
                        // The countdown starts only after the server confirms the code was sent,
                        // so a failed send leaves the timer idle; a null timer is allowed.
                        if (timer!=null){
                            timer.start();
                        }
                    }else{
                        Toaster.show(result.getErrorMessage());
                    }
                }catch (JsonSyntaxException e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(VolleyError volleyError) {
                // A transport failure shows a toast and never starts the timer.
                Toaster.show("网络状态不佳，请稍后重试");
            }
        });
        getCodeRequest.fetchDataByNetwork();
    }
}
