/*
 * The common contract of ListPresent, LoadPresent and SubmitPresent, each of which holds one model
 * and one view.
 */
package com.zhangbo.zlibrary.mvpbase;

/**
 * Binds a model to a view. Order of use: setModel, setView, build, then refresh as often as
 * needed. build never loads. dettchView drops the view; results that arrive later are ignored.
 */
public interface IPresent<T> {

    void setModel(IModel<T> model);

    void setView(IViewAdapter<T> view);

    void build();

    void refresh();

    void dettchView();
}
