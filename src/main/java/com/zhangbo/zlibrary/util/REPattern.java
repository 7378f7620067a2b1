/*
 * Holds static checks of text against fixed patterns.
 */
package com.zhangbo.zlibrary.util;

/**
 * Input patterns.
 */
public class REPattern {

    /**
     * A mainland mobile number: 11 digits, starting with 1 and then 3 to 9.
     */
    public static boolean isMobileNO(String text) {
        // matches needs the whole string to fit, so surrounding spaces or a country-code prefix
        // fail.
        return text != null && text.matches("1[3-9]\\d{9}");
    }
}
