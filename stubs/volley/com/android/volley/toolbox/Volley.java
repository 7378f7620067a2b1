// Stand-in for com.android.volley.toolbox.Volley of the Volley fork the app uses.
package com.android.volley.toolbox;

import android.content.Context;

import com.android.volley.RequestQueue;

public class Volley {

    /** A started queue. It keeps no disk cache, so maxDiskCacheBytes is not used. */
    public static RequestQueue newRequestQueue(Context context, int maxDiskCacheBytes) {
        return new RequestQueue();
    }
}
