/*
 * Endpoint holder for deleting a company user; it carries no parameter type of its own.
 */
package com.norrera.coalunited.me.request;

import android.content.Context;

import com.norrera.coalunited.base.BaseEngine;
import com.norrera.coalunited.util.HttpTool;

public class DeleteTraderRequest extends BaseEngine {
    public DeleteTraderRequest(Context context) {
        super(context);
    }

    @Override
    protected String initUrl() {
        // Appended to the base URL with no separator added.
        return HttpTool.TOOL_URL + "company/user/delete";
    }
}
