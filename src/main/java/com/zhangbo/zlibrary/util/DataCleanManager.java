/*
 * Measures and empties the app's two cache directories by walking their file trees. Either
 * directory may be null; it then counts as zero bytes and is skipped.
 */
package com.zhangbo.zlibrary.util;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Size and clearing of the app's cache folders (internal and external cache).
 */
public class DataCleanManager {

    public static long getCacheSize(Context context) {
        return sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
    }

    /**
     * The cache size in K, M or G with up to two decimals, e.g. "0K", "12.5K", "3.21M".
     */
    public static String getFormatCacheSize(Context context) {
        // Bytes to K first, and each later step divides by 1024, so 1,572,864 bytes becomes 1536K
        // and then 1.5M.
        double size = getCacheSize(context) / 1024d;
        String unit = "K";
        if (size >= 1024) {
            size /= 1024;
            unit = "M";
        }
        if (size >= 1024) {
            size /= 1024;
            unit = "G";
        }
        // Only sizes under 1K reach this, since M and G values are at least 1.
        if (size < 1) return "0K";
        // Rounds half up to two places and drops trailing zeros, so 1.50 prints as 1.5;
        // toPlainString keeps 100.00 as 100 rather than 1E+2.
        return new BigDecimal(size).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString() + unit;
    }

    /**
     * Deletes everything inside the cache folders; the folders themselves stay.
     */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        // listFiles gives null for a directory it cannot read, and that part then counts as 0.
        if (children != null) {
            for (File child : children) size += sizeOf(child);
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            // Children go first because File.delete fails on a non-empty directory; delete results
            // are not checked.
            deleteContents(child);
            child.delete();
        }
    }
}
