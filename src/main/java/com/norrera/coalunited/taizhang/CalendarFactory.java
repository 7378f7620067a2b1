/*
 * Builds a 42-entry calendar grid for a month. The month's days are padded with the previous
 * month's last days (mothFlag -1) and the next month's first days (mothFlag 1), and each result is
 * cached per year and month in a static map.
 */
package com.norrera.coalunited.taizhang;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class CalendarFactory {

    /**
     * Never cleared, so every caller asking for the same month gets the same list instance back.
     */
    private static HashMap<String, List<CalendarBean>> cache = new HashMap<>();

    /**
     *  获取某个月的42天  DayofMouth
     *
     * @param year
     * @param moth
     * @return
     */
    public static List<CalendarBean> getMonthOfDayList(int year, int moth) {
        String key = year + "" +moth;


        if (cache.containsKey(key)) {
            List<CalendarBean> cacheList = cache.get(key);
            if (cacheList != null) {
                return cacheList;
            }else {
                cache.remove(key);
            }
        }

        List<CalendarBean> list = new ArrayList<>();

        cache.put(key, list);
        int week = CalendarUtil.getDayOfWeek(year, moth, 1);
        int maxDay = CalendarUtil.getDayOfMaonth(year, moth);
        //不在当月的天数
        int pre = week - 1;
        // With week 4, i runs 3, 2, 1, giving days -2, -1 and 0, which geCalendarBean rolls back
        // to the previous month's last three days.
        for (int i = pre; i > 0; i--) {//前一个月
            CalendarBean bean = geCalendarBean(year, moth, (1 - i));
            bean.mothFlag = -1;
            list.add(bean);
        }
        for (int i = 0; i < maxDay; i++) {
            //当月循环
            list.add(geCalendarBean(year, moth, (i + 1)));
        }

        // For week 4 and a 30-day month, 42 - 3 - 30 = 9 days follow; they are passed as 31 to 39
        // and rolled into the next month's 1 to 9.
        int nextDay = 42 - pre - maxDay;
        for (int i = 0; i < nextDay; i++) {
            CalendarBean bean = geCalendarBean(year, moth, (i + maxDay + 1));
            bean.mothFlag = 1;//下一个月
            list.add(bean);
        }
        return list;
    }

    public static CalendarBean geCalendarBean(int year, int moth, int day) {
        Calendar instance = Calendar.getInstance();
        // Calendar months are zero-based, hence -1 here and +1 below; the lenient Calendar
        // normalises out-of-range days, so day 0 of March becomes the last day of February.
        instance.set(year, moth - 1, day);
        int year1 = instance.get(Calendar.YEAR);
        int month = instance.get(Calendar.MONTH) + 1;
        int dayOfMonth = instance.get(Calendar.DAY_OF_MONTH);

        CalendarBean bean = new CalendarBean(year1, month, dayOfMonth);
        bean.week = CalendarUtil.getDayOfWeek(year1, month, dayOfMonth);
        return bean;
    }
}
