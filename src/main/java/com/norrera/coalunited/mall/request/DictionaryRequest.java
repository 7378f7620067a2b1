/*
 * Points a BaseEngine request at common/getSysDictByTypes; the class only supplies the path
 * appended to HttpTool.TOOL_URL.
 */
package com.norrera.coalunited.mall.request;

import android.content.Context;

import com.norrera.coalunited.base.BaseEngine;
import com.norrera.coalunited.util.HttpTool;

/**
 * 说明:字典数据 用户商城筛选条件字段
 */

public class DictionaryRequest extends BaseEngine {
    public DictionaryRequest(Context context) {
        super(context);
    }

    @Override
    protected String initUrl() {
        return HttpTool.TOOL_URL+"common/getSysDictByTypes";
    }
}
