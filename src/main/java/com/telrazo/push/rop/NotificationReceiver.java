/*
 * Broadcast receiver for messager notifier actions, plus static helpers for the push pipeline.
 * onReceive branches on the intent action and reads that action's extras. The message and kickoff
 * branches return early when the PackageName extra names another package, and the kickoff,
 * broadcast and sms-transfer branches log what they read. toMessagesijibao turns a MsgPush into a
 * Message by type and copies its sequence and creation time; it returns null for unhandled types.
 * getPackageName caches this app's package name in a static field.
 */
package com.telrazo.push.rop;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cc.zuv.android.pusher.IPusher;

import com.telrazo.sijibao.bean.Message;
import com.telrazo.sijibao.bean.MsgPush;

import java.util.List;

public class NotificationReceiver extends BroadcastReceiver implements IPusher {

    public static String LOGOUT_MESSAGE_ACTION = "logout";

    private static final String TAG = NotificationReceiver.class.getName();
    private static String PACKAGE_NAME;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.d(TAG, "NotificationReceiver.onReceive() action=" + action);

        // Missing extras come back as 0, false or null, depending on the getter's default.
        if ("cc.zuv.android.messager.notifier.message".equals(action)) {

            String messageSeq = intent
                    .getStringExtra("NOTIFICATION_SEQUENCE");
            String deviceCode = intent
                    .getStringExtra("NOTIFICATION_DEVICE_CODE");
            String fromAppcode = intent
                    .getStringExtra("NOTIFICATION_FROM_APPCODE");
            String toAppcode = intent
                    .getStringExtra("NOTIFICATION_TO_APPCODE");
            String from_code = intent
                    .getStringExtra("NOTIFICATION_FROM_CODE");
            String to_code = intent
                    .getStringExtra("NOTIFICATION_TO_CODE");
            boolean isMulti = intent.getBooleanExtra(
                    "NOTIFICATION_MULTI", false);
            int type = intent.getIntExtra("NOTIFICATION_TYPE", 0);
            String data = intent.getStringExtra("NOTIFICATION_DATA");
            String extra = intent.getStringExtra("NOTIFICATION_EXTRA");
            long date = intent.getLongExtra("NOTIFICATION_DATE", 0);
            String notifyTitle = intent
                    .getStringExtra("notifyTitle");
            String notifyContent = intent
                    .getStringExtra("notifyContent");
            byte offlinedeliver = intent.getByteExtra(
                    "offlinedeliver", (byte) 0);

            // A broadcast addressed to another package is ignored.
            if (!intent.getStringExtra("PackageName").equals(
                    getPackageName(context)))
                return;

        } else if ("cc.zuv.android.messager.notifier.kickoff".equals(action)) {
            String messageSeq = intent
                    .getStringExtra("NOTIFICATION_SEQUENCE");
            int code = intent.getIntExtra("NOTIFICATION_CODE", 0);
            String info = intent.getStringExtra("NOTIFICATION_INFO");
            long date = intent.getLongExtra("NOTIFICATION_DATE", 0);

            if (!intent.getStringExtra("PackageName").equals(
                    getPackageName(context)))
                return;

            Log.i(TAG, "[Kickoff] " + messageSeq + "," + code + "," + info);

        } else if ("cc.zuv.android.messager.notifier.boardcast".equals(action)) {

            String messageSeq = intent
                    .getStringExtra("NOTIFICATION_SEQUENCE");
            String info = intent.getStringExtra("NOTIFICATION_INFO");
            long date = intent.getLongExtra("NOTIFICATION_DATE", 0);

            // The broadcast action is logged without any package check.
            Log.i(TAG, "[Boardcast] " + messageSeq + "," + info);

        } else if ("cc.zuv.android.messager.notifier.smstrans".equals(action)) {

            String mobile = intent.getStringExtra("NOTIFICATION_MOBILE");
            String content = intent.getStringExtra("NOTIFICATION_CONTENT");
            long date = intent.getLongExtra("NOTIFICATION_DATE", 0);

            Log.i(TAG, "[Smstrans] " + mobile + "," + content);

        } else if ("cc.zuv.android.messager.notifier.activite".equals(action)) {

            // A missing PackageName is accepted here; only a different non-null name stops
            // processing.
            String packageName = intent.getStringExtra("PackageName");
            if (packageName != null
                    && !packageName.equals(getPackageName(context)))
                return;

            String msg = intent
                    .getStringExtra("NOTIFICATION_CONTENT");

        }
    }

    /**
     * Caches the package name from the first context it receives; later calls return that value
     * whatever context is passed in.
     */
    public static String getPackageName(Context context) {
        if (PACKAGE_NAME == null)
            PACKAGE_NAME = context.getPackageName();
        return PACKAGE_NAME;
    }

    /**
     * Picks a Message factory by type. Text (4096) appends a tab to data. Voice (16384) and image
     * (12288) append a space and a tab and take their url from extra. Location (4099) also takes
     * its url from extra. Reminder (8197) prefixes an empty string, so null data becomes "null".
     * Example: type 12288 with data "a" passes "a \t" to newImgMsg.
     */
    public static Message toMessagesijibao(MsgPush msgPush) {
        Log.i("msg_push","NotificationReceiver-toMessagesijibao type："+msgPush.type);
        Message message = null;
        String myCode = msgPush.to_code;
        int type = msgPush.type;
        if (type == 4096) {
            message = Message.Factory.newTextMsg(msgPush.data + "\t",
                    msgPush.from_code, myCode);
        } else if (type == 16384) {
            message = Message.Factory.newVoiceMsg(msgPush.data + " \t",
                    msgPush.from_code, myCode);
            message.url = msgPush.extra;
        }  else if (type == 8197) {
            message = Message.Factory.newReminderMsg("" + msgPush.data,
                    msgPush.from_code, myCode);
        }
        else if (type == 12288) {
            message = Message.Factory.newImgMsg(msgPush.data + " \t",
                    msgPush.from_code, myCode);
            message.url = msgPush.extra;
        } else if (type == 4099) {
            message = Message.Factory.newLocationMsg(msgPush.data,
                    msgPush.from_code, myCode);
            message.url = msgPush.extra;
        }
        else if (type == 36864) {
            message = Message.Factory.newRichTextMsg(type, msgPush.data,
                    msgPush.from_code, myCode);
        }
        else if (type == 8195 || type == 8194
                || type == 8196 || type == 8193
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
                || type == 3 ) {
            // The types accepted across all branches are exactly those that MsgProgress.Builder
            // maps to a dedicated handler, and each keeps its own type.
            message = Message.Factory.newRichTextMsg(type, msgPush.data,
                    msgPush.from_code, myCode);
        }
        // Any other type leaves message null, so seq and time are skipped and null is returned.
        if (message != null) {
            message.seq = msgPush.mid;
            message.time = msgPush.create_time;
        }

        return message;
    }

    /**
     * Returns true on the first task whose top and base activities both belong to this package.
     * Returns false when none of the up to 100 tasks returned match.
     */
    boolean isTopActivity(Context context) {

        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // 获取最近启动任务信息
        List<ActivityManager.RunningTaskInfo> taskInfos = am.getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo rti : taskInfos) {
            if (rti.topActivity.getPackageName().equals(context.getPackageName())
                    && rti.baseActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }


}
