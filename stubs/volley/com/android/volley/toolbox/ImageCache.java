// Stand-in for com.android.volley.toolbox.ImageCache of the Volley fork the app uses: the memory
// cache that the app's SDImageLoader reads and fills.
package com.android.volley.toolbox;

import android.graphics.Bitmap;

public interface ImageCache {

    Bitmap getBitmap(String key);

    void putBitmap(String key, Bitmap bitmap);
}
