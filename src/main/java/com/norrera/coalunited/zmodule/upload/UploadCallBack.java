/*
 * Receives an upload's result: the stored file URI, or a failure code and message.
 */
package com.norrera.coalunited.zmodule.upload;

public interface UploadCallBack {

    void onSuccess(String datas);

    void onFail(int code, String msg);

}
