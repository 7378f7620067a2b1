// Stand-in for com.android.volley.toolbox.ImageLoader of the Volley fork the app uses: the app
// builds one and writes listeners for it, but never asks it for an image.
package com.android.volley.toolbox;

import android.graphics.Bitmap;

import com.android.volley.RequestQueue;
import com.android.volley.Response;

public class ImageLoader {

    public interface ImageListener extends Response.ErrorListener {
        void onResponse(ImageContainer response, boolean isImmediate);
    }

    public interface ImageContainer {
        Bitmap getBitmap();
    }

    /**
     * Both arguments are ignored; Volley's ImageLoader keeps them to fetch and cache images.
     */
    public ImageLoader(RequestQueue queue, ImageCache imageCache) {
    }
}
