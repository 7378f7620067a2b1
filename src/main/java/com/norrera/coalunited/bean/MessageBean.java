/*
 * System message with id, text and read flag, passed between components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the three fields in the same order.
 */
package com.norrera.coalunited.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 系统消息
 */
public class MessageBean implements Parcelable {

    private String messageId;
    private String content;
    private boolean read;

    public MessageBean() {
    }

    public String getMessageId() {
        return messageId;
    }

    public String getContent() {
        return content;
    }

    public boolean isRead() {
        return read;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.messageId);
        dest.writeString(this.content);
        // The flag is stored as one byte, 1 or 0.
        dest.writeByte(this.read ? (byte) 1 : (byte) 0);
    }

    protected MessageBean(Parcel in) {
        this.messageId = in.readString();
        this.content = in.readString();
        // Any non-zero byte reads back as true, matching the 1 written for a read message.
        this.read = in.readByte() != 0;
    }

    public static final Parcelable.Creator<MessageBean> CREATOR = new Parcelable.Creator<MessageBean>() {
        @Override
        public MessageBean createFromParcel(Parcel source) {
            return new MessageBean(source);
        }

        @Override
        public MessageBean[] newArray(int size) {
            return new MessageBean[size];
        }
    };
}
