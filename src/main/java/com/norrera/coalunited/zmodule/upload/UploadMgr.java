/*
 * Uploads one local file with client headers through the OkHttp wrapper, then parses the JSON
 * reply and reports the result to an UploadCallBack. upload builds and starts the request and
 * returns before the reply arrives. The tag passed to upload is the same one cancle uses to cancel
 * that request, so a caller that wants to cancel must keep the tag.
 */
package com.norrera.coalunited.zmodule.upload;

import android.text.TextUtils;

import com.norrera.coalunited.bean.MYClientInfo;
import com.norrera.coalunited.util.HttpTool;
import com.google.gson.Gson;
import com.norrera.coalunited.util.LogUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

public class UploadMgr {
    private static MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
    public static final String UPLOAD_SERVICE = "common/api/file/upload";


    public static void upload(String fileUrl, final UploadCallBack uploadCallBack, Object tag) {
        // A null or empty path returns at once, and the callback is never called, so callers get
        // no failure report for it.
        if (TextUtils.isEmpty(fileUrl)) {
            return;
        }
        // The target URL is HttpTool.UPLOAD_URL with UPLOAD_SERVICE appended, and new headers are
        // built for each call.
        PostPhotoRequest build = new PostPhotoRequest(HttpTool.UPLOAD_URL + UPLOAD_SERVICE, fileUrl, getHeaders(), tag);
        build.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                LogUtils.d("upload onError" + e.getMessage());
                // Every transport error becomes code -1 with a fixed message; the exception text
                // is only logged.
                uploadCallBack.onFail(-1, "网络连接异常");
            }

            @Override
            public void onResponse(String s, int i) {
                LogUtils.d("upload onResponse" + s);
                if (TextUtils.isEmpty(s)) {
                    uploadCallBack.onFail(-1, "服务器未知异常");
                    return;
                }
                // A non-empty body is read as UploadReponse. On success, only the file URI inside
                // its data reaches the caller.
                UploadReponse reponse = new Gson().fromJson(s, UploadReponse.class);
                if (reponse.isSuccess()) {
                    String fUrl = reponse.getData().getFileUri();
                    uploadCallBack.onSuccess(fUrl);
                } else {
                    // A server-side failure passes on the server's own code and message unchanged.
                    uploadCallBack.onFail(reponse.getCode(), reponse.getMessage());
                }
            }
        });
    }

    /**
     * Builds a new MYClientInfo on each upload and uses its header map as the request headers.
     */
    private static Map<String, String> getHeaders() {
        MYClientInfo clientInfo = new MYClientInfo();
        return clientInfo.getHeadMap();
    }

    public static void cancle(Object tag) {
        OkHttpUtils.getInstance().cancelTag(tag);
    }
}
