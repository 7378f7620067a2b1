/*
 * Turns meters into short text. Below 1000 the value is cut to whole meters, so 999.9 gives
 * "999m"; otherwise it shows one-decimal kilometers, so 12345 gives "12.3km".
 */
package com.norrera.coalunited.utils;

import java.util.Locale;

/**
 * 距离文字
 */
public class DistanceUtil {

    /**
     * 米 -> "850m" / "12.3km"
     */
    public static String distanceKm(double meters) {
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }
}
