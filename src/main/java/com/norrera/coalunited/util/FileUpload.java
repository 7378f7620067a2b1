/*
 * Uploads one file as a multipart POST through a shared Volley queue and reports the outcome
 * through FileUploadListener2. uploadhttp builds the request with a raw-string parser and
 * per-request client headers, and attaches the file only if it exists. RequestOkListener parses
 * the body as UploadReponse and calls success with the file URI or fail with a message.
 * RequestErrorListener turns Volley errors into a message. Progress is reported as a percentage
 * capped at 99.
 */
package com.norrera.coalunited.util;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.android.volley.error.VolleyErrorHelper;
import com.android.volley.request.MultiPartRequest;
import com.android.volley.toolbox.HttpHeaderParser;
import com.norrera.coalunited.base.MyApp;
import com.norrera.coalunited.bean.MYClientInfo;
import com.norrera.coalunited.zmodule.upload.UploadReponse;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.telrazo.volley.BaseVolley;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.Map;

public class FileUpload {

    public static final String UPLOAD_SERVICE = "common/api/file/upload";

    public String url;

    public FileUpload(String url) {
        this.url = url;
    }

    public void uploadhttp(final Context context, File file, boolean showDialog, final FileUploadListener2
            listener) {
        // A null base url, or one not starting with "http", returns without calling the listener.
        if (url == null) return;
        if (!url.startsWith("http")) {
            return;
        }

        RequestQueue mPicRequestQueue = BaseVolley.getRequestQueue(context);
        // The base url and the fixed path are joined with no separator, so the base must end with
        // a slash, e.g. ".../api/" gives ".../api/common/api/file/upload".
        MultiPartRequest<String> req = new MultiPartRequest<String>(Request.Method.POST, url+UPLOAD_SERVICE, RequestOkListener(listener),
                RequestErrorListener(listener)) {
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                String parsed;
                try {
                    // Decodes with the charset from the response Content-Type; an unsupported
                    // charset falls back to the platform default.
                    parsed = new String(response.data, HttpHeaderParser.parseCharset(response
                            .headers));

                } catch (UnsupportedEncodingException e) {
                    parsed = new String(response.data);
                }
                return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));

            }

            @Override
            public Map<String, String> getHeaders() {
                // Headers are built fresh from MYClientInfo each time Volley asks for them.
                return new MYClientInfo(context).getHeadMap();
            }

        };

        // With an existing file, the timeout is 30 s; otherwise the request goes out with no file
        // part and a 5 s timeout. Zero retries means a timed-out upload is never resent.
        if (file != null && file.exists()) {
            req.addFile("file", file.getAbsolutePath());
            req.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy
                    .DEFAULT_BACKOFF_MULT));
        } else {
            req.setRetryPolicy(new DefaultRetryPolicy(5000, 0, DefaultRetryPolicy
                    .DEFAULT_BACKOFF_MULT));
        }

        // Tagging with this instance lets a caller cancel its requests through the queue by that
        // tag.
        req.setTag(this);
        req.setOnProgressListener(new Response.ProgressListener() {

            @Override
            public void onProgress(long transferredBytes, long totalSize) {
                // Multiplying before dividing keeps integer precision, e.g. 512 of 1024 bytes
                // gives 51200 / 1024 = 50.
                int temp = (int) ((transferredBytes * 100) / totalSize);
                if (temp > 99) temp = 99;
                listener.progress(temp);
            }

        });
        mPicRequestQueue.add(req);
    }


    private Response.ErrorListener RequestErrorListener(final FileUploadListener2 listener) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.fail(VolleyErrorHelper.getMessage(error, MyApp.getContext()));

            }
        };
    }

    private Response.Listener<String> RequestOkListener(final FileUploadListener2 listener) {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String res) {
                LogUtils.d("uploadResponse==" + res);

                // An empty body and unparseable JSON both end in the same generic failure message.
                if (TextUtils.isEmpty(res)) {
                    listener.fail("服务器未知异常");
                } else {
                    try {
                        UploadReponse response = new Gson().fromJson(res, UploadReponse.class);
                        // Success needs code 0 and a non-null data object; any other code reports
                        // the server's message.
                        if (response.getCode() == 0 && response.getData() != null) {
                            listener.success(response.getData().getFileUri());
                        } else {
                            listener.fail(response.getMessage());
                        }
                    } catch (JsonSyntaxException e) {
                        listener.fail("服务器未知异常");
                    }
                }
            }
        };
    }


    public interface FileUploadListener2 {
        void success(String filePath);

        void fail(String errorMsg);

        void progress(int present);
    }

    public interface FileUploadListener {
        void success(String filePath);
    }

}
