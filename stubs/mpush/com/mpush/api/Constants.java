// Stands in for mpush-client's com.mpush.api.Constants (only the member the app uses).
package com.mpush.api;

import java.nio.charset.Charset;

public interface Constants {
    Charset UTF_8 = Charset.forName("UTF-8");
}
