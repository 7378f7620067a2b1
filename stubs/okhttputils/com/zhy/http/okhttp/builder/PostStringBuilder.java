// Stand-in for com.zhy.http.okhttp.builder.PostStringBuilder (okhttputils): a POST whose body is
// the given string.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.PostStringRequest;
import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.MediaType;

public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {
    private String content;
    private MediaType mediaType;

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public RequestCall build() {
        // Tag is null and id is 0 here; the library passes the builder's tag and id.
        return new PostStringRequest(url, null, headers, content, mediaType, 0).build();
    }
}
