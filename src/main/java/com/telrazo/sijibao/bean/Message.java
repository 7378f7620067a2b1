/*
 * Holds one chat or notification message and provides factories that set the type code and preview
 * text for each kind. addTime inserts time-header messages into a list so that messages close
 * together share one header. getID maps a message to an int, either by its type or by its sender
 * code. The Parcelable part passes a subset of the fields between components. status moves between
 * the STATUS_ constants through setSending, setFail and setNormalUrl.
 */
package com.telrazo.sijibao.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.telrazo.sijibao.utl.TimeStamp;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Message implements Parcelable {
    public boolean see = false;
    public boolean read = false;
    public boolean select = false;
    /**
     * Holds one of the STATUS_ constants; setNormalUrl resets it to 0, the same value as
     * STATUS_NORMAL.
     */
    public int status;
    /**
     * Epoch milliseconds. Both short constructors set it to the moment of construction, and
     * addTime compares it to decide where headers go.
     */
    public long time;
    private Long id;
    public int type;
    public String fromCode;
    public String seq;
    public String content;
    public String description;
    public String holdCode;
    public String url;
    public String toCode;
    public String path;
    public byte offlinedeliver;
    public String notifyTitle;
    public String notifyContent;
    /**
     * 备注
     */
    public String remarks;

    /**
     * Type codes stored in type; the factories below assign them, and getID returns several of
     * them directly as IDs.
     */
    public static final int TEXT_TYPE = 0x1000;
    public static final int VOICE_TYPE = 0x4000;
    public static final int IMG_TYPE = 0x3000;
    //位置
    public static final int LOCATION_TYPE = 0x1003;
    //地址
    public static final int ADDRESS_TYPE = 0x1012;
    //车辆和司机的操作记录
    @Deprecated
    public static final int DRIVE_OPRATED_TYPE = 0x1001;
    @Deprecated
    public static final int GROUP_OPRATED_TYPE = 0x1002;

    public static final int THEME_OPRATE_TYPE = 0x2003;
    public static final int CUSTOM_TYPE1 = 0x2001;
    public static final int CUSTOM_TYPE2 = 0x5002;
    public static final int CUSTOM_TYPE3 = 0x5003;
    @Deprecated
    public static final int CUSTOM_TYPE4 = 0x1004;
    public static final int CUSTOM_TYPE5 = 0x1005;
    //新增换车换司机消息
    public static final int NEW_DRIVE_TYPE = 0x1007;
    public static final int NEW_GROUP_TYPE = 0x1008;
    public static final int NEW_GROUP_DD_TYPE = 0x1009;
    //更新代理人消息 车辆司机车主等司机管理类消息
    public static final int NEW_AGENRT_STOCK = 0x6790;
    public static final int NEW_AGENRT_TYPE = 0x6789;
    public static final int REMINDRER_TYPE = 0x2005;
    public static final int COMMENT_CPY_TYPE = 0x2006;
    public static final int COMMENT_DRIVER_TYPE = 0x2007;
    public static final int STOCK_TYPE = 0x2002;
    public static final int TUIJIAN_STOCK_TYPE = 0x2004;
    public static final int CONTANCT_TIP_TYPE = 0x1010;
    public static final int MEMBER_TIP_TYPE = 0x6002;
    public static final int ORDER_TIP_TYPE = 0x6000;
    public static final int PAY_TIP_TYPE = 0x6001;
    //系统通知
    public static final int SYSTEM_MSG_TYPE = 0x6666;
    //系统通知
    public static final int SYSTEM_MSG_TYPE_CERTIFY = 0x6018;
    // 工具消息
    public static final int ORDERTIP_TOOL = 0x6004;

    public static final int LINK_TYPE = 0x03;
    public static final int SALES_MONEY_MESSAGE = 0x9000;

    // 司机APP 活动
    public static final int ACTIVITY_MSG = 0x6003;
    // 司机APP 加油
    public static final int OIL_MSG = 0x6008;
    public static final int OIL_MSG_NEW = 0x6009;
    public static final int OIL_MSG_SIJI = 0x6010;
    // 刷新
    public static final int REFRESH_MSG = 0x6012;




    /**
     * Type of the header messages created by newTimeMsg.
     */
    public static final int TIME_TYPE = 0x0;

    public static final int STATUS_FAIL = 0x02;
    public static final int STATUS_NORMAL = 0;
    public static final int STATUS_ING = 1;
    public static final int STATUS_NO_RECIVIE = 3;

    /**
     * Reads the fields in the same order writeToParcel writes them. Only six fields cross. id,
     * status, path, the flags and the rest keep their defaults, and time becomes the moment of
     * unparceling because the no-arg constructor sets it.
     */
    public static Parcelable.Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }

        @Override
        public Message createFromParcel(Parcel source) {
            Message msg = new Message();
            msg.content = source.readString();
            msg.url = source.readString();
            msg.fromCode = source.readString();
            msg.toCode = source.readString();
            msg.description = source.readString();
            msg.type = source.readInt();
            return msg;
        }
    };

    /**
     * id must be non-null; a null fromCode gives false.
     */
    public boolean isMe(String id) {
        return id.equals(fromCode);
    }

    public Message() {
        time = new Date().getTime();
    }

    public Message(Long id) {
        this.id = id;
        time = new Date().getTime();
    }

    /**
     * type, status, time, see and ack are unboxed into primitives, so passing null for any of them
     * throws NullPointerException. ack is stored as read and mark as remarks.
     */
    public Message(Long id, Integer type, String fromCode, String toCode, String holdCode,
                   String seq, String content, String description, String url,
                   Integer status, String path, Long time, Boolean see, Boolean ack, String mark) {
        this.id = id;
        this.type = type;
        this.fromCode = fromCode;
        this.toCode = toCode;
        this.holdCode = holdCode;
        this.seq = seq;
        this.content = content;
        this.description = description;
        this.url = url;
        this.status = status;
        this.path = path;
        this.time = time;
        this.see = see;
        this.read = ack;
        this.remarks = mark;
    }

    public void setNormalUrl(String newUrl){
        this.url = newUrl;
        this.status = 0;
    }

    public void setFail(){
        this.status = STATUS_FAIL;
    }

    public void setSending(){
        this.status = STATUS_ING;
    }

    /**
     * False for a null path; otherwise reports whether the file currently exists on disk.
     */
    public boolean pathCanUse() {
        return path == null ? false : new File(path).exists();
    }

    /**
     * Returns a new list with a TIME_TYPE header placed before the first message and before each
     * message whose time is more than minute minutes after the last header, not after the previous
     * message. For example, minute 5 gives 300000 ms, and messages at 0, 200000 and 400000 ms
     * produce header, m0, m1, header, m2. Null input returns null, and the input list is not
     * modified.
     */
    public static List<Message> addTime(List<Message> msgs, int minute) {
        if (msgs == null) {
            return null;
        }
        long tmp = minute * 60 * 1000;
        List<Message> data = new ArrayList<Message>();
        Message befor = null;
        for (int x = 0; x < msgs.size(); x++) {
            Message m = msgs.get(x);
            // A header is built for every message but kept only when it is added to the result.
            Message time = Factory.newTimeMsg(m);
            if (befor == null || (time.time - befor.time) > tmp) {
                data.add(time);
                befor = time;
            }
            data.add(m);
        }
        return data;
    }

    public static class Factory {
        public static Message newTimeMsg(Message msg) {
            Message time = new Message();
            time.type = TIME_TYPE;
            // The header's text is the message time formatted by TimeStamp. The header copies that
            // time, so later gaps are measured from it.
            String str = TimeStamp.newInstanceHaomiao(msg.time).toStringBySimple4(msg.time);
            time.time = msg.time;
            time.content = str;
            return time;
        }

        public static Message newVoiceMsg(String fullPath, String fromCode, String toCode) {
            Message msg = new Message();
            msg.fromCode = fromCode;
            msg.toCode = toCode;
            msg.type = VOICE_TYPE;
            msg.content = fullPath;
            msg.description = "[声音]";
            return msg;
        }

        /**
         * The text also serves as its own preview description.
         */
        public static Message newTextMsg(String content, String fromCode, String toCode) {
            Message msg1 = new Message();
            msg1.type = TEXT_TYPE;
            msg1.fromCode = fromCode;
            msg1.toCode = toCode;
            msg1.content = content;
            msg1.description = content;
            return msg1;
        }

        //提醒消息
        public static Message newReminderMsg(String content, String fromCode, String toCode) {
            Message msg1 = new Message();
            msg1.type = REMINDRER_TYPE;
            msg1.fromCode = fromCode;
            msg1.toCode = toCode;
            msg1.content = content;
            msg1.description = "提醒";
            return msg1;
        }

        public static Message newImgMsg(String imgDesc, String fromCode, String toCode) {
            Message msg3 = new Message();
            msg3.type = IMG_TYPE;
            msg3.fromCode = fromCode;
            msg3.toCode = toCode;
            msg3.content = imgDesc;
            // The preview is the trimmed description in brackets, or a fixed label when none is
            // given.
            if (imgDesc != null) {
                msg3.description = "["+imgDesc.trim()+"]";
            } else {
                msg3.description = "[图片]";
            }
            return msg3;
        }

        public static Message newLocationMsg(String content, String fromCode, String toCode) {
            Message msg1 = new Message();
            msg1.type = LOCATION_TYPE;
            msg1.fromCode = fromCode;
            msg1.toCode = toCode;
            msg1.content = content;
            msg1.description = "[位置]";
            return msg1;
        }
        public static Message newAddressMsg(String content, String fromCode, String toCode) {
            Message msg1 = new Message();
            msg1.type = ADDRESS_TYPE;
            msg1.fromCode = fromCode;
            msg1.toCode = toCode;
            msg1.content = content;
            msg1.description = "[地址]";
            return msg1;
        }

        public static Message newThemeOprateMsg(String content, String fromCode, String toCode) {
            Message msg1 = new Message();
            msg1.type = THEME_OPRATE_TYPE;
            msg1.fromCode = fromCode;
            msg1.toCode = toCode;
            msg1.content = content;
            return msg1;
        }

        /**
         * Like newThemeOprateMsg, this leaves description null. The type is used exactly as passed
         * in.
         */
        public static Message newRichTextMsg(int type, String content, String fromCode, String toCode) {
            Message msg = new Message();
            msg.type = type;
            msg.fromCode = fromCode;
            msg.toCode = toCode;
            msg.content = content;
            return msg;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeString(url);
        dest.writeString(fromCode);
        dest.writeString(toCode);
        dest.writeString(description);
        dest.writeInt(type);
    }

    public static int getID(Message msg) {
        // The types listed here use the type code itself as the ID, so all messages of one such
        // type share an ID. Every other type falls back to a value derived from the sender code.
        if (msg.type == NEW_DRIVE_TYPE || msg.type == NEW_GROUP_TYPE || msg.type == NEW_AGENRT_TYPE
                //主题/推荐
                || msg.type == THEME_OPRATE_TYPE || msg.type == TUIJIAN_STOCK_TYPE

                || msg.type == COMMENT_DRIVER_TYPE || msg.type == COMMENT_CPY_TYPE
                //会员
                || msg.type == ORDER_TIP_TYPE
                //系统通知
                || msg.type == SYSTEM_MSG_TYPE
                || msg.type == PAY_TIP_TYPE
                || msg.type == LINK_TYPE) {
            return msg.type;
        }
        return getID(msg.fromCode);
    }

    /**
     * Parses code as a long and keeps its last five decimal digits, so "1234567890" gives 67890. A
     * negative number keeps its sign, because % follows the dividend. A non-numeric or null code
     * throws NumberFormatException, which is caught, and the fixed fallback 100023 is returned.
     */
    public static int getID(String code) {
        try {
            long id = Long.parseLong(code);
            return (int) (id % 100000L);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return 100023;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * The get/set pairs for type, status, time, see and read convert between boxed and primitive
     * values, so these setters throw NullPointerException when given null.
     */
    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getFromCode() {
        return fromCode;
    }

    public void setFromCode(String fromCode) {
        this.fromCode = fromCode;
    }

    public String getToCode() {
        return toCode;
    }

    public void setToCode(String toCode) {
        this.toCode = toCode;
    }

    public String getHoldCode() {
        return holdCode;
    }

    public void setHoldCode(String holdCode) {
        this.holdCode = holdCode;
    }

    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public Boolean getSee() {
        return see;
    }

    public void setSee(Boolean see) {
        this.see = see;
    }

    public Boolean getRead() {
        return read;
    }

    public void setRead(Boolean read) {
        this.read = read;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
