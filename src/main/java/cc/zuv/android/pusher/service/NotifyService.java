/*
 * Bound service that takes two kinds of cross-process calls through an AIDL stub. Log lines are
 * stored and re-posted on an event bus from the main thread. Push messages are copied field by
 * field into a MsgPush, turned by toMessage into a Message of the matching kind, and added to the
 * dispatcher's message queue. toMessage is static and returns null for any type code it does not
 * list, and in that case the push is dropped. onBind returns the same stub for every client.
 */
package cc.zuv.android.pusher.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.telrazo.push.rop.MessageDispatcher;
import com.telrazo.sijibao.aidl.PushLogInterface;
import com.telrazo.sijibao.bean.Message;
import com.telrazo.sijibao.bean.MsgPush;
import com.telrazo.sijibao.bean.PushLog;
import com.telrazo.sijibao.utl.BusProvider;

public class NotifyService extends Service {
    /**
     * One stub instance serves all bindings, and its methods run on binder threads rather than the
     * main thread.
     */
    private final PushLogInterface.Stub mBinder = new PushLogInterface.Stub() {
        @Override
        public void sendPushLog(String jsonMsg) throws RemoteException {
            PushLog log = new PushLog(jsonMsg);
            PushLog.add(log);
            final PushLog pushLog = log;
            // The bus post is moved onto the main looper because the call arrives on a binder
            // thread. log is copied into a final local so the anonymous Runnable can capture it.
            new Handler(NotifyService.this.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    BusProvider.getInstance().post(pushLog);
                }
            });
        }

        @Override
        public void sendMessage(String mid, String msgAction,
                                String fappCode, String tappCode,
                                String f, String t,
                                boolean multi, int type,
                                String content, String data, long time,
                                String title, String subTitle,
                                byte offlinedeliver) throws RemoteException {
            MsgPush msg = new MsgPush();
            msg.from_app_code = fappCode;
            msg.to_app_code = tappCode;
            msg.create_time = time;
            // The names cross over here: the content argument becomes msg.data, and the data
            // argument becomes msg.extra, which toMessage later uses as the url for voice, image
            // and location messages.
            msg.data = content;
            msg.extra = data;
            msg.mid = mid;
            msg.title = title;
            msg.sub_title_android = subTitle;

            msg.from_code = f;
            msg.to_code = t;
            msg.type = type;
            Log.i("msg_push", "NotifyService-->>MessageDispatcher=" + msg.data);


            Message m = toMessage(msg);
            // title, subTitle and offlinedeliver are set on the converted Message, as notifyTitle,
            // notifyContent and offlinedeliver, only when conversion succeeded.
            if (m != null) {
                m.notifyTitle = title;
                m.notifyContent = subTitle;
                m.offlinedeliver = offlinedeliver;
                MessageDispatcher.getMessageQueue(getBaseContext()).add(m);
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * Picks a Message factory by the numeric type, passing the sender code and to_code as target.
     * The chained ifs stop at the first match, so each listed code reaches exactly one factory.
     */
    public static Message toMessage(MsgPush msg) {

        String target = msg.to_code;
        int type = msg.type;
        Message message = null;
        // 文本消息
        if (type == 4096) {
            // The text gets a trailing tab, so data "hi" becomes "hi\t". The voice and image
            // branches below append a space and a tab instead.
            message = Message.Factory.newTextMsg(msg.data + "\t", msg.from_code, target);
        }
        // 语音消息
        else if (type == 16384) {
            message = Message.Factory.newVoiceMsg(msg.data + " \t", msg.from_code, target);
            // Voice, image and location messages take their url from msg.extra.
            message.url = msg.extra;
        }
        // 提醒消息
        else if (type == 8197) {
            // Concatenating with "" turns a null data into the text "null" instead of passing
            // null.
            message = Message.Factory.newReminderMsg("" + msg.data, msg.from_code, target);
        }
        // image消息
        else if (type == 12288) {
            message = Message.Factory.newImgMsg(msg.data + " \t", msg.from_code, target);
            message.url = msg.extra;
        }
        // 位置
        else if (type == 4099) {
            message = Message.Factory.newLocationMsg(msg.data, msg.from_code, target);
            message.url = msg.extra;
        }
        // 富文本消息
        else if (type == 36864) {
            message = Message.Factory.newRichTextMsg(type, msg.data, msg.from_code, target);
        }
        // 其余已知类型均按富文本消息处理
        else if ((type == 8195
                || type == 8194
                || type == 8196
                || type == 8193
                || type == 20482
                || type == 4100
                || type == 4101
                || type == 4103
                || type == 4104
                || type == 4105
                || type == 8198
                || type == 8199
                || type == 4114
                || type == 4112
                || type == 24576
                || type == 26214
                || type == 24600
                || type == 24577
                || type == 24578
                || type == 24579
                || type == 24580
                || type == 24584
                || type == 24585
                || type == 24592
                || type == 24594
                || type == 26505
                || type == 26512
                || type == 3)) {
            // These codes, like 36864 above, go to newRichTextMsg together with the type itself,
            // so the factory receives the exact code. A code outside every branch leaves message
            // null.
            message = Message.Factory.newRichTextMsg(type, msg.data, msg.from_code, target);
        }

        if (message != null) {
            // The push mid becomes the message seq and create_time becomes its time. This is
            // skipped when message is null, so callers must check for null.
            message.seq = msg.mid;
            message.time = msg.create_time;
        }
        return message;
    }

}
