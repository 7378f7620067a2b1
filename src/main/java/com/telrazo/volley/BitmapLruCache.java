/*
 * Memory cache for Volley's image loading that evicts the least recently used bitmaps once their
 * total size passes the limit.
 */
package com.telrazo.volley;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageCache;

/**
 * 图片内存缓存, 按图片字节数计算大小
 */
public class BitmapLruCache extends LruCache<String, Bitmap> implements ImageCache {

    public BitmapLruCache(int maxSize) {
        super(maxSize);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        // This makes maxSize a byte count: a 100x100 ARGB_8888 bitmap counts 40,000.
        return value.getByteCount();
    }

    @Override
    public Bitmap getBitmap(String url) {
        return get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }
}
