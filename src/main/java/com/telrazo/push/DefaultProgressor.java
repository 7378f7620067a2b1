/*
 * Fallback message handler that stores the message and context given to init and posts the message
 * to the event bus wrapped in a MessageEvent. Every other hook returns a neutral value: no
 * caching, no notification, no extras, no result intent and no custom sound. init must run before
 * getTitle or sendByBus, because both read the stored fields.
 */
package com.telrazo.push;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.telrazo.sijibao.bean.Message;
import com.telrazo.sijibao.event.MessageEvent;
import com.telrazo.sijibao.utl.BusProvider;

public class DefaultProgressor implements MsgProgress {

    protected Context context;

    protected Message message;

    @Override
    public void init(Message message, Context context) {
        this.context = context;
        this.message = message;
    }


    @Override
    public void progressBody() {
    }

    @Override
    public void sendByBus() {
        BusProvider.getInstance().post(new MessageEvent(message));
    }

    @Override
    public String getTitle() {
        // The title is the label of this app's own package, read from the package manager. If
        // looking up that package fails, the stack trace is printed and a fixed fallback label is
        // returned.
        final PackageManager pm = context.getPackageManager();
        ApplicationInfo ai;
        try {
            ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            final String title = pm.getApplicationLabel(ai).toString();
            return title;
        } catch (final PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "司机宝";
        }
    }

    @Override
    public String getHoldCode() {
        // The dispatcher passes this value with the message to the database only when isUsed is
        // true, and here isUsed is false.
        return "";
    }

    @Override
    public String getContentText() {
        return "请更新司机宝";
    }

    @Override
    public Bundle getParms() {
        return null;
    }

    @Override
    public boolean isUsed() {
        return false;
    }

    @Override
    public boolean isShow() {
        return false;
    }

    @Override
    public Intent getResultIntent() {
        return null;
    }

    @Override
    public Message getMessage() {
        return message;
    }

    @Override
    public String getSound() {
        return null;
    }
}
