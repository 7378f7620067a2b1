/*
 * Handler base that ignores onBefore, shows a failure's error text as a toast, and leaves
 * onSuccess to subclasses.
 */
package com.norrera.coalunited.zmodule.mvpbase;

import com.norrera.coalunited.util.Toaster;
import com.zhangbo.zlibrary.mvpbase.IHandler;

public abstract class IHandlerImp<T> implements IHandler<T> {

    @Override
    public void onBefore() {

    }

    @Override
    public void onFail(int httpCode, String errorDes) {
        Toaster.show(errorDes);
    }
}
