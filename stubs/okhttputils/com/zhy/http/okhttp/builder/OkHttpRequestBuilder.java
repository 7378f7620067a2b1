// Stand-in for com.zhy.http.okhttp.builder.OkHttpRequestBuilder (okhttputils).
package com.zhy.http.okhttp.builder;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Has no tag or id setters, unlike okhttputils' OkHttpRequestBuilder.
 */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {
    protected String url;
    protected Map<String, String> headers;
    protected Map<String, String> params;

    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    public T addHeader(String key, String val) {
        if (headers == null) {
            headers = new LinkedHashMap<String, String>();
        }
        headers.put(key, val);
        return (T) this;
    }
}
