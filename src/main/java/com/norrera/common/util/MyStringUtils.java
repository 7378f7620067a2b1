/*
 * Returns a string's byte length in the given encoding, or 0 for null input or an unknown encoding
 * name; for example, "中a" gives 3+1=4 bytes in UTF-8.
 */
package com.norrera.common.util;

import java.io.UnsupportedEncodingException;

/**
 * <p>字符串安全辅助类</p>
 */
public class MyStringUtils {

    /**
     * <p>安全获取字符串的字节长度</p>
     */
    public static int safeGetByteLength(final String src, final String enc) {
        int length = 0;
        try {
            length = src == null ? 0 : src.getBytes(enc).length;
        } catch (UnsupportedEncodingException e) {
            // 不支持的编码按长度 0 处理
        }
        return length;
    }

    /**
     * <p>安全获取字符串的字节长度,这里默认将字符串按照UTF-8进行编码</p>
     */
    public static int safeGetByteLength(final String src) {
        return safeGetByteLength(src, "UTF-8");
    }
}
