/*
 * Converts dp to pixels with the screen density, rounding to the nearest pixel.
 */
package com.zalveza.jiayubiology.utils;

import android.content.Context;

/**
 * 界面尺寸相关工具类
 */
public class UIUtil {

    /**
     * dp 转 px
     *
     * @param context 上下文
     * @param dpValue dp 值
     * @return 对应的像素值（四舍五入）
     */
    public static int dip2px(Context context, int dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive results: at density 2.75, 10 dp gives 27.5 +
        // 0.5 = 28.0, which becomes 28.
        return (int) (dpValue * density + 0.5f);
    }
}
