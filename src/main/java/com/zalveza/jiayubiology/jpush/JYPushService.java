/*
 * Extends JCommonService with no overrides; all behaviour is inherited.
 */
package com.zalveza.jiayubiology.jpush;

import cn.jpush.android.service.JCommonService;

public class JYPushService extends JCommonService {
}
