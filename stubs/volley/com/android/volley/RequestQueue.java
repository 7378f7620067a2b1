// Stand-in for com.android.volley.RequestQueue of the Volley fork the app uses: each request is sent
// with HttpURLConnection on a worker thread; results, errors and upload progress are delivered on
// the main thread. No response cache is kept: every request goes to the network.
package com.android.volley;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.error.AuthFailureError;
import com.android.volley.error.NoConnectionError;
import com.android.volley.error.ServerError;
import com.android.volley.error.TimeoutError;
import com.android.volley.error.VolleyError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestQueue {

    /** Indexed by Request.Method. */
    private static final String[] METHODS = {"GET", "POST", "PUT", "DELETE"};

    private final ExecutorService mExecutor = Executors.newFixedThreadPool(4);
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Sending starts at once and nothing here can cancel it; Volley's queue, by contrast, drops
     * delivery for requests cancelled through cancel() or cancelAll(tag).
     */
    public <T> Request<T> add(final Request<T> request) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Response<T> response;
                try {
                    response = request.parseNetworkResponse(perform(request));
                } catch (VolleyError e) {
                    response = Response.error(e);
                } catch (RuntimeException e) {
                    response = Response.error(new VolleyError(e));
                }
                final Response<T> r = response;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (r.isSuccess()) {
                            request.deliverResponse(r.result);
                        } else {
                            request.deliverError(r.error);
                        }
                    }
                });
            }
        });
        return request;
    }

    /** Sends until a 2xx answer arrives; timeouts and 401/403 are retried as the policy allows. */
    private NetworkResponse perform(Request<?> request) throws VolleyError {
        RetryPolicy policy = request.getRetryPolicy();
        while (true) {
            NetworkResponse response;
            try {
                response = send(request, policy.getCurrentTimeout());
            } catch (SocketTimeoutException e) {
                policy.retry(new TimeoutError());
                continue;
            } catch (IOException e) {
                throw new NoConnectionError(e);
            }
            int status = response.statusCode;
            if (status >= 200 && status < 300) {
                return response;
            }
            if (status == 401 || status == 403) {
                policy.retry(new AuthFailureError(response));
                continue;
            }
            // A 304 also ends up here; Volley's BasicNetwork instead answers a 304 from the cached
            // entry.
            throw new ServerError(response);
        }
    }

    private NetworkResponse send(Request<?> request, int timeoutMs) throws IOException, AuthFailureError {
        HttpURLConnection conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        try {
            conn.setConnectTimeout(timeoutMs);
            conn.setReadTimeout(timeoutMs);
            conn.setUseCaches(false);
            conn.setRequestMethod(METHODS[request.getMethod()]);
            for (Map.Entry<String, String> h : request.getHeaders().entrySet()) {
                conn.setRequestProperty(h.getKey(), h.getValue());
            }
            int method = request.getMethod();
            byte[] body = method == Request.Method.POST || method == Request.Method.PUT ? request.getBody() : null;
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", request.getBodyContentType());
                conn.setFixedLengthStreamingMode(body.length);
                OutputStream out = conn.getOutputStream();
                for (int off = 0; off < body.length; off += 8192) {
                    int n = Math.min(8192, body.length - off);
                    out.write(body, off, n);
                    postProgress(request.mProgressListener, off + n, body.length);
                }
                out.close();
            }
            int status = conn.getResponseCode();
            if (status == -1) {
                throw new IOException("no response code");
            }
            InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    data.write(buf, 0, n);
                }
                in.close();
            }
            Map<String, String> headers = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
            for (Map.Entry<String, List<String>> h : conn.getHeaderFields().entrySet()) {
                if (h.getKey() != null && !h.getValue().isEmpty()) {
                    headers.put(h.getKey(), h.getValue().get(0));
                }
            }
            return new NetworkResponse(status, data.toByteArray(), headers);
        } finally {
            conn.disconnect();
        }
    }

    private void postProgress(final Response.ProgressListener listener, final long done, final long total) {
        if (listener == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onProgress(done, total);
            }
        });
    }
}
