/*
 * Request for a driver's historical location track, sent to protocol/findHislocation with a date
 * range, driver code and paging values held in Params.
 */
package com.norrera.coalunited.order.request;

import android.content.Context;

import com.norrera.coalunited.base.BaseEngine;
import com.norrera.coalunited.base.BaseRequestParams;
import com.norrera.coalunited.util.HttpTool;

/**
 * Description : 위탁운송 경로  <br/>
 */
public class OrderLocPathRequest extends BaseEngine {

    public static class Params extends BaseRequestParams {
        /**
         * beginDate : 시작날자
         * endDate : 끝 날자
         * page : 페이지넬호
         * limit : 페이지 사이즈
         * driverCode : 주차
         */

        public String beginDate;
        public String endDate;
        /**
         * page and limit are ints, so they are 0 when unset, while the String fields stay null.
         */
        public int page;
        public int limit;
        public String driverCode;
    }

    public OrderLocPathRequest(Context mContext) {
        super(mContext);
    }

    @Override
    protected String initUrl() {
        return HttpTool.TOOL_URL + "protocol/findHislocation";
    }
}
