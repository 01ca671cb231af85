/*
 * Static helpers for the status bar: one sets its background colour, and the other switches its
 * text and icons between dark and light. Each returns without effect on Android versions older
 * than the feature it uses.
 */
package com.zalveza.jiayubiology.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

/**
 * 状态栏工具类
 */
public class BarUtil {

    /**
     * 设置状态栏颜色（API 21+）
     *
     * @param activity 当前页面
     * @param colorRes 颜色资源
     */
    public static void setColor(Activity activity, @ColorRes int colorRes) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // A translucent status bar ignores setStatusBarColor, so that flag is cleared first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Without this flag the window does not draw the system bar background, and the colour set
        // next would not show.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }

    /**
     * 设置状态栏文字颜色（API 23+）
     *
     * @param activity 当前页面
     * @param dark     true 为深色文字（浅色状态栏），false 为浅色文字
     */
    public static void setDark(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        // The current flags are read so that only the light-status-bar bit changes and other
        // system UI flags set elsewhere are kept.
        int flags = decorView.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
