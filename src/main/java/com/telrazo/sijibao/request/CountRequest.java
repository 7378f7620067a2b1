/*
 * Sends a signed ParmCount as a JSON POST through the shared Volley queue. The body is built
 * inside getBody, so its sequence and mac are fresh at send time. Both the success and error
 * listeners only log what they receive.
 */
package com.telrazo.sijibao.request;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.telrazo.sijibao.utl.ClientInfo;
import com.telrazo.volley.BaseVolley;

import java.io.UnsupportedEncodingException;

public class CountRequest {
	public Context context;
    public CountRequest(Context context){
    	this.context = context;
    }
	public void request(final String uid,String url,final String key,final String app_code,final String deviceCode) {
		RequestQueue mQueue = BaseVolley.getRequestQueue(context);
		StringRequest request = new StringRequest(Method.POST, url,RequestOkListener(), RequestErrorListener(), ClientInfo.build(context)) {
			@Override
			public byte[] getBody() throws AuthFailureError {
				// ParmCount takes (key, uid, app_code, device_id), so the arguments are reordered
				// here relative to request's parameters.
				ParmCount parm = new ParmCount(key,uid,app_code,deviceCode);
				Gson gson = new Gson();
				String requests = gson.toJson(parm);
				Log.i("ParmCount", requests);
				byte[] body = null;
				try {
					body = requests.getBytes("utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				return body;
			}

			@Override
			public String getBodyContentType() {
				return "application/json;charset=utf-8";
			}
		};
		request.setTag(this);
		// An 8 second timeout with no retries.
		request.setRetryPolicy(new DefaultRetryPolicy(8 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		mQueue.add(request);
		
	}
	private Response.ErrorListener RequestErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				Log.i("CountRequest", volleyError.toString());
		
			}
		};
	}
	private Response.Listener<String> RequestOkListener() {
		return new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				// The response is logged and nothing else is done with it.
				Log.i("CountRequest", response);	
			}
		};
	}
}
