/*
 * Hashes a string's UTF-8 bytes with MD5 and writes the 16-byte digest as 32 lowercase hex
 * characters; a null string throws NullPointerException.
 */
package com.zalveza.jiayubiology.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 加密工具类
 */
public class EncryptUtil {

    /**
     * 32 位小写 MD5
     *
     * @param str 原文（按 UTF-8 编码）
     * @return 32 位小写十六进制摘要
     */
    public static String stringToMD532Lowercase(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder(32);
            for (byte b : digest) {
                // b & 0xff gives an int from 0 to 255, so byte -1 becomes 255, printed "ff"; %02x
                // pads a single digit, so 10 prints "0a".
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this branch is not expected; the checked
            // exception is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
