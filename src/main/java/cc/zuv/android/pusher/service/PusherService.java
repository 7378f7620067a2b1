/*
 * Keeps a push client running in the background and relays what it receives. onStartCommand takes
 * the host, user code and device code from the intent, configures the MPush client, creates and
 * starts it, and binds the account, after which the client calls back into this class. Each
 * received push is decoded as UTF-8 and forwarded over AIDL to NotifyService, queued while that
 * binding is not yet up. Network changes stop or restart the client. onDestroy schedules an alarm
 * that starts MPushService after a delay that a failed start doubles.
 */
package cc.zuv.android.pusher.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.os.RemoteException;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.mpush.android.MPush;
import com.mpush.android.MPushReceiver;
import com.mpush.android.MPushService;
import com.mpush.api.Client;
import com.mpush.api.ClientListener;
import com.mpush.api.Constants;
import com.mpush.client.ClientConfig;
import com.telrazo.push.rop.NotificationReceiver;
import com.telrazo.sijibao.aidl.PushLogInterface;
import com.telrazo.sijibao.bean.DevModeMsg;
import com.telrazo.sijibao.bean.MsgPush;

import cc.zuv.android.pusher.ui.listener.PhoneStateChangeListener;
import cc.zuv.android.pusher.ui.receiver.ConnectivityReceiver;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class PusherService extends Service implements ClientListener, PusherServiceListener {
	private static final String TAG = PusherService.class.getName();
	/**
	 * Delay in seconds for the restart alarm set in onDestroy. It is reset to 5 after a successful
	 * start and doubled after a failed one.
	 */
	private int SERVICE_START_DELAYED = 5;//启动延时
	public static final String ACTION_BIND_USER = "com.mpush.BIND_USER";
	public static final String ACTION_UNBIND_USER = "com.mpush.UNBIND_USER";
	public static final String ACTION_KICK_USER = "com.mpush.KICK_USER";
	public static final String ACTION_NOTIFICATION_OPENED = "com.mpush.NOTIFICATION_OPENED";
	public static final String ACTION_MESSAGE_RECEIVED = "com.mpush.MESSAGE_RECEIVED";
	public static final String ACTION_HANDSHAKE_OK = "com.mpush.HANDSHAKE_OK";
	public static final String ACTION_CONNECTIVITY_CHANGE = "com.mpush.CONNECTIVITY_CHANGE";


	public static final String EXTRA_USER_ID = "user_id";
	public static final String EXTRA_DEVICE_ID = "device_id";
	public static final String EXTRA_CONNECT_STATE = "connect_state";
	public static final String EXTRA_PUSH_MESSAGE_ID = "push_message_id";
	public static final String EXTRA_PUSH_MESSAGE = "push_message";
	public static final String EXTRA_BIND_RET = "bind_ret";
	public static final String EXTRA_HEARTBEAT = "heartbeat";

	/**
	 * Static, so this one switch controls log forwarding in SendLog for every instance.
	 */
	public static boolean DEVELOP = true;

	public String mPushHost;
	public String mUserCode;
	public String mDeviceCode;

	private PushLogInterface mInterface;
	/**
	 * Both are given this service. They are registered in onCreate and released in onDestroy.
	 */
	private ConnectivityReceiver mConnectivityReceiver = new ConnectivityReceiver(this);
	private PhoneStateChangeListener mPhoneStateListener = new PhoneStateChangeListener(this);

	/**
	 * With a live binding, logs go to NotifyService only while DEVELOP is true. With no binding,
	 * the call only starts binding, and this jsonMsg is neither sent nor queued.
	 */
	public void SendLog(String jsonMsg) {
		if (mInterface != null) {
			if (!DEVELOP) {
				return;
			}
			try {
				mInterface.sendPushLog(jsonMsg);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		} else {
			Intent intent = new Intent(getBaseContext(), NotifyService.class);
			bindService(intent, mServiceConnection, BIND_AUTO_CREATE);
		}
	}

	/**
	 * mInterface is the one marker of being bound: it is set on connect and cleared on disconnect,
	 * and every send path tests it.
	 */
	private ServiceConnection mServiceConnection = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			mInterface = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mInterface = PushLogInterface.Stub.asInterface(service);
			// 取出待发送的消息后再逐条发送，发送失败的会重新入队
			List<String> pending = new ArrayList<String>();
			// The queue is drained into a list first because sendMessage re-adds a message to the
			// same queue when the remote call fails. Sending while polling could keep picking up
			// that same message.
			String queued;
			while ((queued = messageQueue.poll()) != null) {
				pending.add(queued);
			}
			for (String msg : pending) {
				sendMessage(msg);
			}
		}
	};

	/**
	 * A concurrent queue lets adds and the drain in onServiceConnected happen from different
	 * threads.
	 */
	public Queue<String> messageQueue = new ConcurrentLinkedQueue<String>();

	/**
	 * Parses the JSON with DevModeMsg.fromJson and drops, without a log line, anything that does
	 * not yield a MsgPush.
	 */
	public void sendMessage(String jsonMsg) {
		MsgPush msg = DevModeMsg.fromJson(jsonMsg);
		if (msg == null) {
			return;
		}
		if (mInterface != null) {
			try {
				Log.i("msg_push", "PusherService-->>NotifyService data=" + msg.data);
				// Every forwarded push is sent with an empty action, multi set to false and
				// offlinedeliver set to 0.
				mInterface.sendMessage(msg.mid, "", msg.from_app_code, msg.to_app_code, msg.from_code, msg.to_code,
						false, msg.type, msg.data, msg.extra, msg.create_time, msg.title, msg.sub_title_android, (byte) 0);
			} catch (RemoteException e) {
				e.printStackTrace();
				// A failed remote call keeps the raw JSON so the next onServiceConnected drain
				// retries it.
				messageQueue.add(jsonMsg);
			}
		} else {
			// The message is queued before binding so it is sent once onServiceConnected runs.
			// Each call made while unbound requests the binding again.
			messageQueue.add(jsonMsg);
			Intent intent = new Intent(getBaseContext(), NotifyService.class);
			bindService(intent, mServiceConnection, BIND_AUTO_CREATE);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}


	@Override
	public void onCreate() {
		super.onCreate();
		// A restart alarm left by an earlier onDestroy is cancelled so it does not start the
		// service a second time now that it is running.
		cancelAutoStartService(this);//先取消之前的定时任务
		registerReceiver(mConnectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(mPhoneStateListener, PhoneStateListener.LISTEN_DATA_CONNECTION_STATE);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent, as with a sticky restart, leaves the host and codes the fields already
		// hold.
		if (intent != null) {
			mPushHost = intent.getStringExtra("host_push");
			mUserCode = intent.getStringExtra("userCode");
			mDeviceCode = intent.getStringExtra("deviceCode");

		}
		// The config is rebuilt on every start command, before create, so the client gets the
		// current host and user id.
		initPush(mPushHost, getUserId_2());
		if (!MPush.I.hasStarted()) {
			MPush.I.checkInit(this).create(this);
		}

		if (mUserCode != null) {
			// The tag is "mpush:" plus one digit from 0 to 9: Math.random() is below 1, so
			// multiplying by 10 and casting to int gives at most 9.
			MPush.I().bindAccount(getUserId_2(), "mpush:" + (int) (Math.random() * 10));
		}
		if (MPush.I.hasStarted()) {//判断启动成功
			if (MPushReceiver.hasNetwork(PusherService.this)) {
				// Start is attempted only when a network is present. Otherwise the client stays
				// stopped until onConnect runs.
				MPush.I.client.start();
			}
			SERVICE_START_DELAYED = 5;//服务延时启动恢复初始值
			return super.onStartCommand(intent, Service.START_STICKY, startId);
		} else {
			// On failure the service stops itself, and the delay doubles before onDestroy reads
			// it. From 5, for example, the alarm is set 10 seconds out.
			int res=  super.onStartCommand(intent, flags, startId);
			stopSelf();//停止本服务
			SERVICE_START_DELAYED = SERVICE_START_DELAYED + SERVICE_START_DELAYED;//避免出现频繁启动，延长启动时间
			return res;
		}

	}
	/**
	 * 启动任务
	 * @param delayedTime 延时时间
	 */
	private static void startServiceAfterClosed(Context context, int delayedTime) {
		// delayedTime is in seconds, so 10 gives now plus 10000 ms. RTC_WAKEUP measures against
		// wall-clock time and wakes the device.
		AlarmManager aMgr = (AlarmManager) context.getSystemService(ALARM_SERVICE);
		long now = System.currentTimeMillis();
		aMgr.set(AlarmManager.RTC_WAKEUP, now + (delayedTime * 1000), getOperation(context));
	}

	/**
	 * 取消定时任务
	 */
	public static void cancelAutoStartService(Context context) {
		AlarmManager aMgr = (AlarmManager) context.getSystemService(ALARM_SERVICE);
		aMgr.cancel(getOperation(context));
	}

	private static PendingIntent getOperation(Context context) {
		Intent intent = new Intent(context, MPushService.class);
		// Request code 0 and the same component intent let cancelAutoStartService match the alarm
		// set here. The alarm targets MPushService, not this class.
		return PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mConnectivityReceiver);
		((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
		MPushReceiver.cancelAlarm(this);
		MPush.I.unbindAccount();//取消用户绑定
		MPush.I.destroy();
		// Scheduled last, after teardown, so the start fires SERVICE_START_DELAYED seconds from
		// now.
		startServiceAfterClosed(this, SERVICE_START_DELAYED);//启动服务任务
	}

	@Override
	public void onConnect(boolean fromReceiver) {
		// 网络恢复后重新连接
		if (MPush.I.hasStarted()) {
			// Both connectivity hooks check hasStarted so the client is touched only after create
			// succeeded. fromReceiver is not consulted.
			MPush.I.client.start();
		}
	}

	@Override
	public void onDisConn(boolean fromReceiver) {
		// 断网时关闭连接，恢复后由 onConnect 重连
		if (MPush.I.hasStarted()) {
			MPush.I.client.stop();
		}
	}

	@Override
	public void onReceivePush(Client client, byte[] content, int messageId) {
		// The payload bytes are decoded as UTF-8 and passed into sendMessage as JSON text.
		String message = new String(content, Constants.UTF_8);
		Log.i("msg_push", "onReceivePush message=" + message);
		sendMessage(message);
	}

	@Override
	public void onKickUser(String deviceId, String userId) {
		MPush.I.unbindAccount();
		Log.i("msg_push", "onKickUser: deviceId:" + deviceId + ", userId:" + userId);
		// The broadcast action is this package name followed by LOGOUT_MESSAGE_ACTION, so only
		// receivers registered for that composed string get it.
		sendBroadcast(new Intent(getPackageName() + NotificationReceiver.LOGOUT_MESSAGE_ACTION));
	}

	@Override
	public void onBind(boolean success, String userId) {
		Log.i("msg_push", "onBind:userId=" + userId);

	}

	@Override
	public void onUnbind(boolean success, String userId) {
		Log.i("msg_push", "onUnbind:userId=" + userId);
	}

	@Override
	public void onConnected(Client client) {
		Log.i("msg_push", "onConnected:" + client.toString());
	}

	@Override
	public void onDisConnected(Client client) {
		// Undoes the alarm started on handshake. The broadcast carries connect_state false, and a
		// receiver must match both the action and the category to get it.
		MPushReceiver.cancelAlarm(this);
		Log.i("msg_push", "onDisConnected:" + client.toString());
		// Receivers need both this action and the "com.telrazo.push" category in their filter.
		sendBroadcast(new Intent(ACTION_CONNECTIVITY_CHANGE).addCategory("com.telrazo.push").putExtra(EXTRA_CONNECT_STATE, false));
	}

	@Override
	public void onHandshakeOk(Client client, int heartbeat) {
		// 60000 is passed to the receiver's alarm on each handshake, and the server's heartbeat
		// value goes out in the broadcast extra.
		MPushReceiver.startAlarm(this, 60000);
		Log.i("msg_push", "onHandshakeOk:" + heartbeat);
		sendBroadcast(new Intent(ACTION_HANDSHAKE_OK).addCategory("com.telrazo.push").putExtra(EXTRA_HEARTBEAT, heartbeat));
	}

	private void initPush(String constantString, String userId) {
		// constantString becomes the allot server, and the device id comes from mDeviceCode, so
		// onStartCommand must fill the fields before this runs. The listener set here is this
		// service, which is how the callbacks below are reached.
		ClientConfig cc = ClientConfig.build()
				.setPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCghPCWCobG8nTD24juwSVataW7iViRxcTkey/B792VZEhuHjQvA3cAJgx2Lv8GnX8NIoShZtoCg3Cx6ecs+VEPD2fBcg2L4JK7xldGpOJ3ONEAyVsLOttXZtNXvyDZRijiErQALMTorcgi79M5uVX9/jMv2Ggb2XAeZhlLD28fHwIDAQAB")
				.setAllotServer(constantString)
				.setDeviceId(mDeviceCode)
				.setClientVersion("")
				.setEnableHttpProxy(true)
				.setClientListener(this)
				.setUserId(userId);

		MPush.I.checkInit(getApplicationContext()).setClientConfig(cc);

		Log.d("msg_push", "onStartCommand initPush：push_host=" + constantString + " userId=" + userId);
	}


	public String getUserId_2() {
		// Builds a space, a dollar sign, the user code, another dollar sign and the device code,
		// so user "u1" and device "d9" give " $u1$d9". A null field shows as "null".
		return " $" + mUserCode + "$" + mDeviceCode;
	}

}
