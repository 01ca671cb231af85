/*
 * Measures and empties the app's internal cache directory and, when external storage is mounted,
 * its external cache directory as well. Sizes are summed by walking each tree recursively, then
 * shown with two decimals in the largest unit below 1024. Clearing deletes everything inside the
 * directories but keeps the directories themselves.
 */
package com.zalveza.jiayubiology.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 缓存工具类
 */
public class CacheUtil {

    /**
     * 获取应用缓存总大小
     *
     * @param context 上下文
     * @return 可读的大小文字，如 "0.00KB"、"1.23MB"
     */
    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        // getExternalCacheDir can also return null, which getFolderSize counts as 0.
        if (isExternalMounted()) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return formatSize(size);
    }

    /**
     * 清除应用所有缓存
     *
     * @param context 上下文
     */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (isExternalMounted()) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static boolean isExternalMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * A null or missing path counts as 0, a file as its length, and a directory as the sum of its
     * children.
     */
    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null when the directory cannot be read, and that directory then adds
        // nothing.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // Children are emptied first because File.delete removes a directory only when it
                // is empty.
                deleteContents(child);
            }
            child.delete();
        }
    }

    /**
     * 格式化大小（保留两位小数）
     */
    private static String formatSize(long bytes) {
        // Example: 1536 bytes is 1.5 KB, shown as "1.50KB"; 1572864 bytes is 1536 KB, which moves
        // up to 1.5 MB, shown as "1.50MB".
        double kb = bytes / 1024d;
        if (kb < 1024) {
            return scale(kb) + "KB";
        }
        double mb = kb / 1024d;
        if (mb < 1024) {
            return scale(mb) + "MB";
        }
        double gb = mb / 1024d;
        if (gb < 1024) {
            return scale(gb) + "GB";
        }
        return scale(gb / 1024d) + "TB";
    }

    private static String scale(double value) {
        // Going through Double.toString keeps the short decimal form, so 1.005 rounds HALF_UP to
        // 1.01; a BigDecimal built from the double itself would hold 1.00499... and give 1.00.
        return new BigDecimal(Double.toString(value)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
