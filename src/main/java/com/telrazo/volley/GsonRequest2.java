/*
 * Request that turns a response body into an instance of the given class with Gson and passes it
 * to the listener. The main constructor switches caching off, and both shorter constructors
 * delegate to it with POST. Helpers build a Rop system-parameter map and add a "sign" entry
 * computed by Rop from the params and a secret.
 */
package com.telrazo.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.ParseError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.telrazo.net.Rop;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class GsonRequest2<T> extends Request<T> {
    private final Gson mGson;
    private final Class<T> mClazz;
    private final Response.Listener<T> mListener;

    public GsonRequest2(int method, String url, Class<T> clazz, Response.Listener<T> listener,
            Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mClazz = clazz;
        mListener = listener;
        mGson = new Gson();
        setShouldCache(false);
        
    }

    public GsonRequest2(String url, Class<T> clazz, Response.Listener<T> listener,
            Response.ErrorListener errorListener) {
        this(Method.POST,url, clazz, listener, errorListener);
    }

    /**
     * Same effect as the two-argument URL constructor: newMeth is used as the URL and sent as a
     * POST. Only the argument order differs.
     */
    public GsonRequest2(Class<T> clazz, String newMeth, Response.Listener<T> listener,
            Response.ErrorListener errorListener) {
        this(Method.POST,newMeth, clazz, listener,
                errorListener);
    }   

    protected Map<String, String> getSysParams(String appKey, String newMeth,
            String session) {
        Rop rop = new Rop();
        return rop.getMap(appKey, newMeth, session);
    }

    /**
     * Modifies and returns the caller's map. If getSign throws, the exception is printed and the
     * map comes back without a new "sign" value.
     */
    protected Map<String, String> sign(Map<String, String> params, String secret) {
        try {
            Rop rop = new Rop();
            params.put("sign", rop.getSign(params, secret));
        } catch (Exception e) {
            e.printStackTrace();
        }       
        return params;
    }
    @Override
    protected void deliverResponse(T response) {
        mListener.onResponse(response);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The body is decoded with the charset named in the response headers before being
            // handed to Gson.
            String json = new String(response.data,HttpHeaderParser.parseCharset(response.headers));
            // A null cache entry means nothing from this response is written to the cache. An
            // empty body makes fromJson return null, which is then delivered as a successful
            // result.
            return Response.success(mGson.fromJson(json, mClazz),null);
        } catch (UnsupportedEncodingException e) {
            // A bad charset or malformed JSON becomes a ParseError, which reaches the error
            // listener instead of deliverResponse.
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }
}
