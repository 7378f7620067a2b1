/*
 * Holds one day of a calendar grid. The constructor sets only the date, so week and mothFlag stay
 * 0 until the caller assigns them. dateFormat pads to 4, 2 and 2 digits.
 */
package com.norrera.coalunited.taizhang;

import java.util.Locale;

/**
 * 日历上的一天, moth 从 1 开始
 */
public class CalendarBean {

    public int year;
    public int moth;
    public int day;
    public int week;//星期, 1=周日 ... 7=周六
    public int mothFlag;//-1 上个月, 0 本月, 1 下个月

    public CalendarBean(int year, int moth, int day) {
        this.year = year;
        this.moth = moth;
        this.day = day;
    }

    /**
     * yyyy-MM-dd
     */
    public String dateFormat() {
        return String.format(Locale.CHINA, "%04d-%02d-%02d", year, moth, day);
    }
}
