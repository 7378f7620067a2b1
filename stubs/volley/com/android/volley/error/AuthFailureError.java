// Stand-in for com.android.volley.error.AuthFailureError of the Volley fork the app uses: the
// server answered 401 or 403.
package com.android.volley.error;

import com.android.volley.NetworkResponse;

public class AuthFailureError extends VolleyError {

    public AuthFailureError(NetworkResponse response) {
        super(response);
    }
}
