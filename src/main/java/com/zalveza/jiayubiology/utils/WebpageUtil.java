/*
 * Opens web pages either in the app's own web view or in whatever external app handles the
 * address, logging each address first.
 */
package com.zalveza.jiayubiology.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zalveza.jiayubiology.ui.activity.WebViewActivity;

public class WebpageUtil {

    private static final String TAG = "WebpageUtil";

    public static void openUrl(Context context, String url) {
        LogUtil.d(TAG, "openUrl: " + url);
        // A null title is passed when the caller gives none.
        WebViewActivity.openUrl(context, url, null);
    }

    public static void openUrl(Context context, String url, String title) {
        LogUtil.d(TAG, "openUrl: " + url);
        WebViewActivity.openUrl(context, url, title);
    }

    public static void openUrlInSystemBrowser(Context context, String url) {
        LogUtil.d(TAG, "openUrlInSystemBrowser: " + url);
        // ACTION_VIEW lets the system choose the handling app; if none matches, startActivity
        // throws ActivityNotFoundException.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }
}
