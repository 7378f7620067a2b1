// Stand-in for com.android.volley.error.ParseError of the Volley fork the app uses.
package com.android.volley.error;

public class ParseError extends VolleyError {

    public ParseError(Throwable cause) {
        super(cause);
    }
}
