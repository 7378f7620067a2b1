/*
 * Adapts IViewAdapter to a success/fail pair: bindData forwards to success, and SubmitPresent
 * recognises this type to call fail.
 */
package com.zhangbo.zlibrary.mvpbase;

/**
 * View for SubmitPresent with a failure hook. On failure the presenter calls fail only, so the
 * message is shown by fail itself.
 */
public abstract class SubmitCallBack<T> implements IViewAdapter<T> {

    public abstract void success(T data);

    public abstract void fail(int code, String msg);

    @Override
    public void bindData(T data) {
        success(data);
    }
}
