/*
 * Base for screens that close themselves when a LoginStatusChangedEvent reports LOGIN; all other
 * events, and logout changes, are ignored.
 */
package com.zalveza.jiayubiology.ui.activity;

import com.zalveza.jiayubiology.base.BaseActivity;
import com.zalveza.jiayubiology.model.event.BaseEvent;
import com.zalveza.jiayubiology.model.event.LoginStatusChangedEvent;

// 登录成功就会自动关闭的页面
public abstract class FinishAfterLoginActivity extends BaseActivity {

    /**
     * A subclass that overrides this must call super to keep the auto-finish.
     */
    @Override
    protected void onEventComing(BaseEvent event) {
        // Posted, so the page's own login success handling still runs while it is active.
        if (event instanceof LoginStatusChangedEvent && ((LoginStatusChangedEvent) event).getLoginStatus()
                == LoginStatusChangedEvent.LoginStatus.LOGIN) {
            post(this::finish);
        }
    }
}
