/*
 * Emptiness check that also accepts null, so callers need no separate null test before isEmpty.
 */
package com.norrera.coalunited.util;

import java.util.Collection;

public class ListUtils {

    /**
     * null或没有元素
     */
    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }
}
