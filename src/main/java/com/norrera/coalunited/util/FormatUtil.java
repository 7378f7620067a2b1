/*
 * Formatting helpers for amounts and dates. format yields short two-decimal strings for display,
 * and setContent2 draws the fraction part of a shown amount in a smaller size.
 */
package com.norrera.coalunited.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

/**
 * 数字格式化
 */
public class FormatUtil {

    /**
     * 保留两位小数(四舍五入), 整数不带小数: "1200", "85.50", "-1"
     * 结果可被Float.valueOf解析; 空值返回"0", 非数字原样返回
     */
    public static String format(String num) {
        if (TextUtils.isEmpty(num)) {
            return "0";
        }
        try {
            // trim allows surrounding spaces, and HALF_UP rounds "2.345" to 2.35 and "2.344" to
            // 2.34.
            BigDecimal value = new BigDecimal(num.trim()).setScale(2, RoundingMode.HALF_UP);
            // The value is compared with its integer part: 1200.00 equals 1200, so the fraction is
            // dropped; 85.50 does not, so both decimals stay.
            if (value.compareTo(value.setScale(0, RoundingMode.DOWN)) == 0) {
                return value.setScale(0, RoundingMode.DOWN).toPlainString();
            }
            return value.toPlainString();
        } catch (NumberFormatException e) {
            return num;
        }
    }

    public static String format(double num) {
        // String.valueOf can give exponent text such as "1.0E7"; BigDecimal parses it and
        // toPlainString prints "10000000".
        return format(String.valueOf(num));
    }

    /**
     * 千分位, 两位小数: "12,345.00"
     */
    public static String formatComma(double num) {
        // Locale.US fixes comma grouping and a dot as the decimal point, whatever the device
        // locale is.
        return String.format(Locale.US, "%,.2f", num);
    }

    /**
     * 保留两位小数
     */
    public static float floatTofloat(float f) {
        // Going through Float.toString rounds the decimal text of the float rather than its exact
        // binary value, so 1.005f rounds to 1.01.
        return new BigDecimal(Float.toString(f)).setScale(2, RoundingMode.HALF_UP).floatValue();
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" -> "yyyy-MM-dd"
     */
    public static String formatDate(String dateTime) {
        if (TextUtils.isEmpty(dateTime) || dateTime.length() < 10) {
            return dateTime;
        }
        return dateTime.substring(0, 10);
    }

    /**
     * 金额文字, 小数部分用smallSp字号
     */
    public static void setContent(TextView tv, int smallSp, String amount) {
        setContent2(tv, amount, smallSp);
    }

    public static void setContent2(TextView tv, String text, int smallSp) {
        // lastIndexOf finds the final dot, so for "12.50" the span covers ".50" from index 2, dot
        // included; null or dotless text is set as it is.
        int dot = text == null ? -1 : text.lastIndexOf('.');
        if (dot < 0) {
            tv.setText(text);
            return;
        }
        SpannableString span = new SpannableString(text);
        // The true flag makes AbsoluteSizeSpan read smallSp in dip units rather than pixels.
        span.setSpan(new AbsoluteSizeSpan(smallSp, true), dot, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(span);
    }
}
