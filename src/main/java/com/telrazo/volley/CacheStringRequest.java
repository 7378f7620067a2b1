/*
 * String request that decodes the body with the charset named in the response headers. It builds
 * its cache entry from the refreshed and expired offsets rather than from the server's cache
 * headers. Headers come from the given ClientInfo when one is present.
 */
package com.telrazo.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.telrazo.sijibao.utl.ClientInfo;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class CacheStringRequest extends Request<String> {
	private final Response.Listener<String> mListener;
	ClientInfo clientInfo;
	/**
	 * Millisecond offsets that HttpParser.parseIgnoreCacheHeaders adds to the current time. They
	 * stay 0 until setTime runs, which sets both to 1000.
	 */
	public int refreshed, expired;

	public CacheStringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, ClientInfo clientInfo) {
		super(method, url, errorListener);
		mListener = listener;
		this.clientInfo = clientInfo;
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		// A ClientInfo header map replaces Volley's default headers entirely rather than being
		// merged with them.
		if (clientInfo == null) {
			return super.getHeaders();
		} else {
			return clientInfo.getHeadMap();
		}
	}
	
	public void setTime(int refreshTime, int expireTime) {
		refreshed = 1000;
		expired = 1000;
	}

	@Override
	protected void deliverResponse(String response) {
		// MyListener listeners receive this request along with the body, so they can see which
		// request produced it; other listeners get only the string.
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
			// An unsupported header charset falls back to the platform default charset instead of
			// failing the request.
			parsed = new String(response.data);
		}
		return Response.success(parsed, HttpParser.parseIgnoreCacheHeaders(response, refreshed, expired));
	}
	/**
	 * Returning false means Volley's dispatcher does not store the entry built in
	 * parseNetworkResponse.
	 */
	@Override
	public boolean shouldCache() { 
		return false; 
	};

	
}
