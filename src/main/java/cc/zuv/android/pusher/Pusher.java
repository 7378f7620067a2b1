/*
 * Keeps one shared object holding the push server host and port, read from the application's
 * manifest meta-data, plus a debug flag. initial(Context) must run before getPushHost or
 * getPushPort return anything but null and 0, and destory does nothing.
 */
package cc.zuv.android.pusher;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class Pusher {
	private final static String TAG = Pusher.class.getName();
	// 推送服务器地址资源
	public static final String TAG_PUSHER_HOST = "ROP_PUSHER_HOST";
	public static final String TAG_PUSHER_PORT = "ROP_PUSHER_PORT";
	private static Pusher instance = null;
	private String m_pushhost;
	private int m_pushport;
	private boolean m_isdebug;

	/**
	 * 获取推送服务实例
	 */
	public static Pusher Instance() {
		// Created lazily on the first call, and later calls return the same object, so values
		// loaded by initial last for the process.
		if (instance == null) {
			instance = new Pusher();
		}
		return instance;
	}

	private Pusher() {
	}

	/**
	 * 初始化推送服务，需要读取配置信息
	 */
	public void initial(Context context) {
		// -- 从应用中读取推送服务地址
		String packageName = context.getPackageName();
		PackageManager packageManager = context.getPackageManager();
		ApplicationInfo applicationInfo = null;

		try {
			// GET_META_DATA is needed for metaData to be filled. Bundle.getInt yields 0 when the
			// key is absent, so a missing port reads as 0 instead of failing.
			applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
			m_pushhost = applicationInfo.metaData.getString(Pusher.TAG_PUSHER_HOST);
			m_pushport = applicationInfo.metaData.getInt(Pusher.TAG_PUSHER_PORT);

			Log.d(TAG, "Pusher Server : " + m_pushhost + "(" + m_pushport + ")");
		} catch (PackageManager.NameNotFoundException e) {
			// On this path the host and port keep whatever they held before, which is null and 0
			// on a first call.
			Log.e(TAG, "Could not found package : " + packageName);
		}
	}

	/**
	 * 销毁推送服务
	 */
	public void destory() {
	}

	public String getPushHost() {
		return m_pushhost;
	}

	public int getPushPort() {
		return m_pushport;
	}

	public void setDebug(boolean _debug) {
		this.m_isdebug = _debug;
	}

	public boolean isDebug() {
		return m_isdebug;
	}
}
