/*
 * Debounces taps by comparing the current time with the last accepted tap, held in one static
 * field shared by all callers.
 */
package com.norrera.coalunited.util;

public class CommonUtils {

    private static long lastClickTime; //记录上次点击的时间
    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(800);
    }

    public static boolean isFastDoubleClick(int millis) {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A rejected fast tap does not update lastClickTime, so the window always counts from the
        // last accepted tap.
        if ( 0 < timeD  && timeD < millis) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

}
