package com.telrazo.volley;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageCache;
import com.telrazo.sijibao.utl.BitmapUtil;

import java.io.File;

/**
 * Loads bitmaps from local files synchronously on the calling thread. It uses the same memory
 * cache as the network ImageLoader.
 */
public class SDImageLoader {



	public SDImageLoader(ImageCache mCache) {
		this.mCache = mCache;
	}
	public static interface SDImageLoaderListener {
		public void onResponse(Bitmap response);
	}
    ImageCache mCache ;
	/**
	 * 设置图片
	 * @param context
	 * @param path
	 * @param targetView
	 * @param maxWidth
	 * @param maxHeight
	 */
	public void get(Context context, String path, ImageView targetView,int maxWidth, int maxHeight){
		Bitmap bitmap = getBitmap(context,path,maxWidth, maxHeight);
		if(bitmap != null){
			targetView.setImageBitmap(bitmap);
		} else {
			// Clears the view so a reused view doesn't keep showing an earlier image.
			targetView.setImageBitmap(null);
		}
	}
	
	/**
	 * 设置图片
	 * @param context
	 * @param path
	 * @param targetView
	 * @param maxWidth
	 * @param maxHeight
	 * @param listener
	 */
	public void get(Context context, String path, ImageView targetView,int maxWidth, int maxHeight,SDImageLoaderListener listener){
		Bitmap bitmap = getBitmap(context,path,maxWidth, maxHeight);
		if(bitmap != null){
			targetView.setImageBitmap(bitmap);
			// The listener is called only when a bitmap was found.
			if(listener != null) listener.onResponse(bitmap);
		} else {
			targetView.setImageBitmap(null);
		}
	}


	/**
	 * 设置图片
	 * @param context
	 * @param path
	 * @param targetView
	 */
	public void get(Context context, String path, ImageView targetView){
		get(context,path,targetView,0, 0);
	}

	/**
	 * 获取图片的Bitmap
	 * @param context
	 * @param path
	 * @param maxWidth
	 * @param maxHeight
	 * @return
	 */
	public Bitmap getBitmap(Context context, String path ,int maxWidth, int maxHeight){
		// The key includes the requested size, so one file at different sizes is cached
		// separately.
		String key = getKey(path, maxWidth, maxHeight);
		Bitmap cachedBitmap = mCache.getBitmap(key);
		if (cachedBitmap != null) {
		    return cachedBitmap;
		}
		// A missing file or failed decode returns null and caches nothing, so the next call tries
		// again.
		File file = new File(path);
		if(file.exists()){
			Bitmap bitmap = BitmapUtil.getBestBitmap(context,path,maxWidth,maxHeight);
			if(bitmap != null){
				mCache.putBitmap(key, bitmap);
				return bitmap;
			}
		}
		return null;
	}

	/**
	 * 生成key
	 * @param url
	 * @param maxWidth
	 * @param maxHeight
	 * @return
	 */
    public String getKey(String url, int maxWidth, int maxHeight) {
        // For example, "/a.jpg" at 100 by 200 gives "#W100#H200/a.jpg". The capacity passed to
        // StringBuilder is only a starting size.
        return new StringBuilder(url.length() + 12).append("#W").append(maxWidth)
                .append("#H").append(maxHeight).append(url).toString();
    }
}
