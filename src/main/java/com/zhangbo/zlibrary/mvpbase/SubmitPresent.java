/*
 * Runs an IModel as a one-shot submit. refresh creates the dialog on first use, shows it and
 * starts the request, and the reply dismisses it and goes to the view. A counter makes replies
 * from overridden calls, or replies that arrive after dettchView, do nothing.
 */
package com.zhangbo.zlibrary.mvpbase;

import android.content.Context;
import android.widget.Toast;

import com.zhangbo.zlibrary.widget.LoadingDialog;

/**
 * Runs one request behind a LoadingDialog that cannot be cancelled. On failure a SubmitCallBack
 * gets fail; any other view gets a toast of the message.
 */
public class SubmitPresent<T> implements IPresent<T> {

    private Context mContext;
    private LoadingDialog mDialog;
    private IModel<T> mModel;
    private IViewAdapter<T> mView;
    private int mRequestId;

    public SubmitPresent(Context context) {
        mContext = context;
    }

    @Override
    public void setModel(IModel<T> model) {
        mModel = model;
    }

    @Override
    public void setView(IViewAdapter<T> view) {
        mView = view;
    }

    @Override
    public void build() {
        // Creates the dialog once; later calls keep the same instance.
        if (mDialog != null) return;
        mDialog = new LoadingDialog(mContext);
        mDialog.setCancelable(false);
    }

    @Override
    public void refresh() {
        if (mModel == null || mView == null) return;
        // Called here so that refresh works without an explicit build.
        build();
        mDialog.show();
        // A second refresh before the first reply makes that reply stale; the dialog then stays up
        // until the second request answers.
        final int id = ++mRequestId;
        mModel.refresh(new IHandler<T>() {
            @Override
            public void onBefore() {
            }

            @Override
            public void onSuccess(T data) {
                if (id != mRequestId || mView == null) return;
                mDialog.dismiss();
                mView.bindData(data);
            }

            @Override
            public void onFail(int httpCode, String errorDes) {
                if (id != mRequestId || mView == null) return;
                mDialog.dismiss();
                // A SubmitCallBack gets fail for every failure, even with an empty message; other
                // views see a toast only when there is text.
                if (mView instanceof SubmitCallBack) {
                    ((SubmitCallBack<T>) mView).fail(httpCode, errorDes);
                } else if (errorDes != null && errorDes.length() > 0) {
                    Toast.makeText(mContext, errorDes, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void dettchView() {
        mRequestId++;
        mView = null;
        // Closes a dialog left open by a request whose reply will now be ignored.
        if (mDialog != null && mDialog.isShowing()) mDialog.dismiss();
    }
}
