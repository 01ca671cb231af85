/*
 * Reads a whole file into memory and returns its bytes as one line of Base64, or null when the
 * argument is null, is not a regular file, or cannot be read.
 */
package com.zalveza.jiayubiology.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件工具类
 */
public class FileUtil {

    /**
     * 将文件内容转为 Base64 字符串（NO_WRAP）
     *
     * @param file 文件
     * @return Base64 字符串，读取失败时返回 null
     */
    public static String getBase64String(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file);
             ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            // Copies in 8 KB chunks until read returns -1; Base64 output is about 4/3 of the
            // input, so 3 bytes become 4 characters.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // NO_WRAP leaves out the line breaks that Base64.DEFAULT inserts, so the result is a
            // single line.
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            return null;
        }
    }
}
