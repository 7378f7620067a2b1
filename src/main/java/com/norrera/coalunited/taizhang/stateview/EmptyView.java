/*
 * Factory that StateLayout calls to build its no-data view: the shared EmptyView widget with a
 * fixed hint, created in whatever context the caller passes.
 */
package com.norrera.coalunited.taizhang.stateview;

import android.content.Context;
import android.view.View;

/**
 * StateLayout 无数据时显示的视图, 在 StateLayout 的 Context 里创建
 */
public class EmptyView {

    public View createView(Context context) {
        com.norrera.coalunited.view.EmptyView view = com.norrera.coalunited.view.EmptyView.build(context);
        view.setHint("暂无数据");
        return view;
    }
}
