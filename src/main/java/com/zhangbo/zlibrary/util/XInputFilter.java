/*
 * InputFilter that checks each edit of an EditText against a decimal money format and a limit on
 * the whole-number part; the static limit methods install it.
 */
package com.zhangbo.zlibrary.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

/**
 * Money input: digits with at most one '.' and two decimals, and an integer part of at most max.
 * For example with max 999999, "999999.99" is accepted and "1000000" is not.
 */
public class XInputFilter implements InputFilter {

    private final double mMax;

    public XInputFilter(double max) {
        mMax = max;
    }

    /**
     * Replaces the field's filters with an unbounded XInputFilter.
     */
    public static void limit(EditText editText) {
        limit(editText, Double.MAX_VALUE);
    }

    public static void limit(EditText editText, double max) {
        editText.setFilters(new InputFilter[]{new XInputFilter(max)});
    }

    /**
     * Checks the text as it would be after the edit and rejects the edit if that text does not
     * fit.
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Builds the text as it would be: dest before the replaced range, then the new characters,
        // then dest after it. Typing 5 at the end of 12.34 gives 12.345, which is rejected.
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        // An empty return discards the edit. The pattern also passes partial input such as empty
        // text, a lone dot or 12., so typing can go on.
        if (!result.matches("\\d*(\\.\\d{0,2})?")) return "";
        int dot = result.indexOf('.');
        String integer = dot < 0 ? result : result.substring(0, dot);
        // The comparison is strict, so the limit itself is allowed; an empty integer part, as in
        // .5, skips the check.
        if (integer.length() > 0 && Double.parseDouble(integer) > mMax) return "";
        // Null tells Android to keep the edit as typed.
        return null;
    }
}
