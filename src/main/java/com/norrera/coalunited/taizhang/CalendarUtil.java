/*
 * Date arithmetic on java.util.Calendar using 1-based months. Each method subtracts one to get
 * Calendar's 0-based month, or adds one when reading it back.
 */
package com.norrera.coalunited.taizhang;

import java.util.Calendar;

/**
 * 日历计算, 月份从 1 开始
 */
public class CalendarUtil {

    /**
     * 星期几: 1=周日 ... 7=周六
     */
    public static int getDayOfWeek(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // clear() wipes the current time fields, so only the year, month and day set next decide
        // the result.
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * 某月的天数
     */
    public static int getDayOfMaonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        // getActualMaximum depends on the year, so February gives 28 or 29.
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * 今天的 {年, 月, 日}
     */
    public static int[] getTodayYMD() {
        Calendar calendar = Calendar.getInstance();
        return new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH)};
    }
}
