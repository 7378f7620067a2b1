/*
 * Pads short labels to the width of four characters. formatStr inserts placeholder characters
 * between the letters. formatText and formatTextNotSign then shrink those placeholders with
 * RelativeSizeSpan and hide them with a transparent colour, so labels of 1 to 3 characters line up
 * with 4-character ones. The static n and insertCount are set by formatStr and read immediately
 * afterwards, then cleared by clearInitData.
 */
package com.telrazo.sijibao.utl;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

/**
 * 每个字符之间使用空格占用一定的位置，本方法使字符完成对齐之后直接显示对齐的结果。
 */
public class AlignedTextUtils {

    /**
     * 默认使用汉字四个字符占位;
     */
    private static final int MAX_LENGTH = 4;

    private static float multiple;

    private static SpannableString spannableString;

    private static int n,insertCount;

    /**
     * 不足4个字符时在字符之间插入占位字符.
     * 
     * @param str
     *            将要处理的文本
     * @return 完成对齐处理之后的文本
     */
    public static String formatStr(String str) {

        if (TextUtils.isEmpty(str)) {
            return "";
        }

        // Length is counted in chars.
        n = str.length();

        if (n >= MAX_LENGTH) {
            return str;
        }

        StringBuilder sb = new StringBuilder(str);

        // For two characters, one placeholder is inserted without counting it, and n becomes 3.
        // For example, "AB" then becomes "A囧囧囧B" with insertCount 2.
        if (n == 2) {
            sb.insert(1, "囧");
            n++;
        }

        for (int i = n - 1; i > 0; i--) {
            sb.insert(i, "囧");
            // "ABC" becomes "A囧B囧C" here with insertCount 2, while a single character gets no
            // placeholders.
            insertCount++;
        }

        return sb.toString();
    }

    /**
     * 根据需要的字符长度变化设置空格的长度变化规律。
     * 
     * @param text
     *            将要处理的文本
     * @return 完成对齐处理之后的文本（SpannableString格式）
     */
    public static SpannableString formatText(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }

        text = formatStr(text);

        // Long labels return before any span is added, and n and insertCount are not cleared on
        // that path.
        if (n >= MAX_LENGTH) {
            return SpannableString.valueOf(text + ":");
        } else {
            spannableString = new SpannableString(text + ":");
        }

        // 占位字符的缩放比例 =（需要占用的字符长度 - 字符实际长度）/ 插入的占位字符个数
        multiple = 1.0f * (MAX_LENGTH - n) / insertCount;

        // Only even positions are scaled, and odd-position placeholders stay full width but
        // invisible. For "AB", the spans give 0.5 + 1 + 0.5 = 2 extra widths, totalling 4. The
        // last character and the colon get no spans.
        for (int i = 0; i < text.length() - 1; i++) {
            int where = i + 1;
            if (where % 2 == 0) { // 只对偶数设置
                spannableString.setSpan(new RelativeSizeSpan(multiple), i, where,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), i,
                        where, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            } else { // 只对‘囧’设置
                if (text.charAt(i) == '囧') {
                    spannableString.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), i,
                            where, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }

            }
        }
        clearInitData();
        return spannableString;
    }

    /**
     * 根据需要的字符长度变化设置空格的长度变化规律(无冒号‘：’)。
     * 
     * @param text
     *            将要处理的文本
     * @return 完成对齐处理之后的文本（SpannableString格式）
     */
    public static SpannableString formatTextNotSign(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }

        text = "" + text;
        text = formatStr(text);

        if (n >= MAX_LENGTH) {
            return SpannableString.valueOf(text);
        } else {
            spannableString = new SpannableString(text);
        }

        // 占位字符的缩放比例 =（需要占用的字符长度 - 字符实际长度）/ 插入的占位字符个数
        multiple = (float)(1.0f * (MAX_LENGTH - n)) / insertCount;

        for (int i = 0; i < text.length() - 1; i++) {
            int where = i + 1;
            if (where % 2 == 0) { //只对偶数设置空格
                spannableString.setSpan(new RelativeSizeSpan(multiple), i, where,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), i, where,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            } else { //只对‘囧’设置
                if (text.charAt(i) == '囧') {
                    spannableString.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), i,
                            where, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }

            }
        }
        clearInitData();
        return spannableString;
    }

    private static void clearInitData() {
        n = 0;
        insertCount = 0;
        multiple = 0;
    }
}
