/*
 * Issues a request to the relationship/focusGoods endpoint, built on HttpTool.TOOL_URL, and
 * defines the paging and filter parameters that go with it.
 */
package com.norrera.coalunited.mall.request;

import android.content.Context;

import com.norrera.coalunited.base.BaseEngine;
import com.norrera.coalunited.base.BaseRequestParams;
import com.norrera.coalunited.util.HttpTool;

/**
 * 说明:关注的列表map
 */

public class AttentionGoodsRequest extends BaseEngine {

    public AttentionGoodsRequest(Context context) {
        super(context);
    }

    @Override
    protected String initUrl() {
        return HttpTool.TOOL_URL + "relationship/focusGoods";
    }


    /**
     * Holds the paging fields page and limit, a relationship state code and an orderBy string; the
     * ints default to 0 unless the caller sets them.
     */
    public static class AttentionParams extends BaseRequestParams {
        public int page;
        public int limit;
        public int state;//关系状态
        public String orderBy;
    }
}
