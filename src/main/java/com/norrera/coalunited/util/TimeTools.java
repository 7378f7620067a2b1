/*
 * compare_date parses both strings with a new SimpleDateFormat on each call, so no formatter is
 * shared between threads. Integer.signum reduces compareTo to exactly -1, 0 or 1.
 */
package com.norrera.coalunited.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeTools {

    /**
     * 比较两个日期(yyyy-MM-dd): d1晚于d2返回1, 早于返回-1, 同一天或无法解析返回0
     */
    public static int compare_date(String d1, String d2) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            return Integer.signum(format.parse(d1).compareTo(format.parse(d2)));
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }
}
