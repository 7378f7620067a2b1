// Stand-in for com.android.volley.toolbox.StringRequest of the Volley fork the app uses, with the
// fork's MyListener and its constructor taking the client's ClientInfo headers.
package com.android.volley.toolbox;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.telrazo.sijibao.utl.ClientInfo;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class StringRequest extends Request<String> {

    /** A listener that is also handed the request that answered. */
    public static abstract class MyListener<T> implements Response.Listener<T> {

        public abstract void onResponse(T response, Request<T> request);

        @Override
        public void onResponse(T response) {
            onResponse(response, null);
        }
    }

    private final Response.Listener<String> mListener;
    private final ClientInfo mClientInfo;

    public StringRequest(int method, String url, Response.Listener<String> listener,
                         Response.ErrorListener errorListener, ClientInfo clientInfo) {
        super(method, url, errorListener);
        mListener = listener;
        mClientInfo = clientInfo;
    }

    /** The ClientInfo's headers, when one was given. */
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return mClientInfo == null ? super.getHeaders() : mClientInfo.getHeadMap();
    }

    @Override
    protected void deliverResponse(String response) {
        if (mListener instanceof MyListener) {
            ((MyListener<String>) mListener).onResponse(response, this);
        } else {
            mListener.onResponse(response);
        }
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }
}
