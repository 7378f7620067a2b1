/*
 * Posts a signed Parm as JSON through the shared Volley queue and feeds the answer into the push
 * message queue. getBody builds the Parm only when Volley asks for the body, so the sequence
 * number and mac are created at send time. A successful response is parsed into CheckMsg, and each
 * entry of data.list is converted with toMessage and added to MessageDispatcher's queue in list
 * order. Errors are only logged.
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
import com.telrazo.push.rop.MessageDispatcher;
import com.telrazo.sijibao.bean.CheckMsg;
import com.telrazo.sijibao.utl.ClientInfo;
import com.telrazo.volley.BaseVolley;

import java.io.UnsupportedEncodingException;

public class CheckRequest {
	public Context context;
    public CheckRequest(Context context){
    	this.context = context;
    }
	public void request(final String uid,String url,final String key,final String deviceCode ,final String appCode) {
		RequestQueue mQueue = BaseVolley.getRequestQueue(context);
		StringRequest request = new StringRequest(Method.POST, url,RequestOkListener(), RequestErrorListener(), ClientInfo.build(context)) {
			@Override
			public byte[] getBody() throws AuthFailureError {
				// Argument order matches Parm(uid, key, device_id, app_code), which differs from
				// the order of request's own parameters.
				Parm parm = new Parm(uid,key,deviceCode,appCode);
				Gson gson = new Gson();
				String requests = gson.toJson(parm);
				Log.i("CheckRequest", requests);
				byte[] body = null;
				try {
					// If the encoding call fails, the body stays null and the request goes out
					// without content.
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
		// Tagging with this lets callers cancel every request made by this object through the
		// queue's cancelAll(tag).
		request.setTag(this);
		// The 8 second timeout with zero retries means a slow or failed call is reported to the
		// error listener once and not resent.
		request.setRetryPolicy(new DefaultRetryPolicy(8 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		mQueue.add(request);
		
	}
	private Response.ErrorListener RequestErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				Log.i("CheckRequest", volleyError.toString());
		
			}
		};
	}
	private Response.Listener<String> RequestOkListener() {
		return new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Log.i("CheckRequest", response);
				CheckMsg result = CheckMsg.fromJson(response);
				
				// 结果、data 或 list 为空时不分发
				if (result != null) {
					// In effect, dispatch happens only when result, data and data.list are all
					// non-null, whatever success says.
					if (result.success || result.data != null){
					
                      if(result.data != null && result.data.list!=null){
						for (int i = 0; i < result.data.list.size(); i++) {					                
							MessageDispatcher.getMessageQueue(context).add(result.data.list.get(i).toMessage());
						}
                      }
					}
				}

			}
		};
	}
}
