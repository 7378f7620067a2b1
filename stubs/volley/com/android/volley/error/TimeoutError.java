// Stand-in for com.android.volley.error.TimeoutError of the Volley fork the app uses: no answer
// within the retry policy's timeout.
package com.android.volley.error;

public class TimeoutError extends VolleyError {
}
