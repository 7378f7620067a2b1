/*
 * String request, with caching switched off, that decodes the body using the response charset.
 * Unlike CacheStringRequest, it builds its cache entry from the server's own cache headers.
 * Headers come from ClientInfo when one is given. The Rop helpers build system parameters and add
 * a signature to them.
 */
package com.telrazo.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.telrazo.net.Rop;
import com.telrazo.sijibao.utl.ClientInfo;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class RopStringRequest extends Request<String> {
	private final Response.Listener<String> mListener;
	private final ClientInfo clientInfo;
	

	public RopStringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, ClientInfo clientInfo) {
		super(method, url, errorListener);
		this.mListener = listener;
		this.clientInfo = clientInfo;
		// With caching off, Volley neither reads a cached copy for this request nor stores its
		// response.
		setShouldCache(false);
	}

	@Override
    public Map<String, String> getHeaders() throws AuthFailureError {
	    if (clientInfo == null) {
	        return super.getHeaders();
	    } else {
	        // The ClientInfo map replaces Volley's default headers instead of being added to them.
	        return clientInfo.getHeadMap();
	    }
	}
	

    protected Map<String, String> getSysParams(String appKey, String method,
            String session) {
    	Rop rop = new Rop();
        return rop.getMap(appKey, method, session);
    }

    /**
     * Modifies and returns the same map. If Rop.getSign throws, the stack trace is printed and the
     * map is returned without a new "sign" value.
     */
    protected Map<String, String> sign(Map<String, String> params, String secret) {
        try {
        	 params.put("sign", Rop.getSign(params, secret));
        } catch (Exception e) {
            e.printStackTrace();
        }       
        return params;
    }
    
    public String updateUserSession(){
    	return "";
    }
    
	@Override
	protected void deliverResponse(String response) {
		// MyListener listeners receive this request along with the body; plain listeners get only
		// the string.
		if (mListener instanceof StringRequest.MyListener) {
			((StringRequest.MyListener) mListener).onResponse(response, this);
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
			// An unsupported charset from the headers falls back to the platform default charset.
			parsed = new String(response.data);
		}
		// The entry is built from the server's caching headers, but because caching is off, Volley
		// does not store it.
		return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
	}
}
