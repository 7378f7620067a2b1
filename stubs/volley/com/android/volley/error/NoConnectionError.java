// Stand-in for com.android.volley.error.NoConnectionError of the Volley fork the app uses: the
// request could not reach the server.
package com.android.volley.error;

public class NoConnectionError extends VolleyError {

    public NoConnectionError(Throwable cause) {
        super(cause);
    }
}
