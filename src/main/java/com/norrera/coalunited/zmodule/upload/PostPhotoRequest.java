/*
 * Builds an OkHttp POST whose body is a multipart form holding one image file. The superclass
 * handles the url, headers and tag; this class supplies the body and the method.
 */
package com.norrera.coalunited.zmodule.upload;

import com.zhy.http.okhttp.request.OkHttpRequest;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * multipart/form-data 上传一张图片(表单字段 file), 带请求头和 tag
 */
public class PostPhotoRequest extends OkHttpRequest {

    private static final MediaType MEDIA_TYPE_IMAGE = MediaType.parse("image/*");
    private String filePath;

    public PostPhotoRequest(String url, String filePath, Map<String, String> headers, Object tag) {
        super(url, tag, headers, 0);
        this.filePath = filePath;
    }

    @Override
    protected RequestBody buildRequestBody() {
        File file = new File(filePath);
        return new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MEDIA_TYPE_IMAGE, file))
                .build();
    }

    @Override
    protected Request buildRequest(RequestBody requestBody) {
        return builder.post(requestBody).build();
    }
}
