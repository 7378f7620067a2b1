/*
 * Lazily creates one process-wide Volley request queue and two image loaders that share a single
 * in-memory bitmap cache, and hands them out through static getters. Each getter returns its
 * stored field if set; otherwise it runs init with the application context, which builds the
 * queue, sizes the cache and fills all three fields in one pass.
 */
package com.telrazo.volley;

import android.app.ActivityManager;
import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

public class BaseVolley {

	/**
	 * Disk cache cap passed to Volley: 100 × 1024 × 1024 = 104,857,600 bytes.
	 */
	private static final int DEFAULT_DISK_USAGE_BYTES = 100 * 1024 * 1024;
	private static RequestQueue mRequestQueue;
	private static ImageLoader mImageLoader;
	private static SDImageLoader mSdImageLoader;

	private BaseVolley() {
		// no instances
	}

	static void init(Context context) {
		mRequestQueue = Volley.newRequestQueue(context,DEFAULT_DISK_USAGE_BYTES);
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		final int memClass = am.getMemoryClass();
		// The memory class is in megabytes, so the cache gets an eighth of it; for example, a
		// memory class of 64 gives 1024 × 1024 × 64 / 8 = 8,388,608 bytes.
		int cacheSize = 1024 * 1024 * memClass / 8;
		BitmapLruCache mImageCache = new BitmapLruCache(cacheSize);
		mImageLoader = new ImageLoader(mRequestQueue, mImageCache);
		// Both loaders receive the same cache instance, so their bitmaps count against one shared
		// size limit.
		mSdImageLoader = new SDImageLoader(mImageCache);
	}

	public static RequestQueue getRequestQueue(Context context) {
		if (mRequestQueue != null) {
			return mRequestQueue;
		} else {
			// The application context is passed so the statically held queue does not keep an
			// Activity alive.
			init(context.getApplicationContext());
			if (mRequestQueue != null) {
				return mRequestQueue;
			}
		}
		throw new IllegalStateException("RequestQueue not initialized");
	}

	public static ImageLoader getImageLoader(Context context) {
		if (mImageLoader != null) {
			return mImageLoader;
		} else {
			init(context.getApplicationContext());
			if (mImageLoader != null) {
				return mImageLoader;
			}
		}
		throw new IllegalStateException("ImageLoader not initialized");
	}
	
	public static SDImageLoader getSDImageLoader(Context context) {
		if (mSdImageLoader != null) {
			return mSdImageLoader;
		} else {
			init(context.getApplicationContext());
			if (mImageLoader != null) {
				return mSdImageLoader;
			}
		}
		throw new IllegalStateException("ImageLoader not initialized");
	}
}
