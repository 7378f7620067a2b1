// Stand-in for com.android.volley.Cache of the Volley fork the app uses: only its Entry, which the
// app's parsers build. This RequestQueue keeps no cache, so entries are not stored.
package com.android.volley;

import java.util.Map;

public interface Cache {

    class Entry {
        public byte[] data;
        public String etag;
        public long serverDate;
        public long ttl;
        public long softTtl;
        public Map<String, String> responseHeaders;
    }
}
