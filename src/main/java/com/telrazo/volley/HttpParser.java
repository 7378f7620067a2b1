/*
 * Builds a Volley cache entry whose freshness times come from caller-given offsets instead of the
 * response's caching headers. It keeps the body, ETag, parsed server Date and the full header map.
 */
package com.telrazo.volley;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;

import java.util.Map;

import org.apache.http.impl.cookie.DateParseException;
import org.apache.http.impl.cookie.DateUtils;

public class HttpParser {

    public static Cache.Entry parseIgnoreCacheHeaders(NetworkResponse response, int refreshTime,
            int expire) {

        long now = System.currentTimeMillis();
        // Offsets are milliseconds from now. With refreshTime 1000 and expire 1000, softTtl and
        // ttl both equal now + 1000, so the entry needs a refresh and expires one second later.
        long softExpire = now + refreshTime;
        long ttl = now + expire;
        // Stays 0 when the Date header is missing or cannot be parsed.
        long serverDate = 0;
        String serverEtag = null;

        Map<String, String> headers = response.headers;
        final String headerValue;

        headerValue = headers.get("Date");
        if (headerValue != null) {
            serverDate = parseDateAsEpoch(headerValue);
        }

        // May be null when the response carries no ETag header.
        serverEtag = headers.get("ETag");

        Cache.Entry entry = new Cache.Entry();
        entry.data = response.data;
        entry.etag = serverEtag;
        entry.softTtl = softExpire;
        entry.ttl = ttl;
        entry.serverDate = serverDate;
        entry.responseHeaders = headers;

        return entry;
    }

    public static long parseDateAsEpoch(String dateStr) {
        try {
            // Parse date in RFC1123 format if this header contains one
            return DateUtils.parseDate(dateStr).getTime();
        } catch (DateParseException e) {
            // Date in invalid format, fallback to 0
            return 0;
        }
    }

}
