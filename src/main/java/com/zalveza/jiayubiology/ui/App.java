/*
 * Application subclass that keeps a static reference to itself as the app-wide Context when the
 * process starts, then initialises JPush push messaging and the Hyphenate EMClient messaging SDK.
 */
package com.zalveza.jiayubiology.ui;

import android.app.Application;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;

public class App extends Application {

    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();

        sContext = this;

        initJPush();

        initIM();
    }

    /**
     * Returns null until onCreate has run; after that it returns the Application itself, which
     * outlives any Activity.
     */
    public static Context getContext() {
        return sContext;
    }

    private void initJPush() {
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
    }

    private void initIM() {
        // 初始化
        EMOptions options = new EMOptions();
        // 设置是否自动接收加好友邀请
        options.setAcceptInvitationAlways(true);

        // 自动下载附件和缩略图
        options.setAutoTransferMessageAttachments(true);
        options.setAutoDownloadThumbnail(true);

        // initialize EMClient
        EMClient.getInstance().init(this, options);
        // debug mode off
        EMClient.getInstance().setDebugMode(false);
    }
}
