/*
 * Extends JPushMessageReceiver with no overrides; all behaviour is inherited.
 */
package com.zalveza.jiayubiology.jpush;

import cn.jpush.android.service.JPushMessageReceiver;

public class JYPushMessageReceiver extends JPushMessageReceiver {
}
