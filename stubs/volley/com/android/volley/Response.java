// Stand-in for com.android.volley.Response of the Volley fork the app uses (with its ProgressListener).
package com.android.volley;

import com.android.volley.error.VolleyError;

public class Response<T> {

    public interface Listener<T> {
        void onResponse(T response);
    }

    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }

    /** Upload progress of a MultiPartRequest, called on the main thread. */
    public interface ProgressListener {
        void onProgress(long transferredBytes, long totalSize);
    }

    /**
     * cacheEntry is dropped here; Volley keeps it in the response so the queue can store it.
     */
    public static <T> Response<T> success(T result, Cache.Entry cacheEntry) {
        return new Response<T>(result, null);
    }

    public static <T> Response<T> error(VolleyError error) {
        return new Response<T>(null, error);
    }

    public final T result;
    public final VolleyError error;

    private Response(T result, VolleyError error) {
        this.result = result;
        this.error = error;
    }

    public boolean isSuccess() {
        return error == null;
    }
}
