/*
 * Holds one public integer count, set by the constructor and freely reassignable afterwards.
 */
package com.norrera.coalunited.zmodule.message;

public class MessageCountEvent {
    public int count;

    public MessageCountEvent(int count) {
        this.count = count;
    }
}
