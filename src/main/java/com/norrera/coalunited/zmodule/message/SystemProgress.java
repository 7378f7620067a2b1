/*
 * Implements MsgProgress by storing the Message passed to init, which getMessage returns, while
 * the other methods return constants. The title and content text are fixed strings that ignore the
 * message, and sound, result intent, hold code and bundle are null. isShow is always true and
 * isUsed always false, progressBody and sendByBus do nothing, and the Context given to init is not
 * kept, so getMessage returns null until init has run.
 */
package com.norrera.coalunited.zmodule.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.telrazo.push.MsgProgress;
import com.telrazo.sijibao.bean.Message;

public class SystemProgress implements MsgProgress{

    Message message;

    @Override
    public void init(Message msg, Context context) {
        message = msg;
    }

    @Override
    public Message getMessage() {
        return message;
    }

    @Override
    public String getTitle() {
        return "示例平台";
    }

    @Override
    public String getContentText() {
        return "通知内容";
    }

    @Override
    public String getSound() {
        return null;
    }

    @Override
    public Intent getResultIntent() {
        return null;
    }

    @Override
    public String getHoldCode() {
        return null;
    }

    @Override
    public Bundle getParms() {
        return null;
    }

    @Override
    public boolean isShow() {
        return true;
    }

    @Override
    public void progressBody() {

    }

    @Override
    public boolean isUsed() {
        return false;
    }

    @Override
    public void sendByBus() {

    }
}
