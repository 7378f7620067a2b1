// Stand-in for com.android.volley.toolbox.ImageLoader of the Volley fork the app uses: loads
// bitmaps over HTTP through the RequestQueue and keeps them in its ImageCache.
package com.android.volley.toolbox;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.error.ParseError;

public class ImageLoader {

    public interface ImageListener extends Response.ErrorListener {
        /** isImmediate is true for the answer given inside get(). */
        void onResponse(ImageContainer response, boolean isImmediate);
    }

    public static class ImageContainer {
        private final Bitmap mBitmap;

        ImageContainer(Bitmap bitmap) {
            mBitmap = bitmap;
        }

        public Bitmap getBitmap() {
            return mBitmap;
        }
    }

    private final RequestQueue mRequestQueue;
    private final ImageCache mCache;

    public ImageLoader(RequestQueue queue, ImageCache imageCache) {
        mRequestQueue = queue;
        mCache = imageCache;
    }

    /**
     * Answers at once from the cache. Otherwise answers at once with no bitmap, then again (or
     * with an error) when the download ends.
     */
    public ImageContainer get(final String requestUrl, final ImageListener listener) {
        // Same key form as the app's SDImageLoader ("#W<w>#H<h>" + url), unscaled.
        final String key = "#W0#H0" + requestUrl;
        ImageContainer container = new ImageContainer(mCache.getBitmap(key));
        listener.onResponse(container, true);
        if (container.getBitmap() != null) {
            return container;
        }
        mRequestQueue.add(new Request<Bitmap>(Request.Method.GET, requestUrl, listener) {
            @Override
            protected Response<Bitmap> parseNetworkResponse(NetworkResponse response) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(response.data, 0, response.data.length);
                if (bitmap == null) {
                    return Response.error(new ParseError(new IllegalArgumentException("not an image: " + requestUrl)));
                }
                return Response.success(bitmap, HttpHeaderParser.parseCacheHeaders(response));
            }

            @Override
            protected void deliverResponse(Bitmap response) {
                mCache.putBitmap(key, response);
                listener.onResponse(new ImageContainer(response), false);
            }
        });
        return container;
    }
}
