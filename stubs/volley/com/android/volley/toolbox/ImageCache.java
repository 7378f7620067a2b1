// Stand-in for com.android.volley.toolbox.ImageCache of the Volley fork the app uses: the memory
// cache that ImageLoader (and the app's SDImageLoader) read and fill.
package com.android.volley.toolbox;

import android.graphics.Bitmap;

public interface ImageCache {

    Bitmap getBitmap(String key);

    void putBitmap(String key, Bitmap bitmap);
}
