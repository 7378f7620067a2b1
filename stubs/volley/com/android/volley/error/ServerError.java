// Stand-in for com.android.volley.error.ServerError of the Volley fork the app uses: the server
// answered with a status outside 2xx other than 401/403.
package com.android.volley.error;

import com.android.volley.NetworkResponse;

public class ServerError extends VolleyError {

    public ServerError(NetworkResponse response) {
        super(response);
    }
}
