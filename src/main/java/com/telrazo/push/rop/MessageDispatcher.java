/*
 * Single background worker that drains a queue of push messages. It matches each message to a
 * MsgProgress handler and runs the handler's body off the main thread. It may store the message in
 * the database, then hands it to the main thread to post on the event bus and, if requested, show
 * it as a system notification. getMessageQueue creates and starts the shared instance on first use
 * and replaces the context used for all later processing. The static lastRingTime limits sound
 * configuration to once per five-second window.
 */
package com.telrazo.push.rop;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import com.telrazo.push.MsgProgress;
import com.telrazo.sijibao.bean.Message;
import com.telrazo.sijibao.push.db.MessageDBHelper;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class MessageDispatcher extends Thread {
    public Context context;

    /**
     * Unbounded, so add never blocks; the worker waits in take until a message arrives.
     */
    private BlockingQueue<Message> queue;
    /**
     * Created and started on the first getMessageQueue call, then reused.
     */
    public static MessageDispatcher messageDispatcher;
    /**
     * Volatile so the worker thread sees a flag set by quit on another thread.
     */
    private volatile boolean mQuit = false;

    private MessageDispatcher() {
        queue = new LinkedBlockingQueue<Message>();
    }

    /**
     * The context is read when each message is processed, not when it is queued. Every call
     * therefore affects messages that are already waiting.
     */
    public static MessageDispatcher getMessageQueue(Context context) {
        if (messageDispatcher == null) {
            messageDispatcher = new MessageDispatcher();
            messageDispatcher.start();
        }
        messageDispatcher.context = context;
        return messageDispatcher;
    }

    public void add(Message messages) {
        // Null is dropped here; LinkedBlockingQueue would throw on a null element.
        if (messages != null) {
            queue.add(messages);
        }
    }


    /**
     * The flag is set before interrupting so that the InterruptedException handler around take
     * sees it and returns from run.
     */
    public void quit() {
        mQuit = true;
        interrupt();
    }

    @Override
    public void run() {
        // Background priority keeps parsing and database work from competing with the UI thread.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        while (true) {
            try {
                Message take = (Message) queue.take();
                if (take == null) {
                    continue;
                }
                final Message msg = take;
                final MsgProgress progress = MsgProgress.Builder.newInstace(msg, context);
                // A null handler, for example from a missing class, drops only this message.
                if (progress==null)continue;
                progress.progressBody();
                // Only handlers that return true from isUsed have their message stored, together
                // with their hold code, and this happens on the worker thread.
                if (progress.isUsed()) {
                    MessageDBHelper.getDaoSession(context).getMessageDao().add(msg, progress.getHoldCode());
                    Log.i("msg_push","MessageDBHelper-add "+msg.content);
                }

                // Bus posting and notification work run on the main looper, in the same order the
                // messages were taken.
                Handler handler = new Handler(context.getMainLooper());
                handler.post(new Runnable() {
                    public void run() {

                        progress.sendByBus();
                        if (progress.isShow()) {
                            // A message already marked as seen still reaches the bus but creates
                            // no notification.
                            if (!msg.see){
                                showNotification(progress, context);
                            }
                        }

                    }
                });

            } catch (InterruptedException e) {
                if (mQuit) {
                    return;
                }
                continue;
            }
            // While more messages are waiting, the worker pauses 100 ms between them, which spaces
            // out main-thread posts. An empty queue goes straight back to take.
            if (queue.size() > 0) {
                try {
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Time in milliseconds at which a notification last had its sound configured; shared by every
     * notification.
     */
    public static long lastRingTime;


    /**
     * True when more than 5000 ms have passed since lastTime. Example: a lastTime of 0 gives true
     * on the first call; a call 3000 ms after a ring gives false.
     */
    public static boolean isRing(long lastTime) {
        boolean b = false;
        if (System.currentTimeMillis() - lastTime > 5 * 1000) {
            b = true;
        } else {
            b = false;
        }
        return b;

    }

    private static void showNotification(MsgProgress progress, Context context) {
        String contenttext = progress.getContentText();
        // The content text serves as both the ticker and the notification body.
        String ticker = contenttext;
        String title = progress.getTitle();
        showNotification(progress, context, title, ticker);
    }

    private static void showNotification(MsgProgress progress, Context context, String title, String ticker) {
        Log.i("msg_push","MessageDispatcher-showNotification "+ticker);
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder;
        // From Android O onward a notification needs a channel. Registering channel "1" again on
        // later calls does not create a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = null;
            String channelId = "1";
            String channelName = "消息";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            channel = new NotificationChannel(channelId, channelName, importance);
            //设置渠道提示灯
            //Sets whether notifications posted to this channel should display notification lights, on devices that support that feature.
            channel.enableLights(true);
            //Sets the notification light color for notifications posted to this channel,
            channel.setLightColor(Color.RED);
            channel.setShowBadge(true);

            notificationManager.createNotificationChannel(channel);//注册通知渠道
            mBuilder = new NotificationCompat.Builder(context, channelId);
        }else {
            mBuilder = new NotificationCompat.Builder(
                    context);
        }
        // The small icon is the app's icon from its ApplicationInfo; auto-cancel removes the
        // notification when it is tapped.
        mBuilder.setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title).setAutoCancel(true)
                .setDeleteIntent(null).setTicker(ticker).setContentText(ticker)
                .setDefaults(Notification.DEFAULT_ALL)
                .setPriority(Notification.PRIORITY_HIGH);

        // The sound is configured and lastRingTime updated only when more than five seconds have
        // passed since the last recorded ring. Otherwise the builder keeps the defaults set above.
        if (isRing(lastRingTime)){
            if (progress.getSound()==null){
                mBuilder.setDefaults(Notification.DEFAULT_SOUND);
            }else {
                mBuilder.setSound(Uri.parse("android.resource://" + context.getPackageName() +  progress.getSound()));
            }
            lastRingTime = System.currentTimeMillis();
        }
        // The same id is the notification id and the PendingIntent request code. A later message
        // with an equal id therefore replaces both the earlier notification and its intent extras.
        int id = Message.getID(progress.getMessage());
        setIntent(progress, mBuilder, context, id);
        notificationManager.notify(id, mBuilder.build());
    }

    private static void setIntent(MsgProgress progress, NotificationCompat.Builder mBuilder,
                                  Context context, int id) {
        Intent resultIntent = null;

        if (progress != null) {
            resultIntent = progress.getResultIntent();
        }
        // When the handler supplies no intent, an implicit intent carries the message seq and type
        // plus any getParms extras.
        if (resultIntent == null) {
            resultIntent = new Intent(context.getPackageName()
                    + ".notification");
            resultIntent.putExtra("seq", progress.getMessage().seq);
            resultIntent.putExtra("type", progress.getMessage().type);
            Bundle bundle = progress.getParms();
            if (bundle != null)
                resultIntent.putExtras(bundle);
        } else {
            Bundle bundle = progress.getParms();
            if (bundle != null)
                resultIntent.putExtras(bundle);
        }

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context
                .getApplicationContext());
        stackBuilder.addNextIntent(resultIntent);
        stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        // FLAG_UPDATE_CURRENT with a per-message request code keeps separate intents for different
        // ids and refreshes the extras for a repeated one.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context,
                id, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(resultPendingIntent);
    }
}
