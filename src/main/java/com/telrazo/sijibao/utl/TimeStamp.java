/*
 * Wraps one instant, stored as milliseconds since the epoch, and renders it as fixed date and time
 * patterns, as Chinese relative-time phrases such as "刚刚" or "N分钟前", and as single calendar
 * fields. Instances come from seconds, from milliseconds through newInstanceHaomiao, or from a
 * Date, a Calendar or a formatted string. Every formatting method builds a fresh SimpleDateFormat
 * or Calendar per call in the default time zone and locale, so no formatter state is shared
 * between calls. Static helpers such as changeTimeFromSecond and secondToString work on durations
 * in seconds and need no instance.
 */
package com.telrazo.sijibao.utl;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间戳工具类
 */
public class TimeStamp {
    /**
     * Each TimeStamp holds its own value. Creating or changing one instance does not affect any
     * other instance.
     */
    private long timestamp;

    public TimeStamp() {
    }

    /**
     * Stores time unchanged as milliseconds, unlike the long constructor, which reads its argument
     * as seconds: 1500 here is 1.5 seconds after the epoch, while new TimeStamp(1500) stores
     * 1,500,000 ms.
     */
    public static TimeStamp newInstanceHaomiao(long time) {
        TimeStamp t = new TimeStamp();
        t.timestamp = time;
        return t;
    }

    /**
     * Tries the slash pattern first and falls back to the dash pattern only when that parse
     * throws. DateFormat.parse(String) reads from the start and need not consume the whole string,
     * so any text after the seconds is ignored.
     */
    public TimeStamp(String time) throws Exception {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date d = null;
        try {
            d = sdf.parse(time);
        } catch (Exception e) {
            try {
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                d = sdf2.parse(time);
            } catch (Exception ex) {
                System.out.println("时间字符串的格式不正确");
            }
        }
        this.timestamp = d.getTime();

    }

    /**
     * Only the exact string "en_US" selects a pattern, which is month-day-year with minutes and no
     * seconds.
     */
    public TimeStamp(String time, String locale) throws Exception {
        SimpleDateFormat sdf = null;
        if (locale.equals("en_US")) sdf = new SimpleDateFormat("MM-dd-yyyy HH:mm");

        Date d = null;
        try {
            d = sdf.parse(time);
        } catch (Exception e) {
            System.out.println("时间字符串的格式不正确");
        }
        this.timestamp = d.getTime();

    }

    public TimeStamp(Date date) {
        this.timestamp = date.getTime();

    }

    /**
     * Calendar.getTime() gives the calendar's instant, so the calendar's time zone does not change
     * the stored value.
     */
    public TimeStamp(Calendar calendar) {
        this.timestamp = calendar.getTime().getTime();

    }

    /**
     * The argument is seconds since the epoch and is scaled to milliseconds, so getValue gives the
     * same seconds back.
     */
    public TimeStamp(long timestamp) {
        this.timestamp = timestamp * 1000;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    /**
     * Takes milliseconds as stored, with no scaling, matching getTimestamp and getValue13 rather
     * than the seconds-based constructor.
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Integer division truncates, so 1,699 ms gives 1 second and the sub-second part is dropped.
     */
    public long getValue() {
        return this.timestamp / 1000;
    }

    public long getValue13() {
        return this.timestamp;
    }

    public String toString() {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        // DateFormat.format(Object) accepts a Number and reads it as epoch milliseconds; the other
        // formatting methods rely on the same behaviour.
        String dateString = sdf.format(new Long(this.timestamp));


        return dateString;
    }

    /**
     * Same text as toString but with dashes between the date parts, the form the string
     * constructor accepts as its fallback.
     */
    public String toString_() {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateString = sdf.format(new Long(this.timestamp));


        return dateString;
    }

    /**
     * 转换为NYR时分秒，忽略时分秒
     *
     * @return
     */
    public String toStringIgnoreTime() {

        // Keeps only the text before the pattern's single space, which is the yyyy/MM/dd part.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        String dateString = sdf.format(new Long(this.timestamp));


        return dateString.split(" ")[0];
    }

    /**
     * 转换为NYR时分
     *
     * @return
     */
    public String toStringIgnoreSecond() {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        String dateString = sdf.format(new Long(this.timestamp));

        return dateString;
    }

    public String toStringByDate() {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String dateString = sdf.format(new Long(this.timestamp));

        return dateString;
    }

    /**
     * A null or empty pattern returns "" without building a formatter. Any other pattern goes
     * straight to SimpleDateFormat, which throws IllegalArgumentException for an invalid one.
     */
    public String toStringWithCustom(String custom) {
        if (TextUtils.isEmpty(custom)) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(custom);
        String dateString = sdf.format(new Long(this.timestamp));

        return dateString;
    }

    public String toStringByDate1() {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = sdf.format(new Long(this.timestamp));

        return dateString;
    }

    public String toStringByDateYYYYMM() {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        String dateString = sdf.format(new Long(this.timestamp));

        return dateString;
    }

    public String toStringByIgnoreSeparator() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String dateString = sdf.format(new Long(this.timestamp));
        return dateString;
    }


