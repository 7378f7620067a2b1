/*
 * Plain holder for a server reply, filled through its public fields. The getters return the fields
 * exactly as stored, and status has no getter, so it is read directly.
 */
package com.norrera.coalunited.util;

/**
 * 接口返回的统一结构
 * {"status":200,"success":true,"errorMessage":"","data":...}; status 401 = token过期
 */
public class ResponseResult<T> {

    public int status;

    public boolean success;

    public String errorMessage;

    public T data;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
