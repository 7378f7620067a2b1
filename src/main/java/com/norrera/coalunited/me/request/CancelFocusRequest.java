/*
 * Endpoint holder for deleting a focus relationship by condition; BaseEngine does the actual
 * request work.
 */
package com.norrera.coalunited.me.request;

import android.content.Context;

import com.norrera.coalunited.base.BaseEngine;
import com.norrera.coalunited.util.HttpTool;

public class CancelFocusRequest extends BaseEngine {
    public CancelFocusRequest(Context context) {
        super(context);
    }

    @Override
    protected String initUrl() {
        // Only this path distinguishes the class from its sibling requests.
        return HttpTool.TOOL_URL + "relationship/deleteFocusByCondition";
    }
}
