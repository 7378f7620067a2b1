/*
 * Uploads a file and reports the outcome through a callback, by one of two routes chosen by the
 * constructor. The first is a blocking client reached by ip and port, run on a new thread with the
 * result posted back to the main looper. The second is a Volley multipart POST to an HTTP url,
 * whose JSON reply is parsed into Result. Each upload method returns silently, without calling the
 * listener, when its route's address is missing.
 */
package com.telrazo.net;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.MultiPartRequest;
import com.android.volley.toolbox.HttpHeaderParser;
import com.norrera.file.client.FileUploadBlockClient;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.telrazo.sijibao.utl.ClientInfo;
import com.telrazo.sijibao.utl.FileIOUtils;
import com.telrazo.volley.BaseVolley;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.Map;

public class FileUpload {
    public int port;
    public String ip;
    public String url;
    public String usercode;
    public String fileType;
    FileUploadBlockClient client;

    /**
     * Sets up the ip/port route used by both upload methods; url stays null, so uploadhttp does
     * nothing on an instance built this way.
     */
    public FileUpload(String usercode, String fileType, String ip, int port) {
        super();
        this.usercode = usercode;
        this.fileType = fileType;
        this.ip = ip;
        this.port = port;

    }

    /**
     * Sets up the HTTP route; ip stays null, so both upload methods return at once on an instance
     * built this way.
     */
    public FileUpload(String usercode, String fileType, String url) {
        super();
        this.usercode = usercode;
        this.fileType = fileType;
        this.url = url;
    }

    // 回调监听
    public interface FileUploadListener {
        void success(String url);

    }

    /**
     * success carries the uploaded file's address and fail a message that may be empty; on the
     * HTTP route progress is a percent from 0 to 99.
     */
    public interface FileUploadListener2 {
        void success(String url);

        void fail(String errormsg);

        void progress(int p);

    }

    /**
     * Any exception is swallowed and success still runs with a null url, so the caller must read
     * null as a failed upload.
     */
    @Deprecated
    public void upload(final Context context, final File file, final boolean isZip, final FileUploadListener listener) {
        if (ip == null) {
            return;
        }

        new Thread(new Runnable() {

            @Override
            public void run() {

                FileUploadBlockClient client = new FileUploadBlockClient(ip, port);


                byte[] fileData = FileIOUtils.toBytes(file);

                String attachmentId = null;
                // The name joins user code, current milliseconds and type; for example usercode
                // ab, millis 123 and type jpg give ab123.jpg.
                String fileName = usercode + System.currentTimeMillis() + "." + fileType;
                try {
                    attachmentId = client.upload(fileData, usercode, "sijibao", fileType, fileName, isZip,
                            null);
                } catch (Exception e) {
                    e.getMessage();
                    attachmentId = null;
                }
                final String url = attachmentId;
                // The upload runs off the main thread, so the callback is posted to the context's
                // main looper, where listeners may update views.
                Handler mainHandler = new Handler(context.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.success(url);

                    }
                });
            }
        }).start();
    }


    public void uploadhttp(final Context context, final File file, final boolean isZip,
                           final FileUploadListener2 listener) {
        // Both checks return without calling the listener, so a null or non-http url gives no
        // callback at all.
        if (url == null) {
            return;
        }
        if (!url.startsWith("http")) {
            return;
        }

        RequestQueue queue = BaseVolley.getRequestQueue(context);
        MultiPartRequest<String> r = new MultiPartRequest<String>(Request.Method.POST, url, RequestOkListener(listener),
                RequestErrorListener(listener)) {

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                String parsed;
                try {
                    // Decodes with the charset named in the response headers, and falls back to
                    // the platform default when that name is unsupported.
                    parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                } catch (UnsupportedEncodingException e) {
                    parsed = new String(response.data);
                }
                return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Headers are rebuilt from ClientInfo each time Volley asks for them.
                ClientInfo info = ClientInfo.build(context);
                return info.getHeadMap();
            }

        };

        // An existing file is attached as part "file" with a 30 s timeout; otherwise no part is
        // sent and the timeout is 5 s. Both policies use zero retries, so a timed-out upload fails
        // instead of being sent again.
        if (file != null && file.exists()) {
            r.addFile("file", file.getAbsolutePath());
            r.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));
        } else {
            r.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1.0f));
        }

        // Tagging with this instance lets queue.cancelAll(this) drop the pending requests it
        // started.
        r.setTag(this);
        r.setOnProgressListener(new Response.ProgressListener() {

            @Override
            public void onProgress(long transferredBytes, long totalSize) {
                // Percent of bytes sent, capped at 99 so that 100 is not reported before the reply
                // is parsed; for example 512 of 1024 bytes gives 50.
                int p = (int) (100 * transferredBytes / totalSize);
                if (p > 99)
                    p = 99;
                listener.progress(p);
            }
        });
        queue.add(r);

    }

    /**
     * Every Volley error, timeouts included, becomes the same fixed failure message.
     */
    private Response.ErrorListener RequestErrorListener(final FileUploadListener2 listener) {
        return new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                listener.fail("文件上传失败");

            }
        };
    }

    private Response.Listener<String> RequestOkListener(final FileUploadListener2 listener) {
        return new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.i("FileUP", response);
                // An empty body or malformed JSON fails with an empty message. A parsed reply
                // succeeds only when code is 0 and data is present; otherwise the reply's message
                // is passed to fail.
                if (TextUtils.isEmpty(response)) {
                    listener.fail("");
                } else {
                    try {
                        Gson gson = new Gson();

                        Result result = gson.fromJson(response, Result.class);
                        if (result.code == 0 && result.data != null) {
                            listener.success(result.data.fileUri);
                        } else {
                            listener.fail(result.message);

                        }
                    } catch (JsonSyntaxException e) {
                        listener.fail("");
                    }
                }
            }
        };
    }

    /**
     * Works like the deprecated upload but uses separate success and fail callbacks, and also
     * hands the listener to the block client.
     */
    public void upload(final Context context, final File file, final boolean isZip,
                       final FileUploadListener2 listener) {

        if (ip == null) {
            return;
        }

        new Thread(new Runnable() {

            @Override
            public void run() {

                FileUploadBlockClient client = new FileUploadBlockClient(ip, port);


                byte[] fileData = FileIOUtils.toBytes(file);

                String attachmentId = null;
                String fileName = usercode + System.currentTimeMillis() + "." + fileType;
                String msg = null;
                try {
                    attachmentId = client.upload(fileData, usercode, "sijibao", fileType, fileName, isZip,
                            listener);
                } catch (Exception e) {
                    // An exception with no message gets the fixed failure text, so fail has
                    // something to show.
                    msg = TextUtils.isEmpty(e.getMessage()) ? "文件上传失败" : e.getMessage();
                    attachmentId = null;
                }
                final String msgfinal = msg;
                final String url = attachmentId;
                Handler mainHandler = new Handler(context.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A non-empty id wins. If the client returned null or empty without
                        // throwing, msg is null too and neither callback runs.
                        if (!TextUtils.isEmpty(url)) {
                            listener.success(url);
                        } else if (!TextUtils.isEmpty(msgfinal)) {
                            listener.fail(msgfinal);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Shape of the HTTP JSON reply: code 0 means success, and data.fileUri is the address handed
     * to success.
     */
    public class Result {
        public int code;
        public String message;
        public Data data;

        public class Data {
            public String fileUri;
        }
    }
}