    /**
     * Chinese characters such as 年 and 月 pass through unchanged, because only ASCII letters are
     * pattern letters; the same holds for every Chinese pattern in this class.
     */
    public String toStringByChinese() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");
        String dateString = sdf.format(new Long(this.timestamp));

        return dateString;
    }

    public String toStringByChineseYue() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月");
        String dateString = sdf.format(new Long(this.timestamp));

        return dateString;
    }

    public String toStringByChineseNianYueRi() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        String dateString = sdf.format(new Long(this.timestamp));

        return dateString;
    }

    /**
     * Splitting at the single space keeps the date half, which gives the same text as
     * toStringByChineseNianYueRi.
     */
    public String toStringByChineseIngnoreTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");
        String dateString = sdf.format(new Long(this.timestamp));

        return dateString.split(" ")[0];
    }


    public String toStringByChineseIngnoreSecond() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        String dateString = sdf.format(new Long(this.timestamp));

        return dateString;
    }


    public String toStringByChineseNoNian() {
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm");
        String dateString = sdf.format(new Long(this.timestamp));

        return dateString;
    }


    public String toStringByDateNoNian() {
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm");
        String dateString = sdf.format(new Long(this.timestamp));

        return dateString;
    }

    public String toStringBykongge() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        String dateString = sdf.format(new Long(this.timestamp));

        return dateString;
    }

    /**
     * 转换为 时：分：秒
     *
     * @return
     */
    public String toStringByTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        String dateString = sdf.format(new Long(this.timestamp));
        return dateString;
    }

    public String toStringMD() {
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 ");
        String dateString = sdf.format(new Long(this.timestamp));

        return dateString;
    }

    public String toStringMD2() {
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
        String dateString = sdf.format(new Long(this.timestamp));
        return dateString;
    }

    public String toStringMD3() {
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
        String dateString = sdf.format(new Long(this.timestamp));
        return dateString;
    }


    public String toStringByHourAndMinute() {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        String dateString = sdf.format(new Long(this.timestamp));

        return dateString;
    }

    /**
     * Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and each value maps to its
     * Chinese weekday name.
     */
    public String getWeak() {
        String weakday = "";
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(this.timestamp));
        switch (cal.get(Calendar.DAY_OF_WEEK)) {
            case 1:
                weakday = "星期日";
                break;
            case 2:
                weakday = "星期一";
                break;
            case 3:
                weakday = "星期二";
                break;
            case 4:
                weakday = "星期三";
                break;
            case 5:
                weakday = "星期四";
                break;
            case 6:
                weakday = "星期五";
                break;
            case 7:
                weakday = "星期六";
                break;
            default:
                weakday = "ERROR";
        }
        return weakday;
    }

    public int getYear() {
        int year = 0;
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(this.timestamp));
        year = cal.get(Calendar.YEAR);
        return year;
    }

    public int getMonth() {
        int month = 0;
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(this.timestamp));
        // Calendar.MONTH counts January as 0, so 1 is added to give 1 to 12.
        month = cal.get(Calendar.MONTH) + 1;
        return month;
    }

    public int getDay() {
        int day = 0;
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(this.timestamp));
        day = cal.get(Calendar.DAY_OF_MONTH);
        return day;
    }


    /**
     * Chooses by elapsed whole seconds. Under 60 gives "刚刚", which also covers future instants
     * because their distance is negative. Under an hour gives truncated minutes, so 150 s reads
     * "2分钟前". Otherwise the calendar decides: "今天 HH:mm" for the same day of the same year, month
     * and day for another day this year, and the full Chinese date for another year.
     */
    public String toStringBySimple() {
        Calendar today = Calendar.getInstance();
        Calendar refer = Calendar.getInstance();
        refer.setTimeInMillis(this.timestamp);

        int hour = refer.get(Calendar.HOUR_OF_DAY);
        int days = refer.get(Calendar.DAY_OF_YEAR);
        int years = refer.get(Calendar.YEAR);

        long secondDistance = (today.getTime().getTime() - refer.getTime().getTime()) / 1000;
        String rs;
        if (secondDistance < 60) {
            rs = "刚刚";
        } else if (secondDistance < 3600) {
            rs = secondDistance / 60 + "分钟前";
        }
        else {
            SimpleDateFormat format = null;
            // DAY_OF_YEAR is compared only after the years match, so the same day number in
            // another year is never shown as today.
            if (today.get(Calendar.YEAR) == years) {
                if (today.get(Calendar.DAY_OF_YEAR) == days) {
                    format = new SimpleDateFormat("今天 HH:mm");
                } else if (today.get(Calendar.YEAR) == years) {
                    format = new SimpleDateFormat("MM月dd日");
                } else {
                    format = new SimpleDateFormat("yyyy年MM月dd日");
                }
            }
            else {
                format = new SimpleDateFormat("yyyy年MM月dd日");
            }
            // Formats this instance's field, which is the same value refer was set from.
            rs = format.format(timestamp);
        }
        return rs;
    }

    /**
     * Returns "" for zero or negative stored values, then picks the largest unit that fits:
     * minutes under an hour, hours under a day, days under 30 days, 30-day months under 360 days,
     * and 360-day years beyond that. Each count is truncated and raised to at least 1, so 20
     * seconds or a future instant reads "1分钟前", 40 days reads "1个月前" and 400 days reads "1年前".
     */
    public String toStringBySimple5() {

        if(this.timestamp<=0){
            return "";
        }
        String rs;
        Calendar today = Calendar.getInstance();
        Calendar refer = Calendar.getInstance();
        refer.setTimeInMillis(this.timestamp);


        long secondDistance = (today.getTime().getTime() - refer.getTime().getTime()) / 1000;

        if (secondDistance < 3600) {
            int value = (int) (secondDistance / 60);
            if (value <= 0) {
                value = 1;
            }
            rs = value + "分钟前";
        } else if (secondDistance < 24 * 3600) {
            int value = (int) (secondDistance / 3600);
            if (value == 0) {
                value++;
            }
            rs = value + "小时前";
        } else if (secondDistance < 30 * 24 * 3600) {
            // Both calendars move to 23:59:59 on their own dates before the difference is taken,
            // so the count follows date changes rather than elapsed 24-hour spans: a 27-hour gap
            // that crosses two midnights aligns to two days apart instead of 27 / 24 = 1.
            today.set(Calendar.HOUR_OF_DAY, 23);
            today.set(Calendar.MINUTE, 59);
            today.set(Calendar.SECOND, 59);
            refer.set(Calendar.HOUR_OF_DAY, 23);
            refer.set(Calendar.MINUTE, 59);
            refer.set(Calendar.SECOND, 59);
            long secondDistance2 = (today.getTime().getTime() - refer.getTime().getTime()) / 1000;
            int value = (int) (secondDistance2 / (3600 * 24));
            if (value == 0) {
                value++;
            }
            rs = value + "天前";
        } else if (secondDistance < 12 * 30 * 24 * 3600) {
            int value = (int) (secondDistance / (30 * 24 * 3600));
            if (value == 0) {
                value++;
            }
            rs = value + "个月前";
        } else {
            // 12 * 30 * 24 * 3600 is 31,104,000, which still fits in an int, so these constants
            // are exact before the long division.
            int value = (int) (secondDistance / (12 * 30 * 24 * 3600));
            if (value == 0) {
                value++;
            }
            rs = value + "年前";
        }

        return rs;
    }

    /**
     * Same thresholds and day and year checks as toStringBySimple, except that an earlier date in
     * the current year also shows the hour and minute.
     */
    public String toStringBySimple4() {
        Calendar today = Calendar.getInstance();
        Calendar refer = Calendar.getInstance();
        refer.setTimeInMillis(this.timestamp);

        int hour = refer.get(Calendar.HOUR_OF_DAY);
        int days = refer.get(Calendar.DAY_OF_YEAR);
        int years = refer.get(Calendar.YEAR);

        long secondDistance = (today.getTime().getTime() - refer.getTime().getTime()) / 1000;
        String rs;
        if (secondDistance < 60) {
            rs = "刚刚";
        } else if (secondDistance < 3600) {
            rs = secondDistance / 60 + "分钟前";
        }
        else {
            SimpleDateFormat format = null;
            if (today.get(Calendar.YEAR) == years) {
                if (today.get(Calendar.DAY_OF_YEAR) == days) {
                    format = new SimpleDateFormat("今天 HH:mm");
                } else if (today.get(Calendar.YEAR) == years) {
                    format = new SimpleDateFormat("MM月dd日 HH:mm");
                } else {
                    format = new SimpleDateFormat("yyyy年MM月dd日");
                }
            }
            else {
                format = new SimpleDateFormat("yyyy年MM月dd日");
            }
            rs = format.format(timestamp);
        }
        return rs;
    }

    /**
     * Ignores elapsed time and compares calendar fields only. The same day of the same year gives
     * the literal "今天", since that pattern has no pattern letters. Another day this year gives
     * month and day, and another year gives the full Chinese date; future dates follow the same
     * rules.
     */
    public String toStringBySimple2() {
        Calendar today = Calendar.getInstance();
        Calendar refer = Calendar.getInstance();
        refer.setTimeInMillis(this.timestamp);

        int hour = refer.get(Calendar.HOUR_OF_DAY);
        int days = refer.get(Calendar.DAY_OF_YEAR);
        int years = refer.get(Calendar.YEAR);

        SimpleDateFormat format = null;
        if (today.get(Calendar.YEAR) == years) {
            if (today.get(Calendar.DAY_OF_YEAR) == days) {

                format = new SimpleDateFormat("今天");
            } else if (today.get(Calendar.YEAR) == years) {
                format = new SimpleDateFormat("MM月dd日");
            } else {
                format = new SimpleDateFormat("yyyy年MM月dd日");
            }
        } else {
            format = new SimpleDateFormat("yyyy年MM月dd日");
        }
        String rs = format.format(timestamp);

        return rs;
    }

    /**
     * Parses with the string constructor, so both slash and dash separators are accepted, and
     * returns whole epoch seconds as decimal text.
     */
    public static String getChuo(String time) {
        TimeStamp t = null;
        try {
            t = new TimeStamp(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t.getValue() + "";
    }

    /**
     * Like toStringBySimple, except that any day other than today, in this year or another, shows
     * the full Chinese date with hour and minute.
     */
    public String toStringBySimple3() {
        Calendar today = Calendar.getInstance();
        Calendar refer = Calendar.getInstance();
        refer.setTimeInMillis(this.timestamp);

        int hour = refer.get(Calendar.HOUR_OF_DAY);
        int days = refer.get(Calendar.DAY_OF_YEAR);
        int years = refer.get(Calendar.YEAR);
        long secondDistance = (today.getTime().getTime() - refer.getTime().getTime()) / 1000;
        String rs;
        if (secondDistance < 60) {
            rs = "刚刚";
        } else if (secondDistance < 3600) {
            rs = secondDistance / 60 + "分钟前";
        }
        else {
            SimpleDateFormat format = null;
            if (today.get(Calendar.YEAR) == years) {
                if (today.get(Calendar.DAY_OF_YEAR) == days) {
                    format = new SimpleDateFormat("今天 HH:mm");
                } else {
                    format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
                }
            } else {
                format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
            }
            rs = format.format(timestamp);
        }
        return rs;
    }

    /**
     * 转为时间戳字符串
     *
     * @param secondDistance
     * @return
     */
    public String toStringBySimple4(long secondDistance) {
        // Uses the argument as an epoch time in milliseconds, whatever its name, and never reads
        // this instance's field. On the same day past an hour it subtracts HOUR_OF_DAY fields
        // rather than dividing the elapsed time, so 09:59 seen at 11:01 (62 minutes) reads "2小时前".
        // Other days this year show month, day and time, and other years add the year.
        Calendar today = Calendar.getInstance();
        Calendar refer = Calendar.getInstance();
        refer.setTimeInMillis(secondDistance);

        int hour = refer.get(Calendar.HOUR_OF_DAY);
        int days = refer.get(Calendar.DAY_OF_YEAR);
        int years = refer.get(Calendar.YEAR);

        long secondDistance1 = (today.getTime().getTime() - refer.getTime().getTime()) / 1000;
        String rs = "";
        if (secondDistance1 < 60) {
            rs = "刚刚";
        } else if (secondDistance1 < 3600) {
            rs = secondDistance1 / 60 + "分钟前";
        }
        else {
            SimpleDateFormat format = null;
            if (today.get(Calendar.YEAR) == years) {
                if (today.get(Calendar.DAY_OF_YEAR) == days) {
                    int hour2 = refer.get(Calendar.HOUR_OF_DAY);
                    rs = today.get(Calendar.HOUR_OF_DAY) - hour2 + "小时前";
                } else {
                    if (today.get(Calendar.YEAR) == years) {
                        format = new SimpleDateFormat("MM月dd日 HH:mm");
                    } else {
                        format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
                    }
                    rs = format.format(secondDistance);
                }
            } else {
                format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
                rs = format.format(secondDistance);

            }
        }
        return rs;
    }

    public String toStringMinAndSec() {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        return format.format(timestamp);
    }

    /**
     * Appends the weekday name straight after the Chinese date with no separator, using the same
     * DAY_OF_WEEK mapping as getWeak.
     */
    public String toStringByDay() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        String dateString = sdf.format(new Long(this.timestamp));
        StringBuffer day = new StringBuffer();
        day.append(dateString);
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(this.timestamp));
        switch (cal.get(Calendar.DAY_OF_WEEK)) {
            case 1:
                day.append("星期日");
                break;
            case 2:
                day.append("星期一");
                break;
            case 3:
                day.append("星期二");
                break;
            case 4:
                day.append("星期三");
                break;
            case 5:
                day.append("星期四");
                break;
            case 6:
                day.append("星期五");
                break;
            case 7:
                day.append("星期六");
                break;
            default:
                day.append("ERROR");
        }

        return day.toString();
    }


    /**
     * 把秒转换成时分秒格式
     *
     * @param seconds
     * @return
     */
    public static String changeTimeFromSecond(long seconds) {
        // Formats a duration in seconds as HH:mm:ss, with each field padded to two digits. Hours
        // do not wrap at 24, so 3725 gives "01:02:05" and 90000 gives "25:00:00".
        if (seconds < 60) {
            return "00:00:" + (seconds >= 10 ? seconds : ("0" + seconds));
        } else if (seconds < 60 * 60) {
            long minutes = seconds / 60;
            long second = seconds % 60;
            return "00:" + (minutes >= 10 ? (minutes + "") : "0" + minutes) + ":" + (second >= 10 ? (second + "") : "0" + second);
        } else {
            long minutes = seconds / 60;
            long hour = minutes / 60;
            minutes = minutes % 60;
            long second = seconds % 60;
            return (hour >= 10 ? (hour + "") : "0" + hour) + ":" + (minutes >= 10 ? (minutes + "") : "0" + minutes) + ":" + (second >= 10 ? (second + "") : "0" + second);
        }

    }


    /**
     * 把秒转换成时分秒格式
     *
     * @param seconds
     * @return
     */
    public static String changeTimeFromSecond2(long seconds) {
        // Splits and pads like changeTimeFromSecond but writes units as 时, 分 and 秒 and omits
        // leading zero units, so 45 gives "45秒", 125 gives "02分05秒" and 3725 gives "01时02分05秒".
        if (seconds < 60) {
            return (seconds >= 10 ? (seconds + "") : ("0" + seconds)) + "秒";
        } else if (seconds < 60 * 60) {
            long minutes = seconds / 60;
            long second = seconds % 60;
            return (minutes >= 10 ? (minutes + "") : "0" + minutes) + "分" + (second >= 10 ? (second + "") : "0" + second) + "秒";
        } else {
            long minutes = seconds / 60;
            long hour = minutes / 60;
            minutes = minutes % 60;
            long second = seconds % 60;
            return (hour >= 10 ? (hour + "") : "0" + hour) + "时" + (minutes >= 10 ? (minutes + "") : "0" + minutes) + "分"
                    + (second >= 10 ? (second + "") : "0" + second) + "秒";
        }

    }

    /**
     * 取得该年份的开始时间
     *
     * @param year
     * @return
     */
    public static long getBeginTime(int year) {
        // 得到日历
        Calendar calendarStart = Calendar.getInstance();
        // 把日历调整到该年1月1日
        calendarStart.set(Calendar.YEAR, year);
        // Starts from the current moment in the default time zone, overwrites month, day, hour,
        // minute and second, and then reads the epoch milliseconds.
        calendarStart.set(Calendar.MONTH, 0);
        calendarStart.set(Calendar.DAY_OF_MONTH, 1);
        calendarStart.set(Calendar.HOUR_OF_DAY, 0);
        calendarStart.set(Calendar.MINUTE, 0);
        calendarStart.set(Calendar.SECOND, 0);
        return calendarStart.getTimeInMillis();
    }

    /**
     * 一次生成有效期时间
     *
     * @param time
     * @return
     */
    public static String secondToString(long time) {
        // Takes seconds. Anything under a minute, including zero or negative values, reads "1分钟";
        // under an hour gives truncated minutes; exactly one hour or one day gets fixed text.
        // Under a day gives hours and minutes, so 3700 reads "1小时1分钟". Beyond a day gives days,
        // hours and minutes with the shorter 分, so 90061 reads "1天1小时1分".
        if (time < 60) {
            return "1分钟";
        } else if (time < 60 * 60) {
            return (time / 60) + "分钟";
        } else if (time == 60 * 60) {
            return "1小时";
        } else if (time < 60 * 60 * 24) {
            return "" + time / 3600 + "小时" + ((time % 3600) / 60) + "分钟";
        } else if (time == 60 * 60 * 24) {
            return "1天";
        } else {
            long dateNum = time / (60 * 60 * 24);
            long time2 = time % (60 * 60 * 24);
            long hourNum = time2 / (60 * 60);
            long time3 = time2 % (60 * 60);
            long second = time3 / 60;
            return dateNum + "天" + hourNum + "小时" + second + "分";
        }

    }

    /**
     * 将毫秒转成yyyyMM形式的数字，如200610
     *
     * @param time
     * @return
     */
    public static long toYearMonthDay(long time) {
        // Built arithmetically from default-time-zone calendar fields, with the month shifted to 1
        // to 12; the int result widens to long on return.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        return year * 100 + month;
    }

    /**
     * 将毫秒转成20061231，yyyyMMdd
     *
     * @param time
     * @return
     */
    public static long toYMD(long time) {
        // Multiplying the year by 10000 and the month by 100 leaves two decimal digits each for
        // month and day, so the number reads as yyyyMMdd and sorts in date order.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        return year * 10000 + month * 100 + day;
    }

    /**
     * Static form of toStringIgnoreTime for a raw millisecond value, giving the same yyyy/MM/dd
     * text.
     */
    public static String toStringNYR(long time) {
        DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
        return dateFormat.format(time);
    }

    /**
     * 天数转换为秒
     *
     * @param day 天数
     * @return 秒数
     */
    public static int daysToSecond(int day) {
        // Uses int arithmetic, which is exact up to 24855 days and wraps around from 24856 days
        // on, because 24856 * 86400 exceeds Integer.MAX_VALUE.
        return day * 24 * 60 * 60;
    }

}
