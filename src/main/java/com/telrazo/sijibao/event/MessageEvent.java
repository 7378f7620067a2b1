/*
 * Carries one Message in a final field for the bus subscribers that receive the event.
 */
package com.telrazo.sijibao.event;

import com.telrazo.sijibao.bean.Message;

/**
 * Otto 事件：一条推送消息处理完后发出
 */
public class MessageEvent {

    public final Message message;

    public MessageEvent(Message message) {
        this.message = message;
    }
}
