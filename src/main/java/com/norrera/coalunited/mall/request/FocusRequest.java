/*
 * Sends a relationship/createFocus request. FocusParams carries the target id and a relationship
 * type string, and three static type strings sit beside those fields.
 */
package com.norrera.coalunited.mall.request;

import android.content.Context;

import com.norrera.coalunited.base.BaseEngine;
import com.norrera.coalunited.base.BaseRequestParams;
import com.norrera.coalunited.util.HttpTool;

public class FocusRequest extends BaseEngine {
    public FocusRequest(Context context) {
        super(context);
    }

    @Override
    protected String initUrl() {
        return HttpTool.TOOL_URL + "relationship/createFocus";
    }

    /**
     * targetId and relationshipType are the only instance fields; the caller sets both before
     * sending.
     */
    public static class FocusParams extends BaseRequestParams {
		public String targetId;

        /**
         * Static, non-final and shared by every instance, so assigning to one of these changes it
         * for all callers.
         */
        public static String CARRIER = "CARRIER";
        public static String COMPANY = "COMPANY";
        public static String Goods = "GOODS";

        public String relationshipType;

        public FocusParams() {
        }
    }
}
