/*
 * Formats today's date in the device time zone as month, day and weekday, taking the weekday name
 * from Locale.CHINA; month and day are not zero-padded.
 */
package com.zalveza.jiayubiology.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类
 */
public class DateUtil {

    /**
     * 获取今天的日期文字，如 "5月20日 星期一"
     */
    public static String getTodayDateString() {
        return new SimpleDateFormat("M月d日 EEEE", Locale.CHINA).format(new Date());
    }
}
