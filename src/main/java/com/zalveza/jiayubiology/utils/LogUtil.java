/*
 * Debug logging wrapper that logs a null message as the text "null", because android.util.Log
 * rejects a null message.
 */
package com.zalveza.jiayubiology.utils;

import android.util.Log;

/**
 * 日志工具类
 */
public class LogUtil {

    /**
     * 输出 debug 日志
     *
     * @param tag 标签
     * @param msg 日志内容
     */
    public static void d(String tag, String msg) {
        Log.d(tag, msg == null ? "null" : msg);
    }
}
