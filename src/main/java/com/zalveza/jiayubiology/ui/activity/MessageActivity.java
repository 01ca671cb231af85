/*
 * Test screen whose public handlers, each taking a View, fire the third-party bind list request
 * and log the result, log the user out passively, or stack another copy of this screen. It extends
 * FinishAfterLogoutActivity, so a logout from here exercises that base class with one or several
 * copies open.
 */
package com.zalveza.jiayubiology.ui.activity;

import android.content.Intent;
import android.view.View;

import com.zalveza.jiayubiology.R;
import com.zalveza.jiayubiology.model.event.LoginStatusChangedEvent;
import com.zalveza.jiayubiology.model.response.ThirdBindResult;
import com.zalveza.jiayubiology.network.HttpResponseModel;
import com.zalveza.jiayubiology.network.HttpResponseObserver;
import com.zalveza.jiayubiology.network.HttpUtil;
import com.zalveza.jiayubiology.utils.LogUtil;
import com.zalveza.jiayubiology.utils.LoginUtil;

/**
 * description: 演示能够逼退登陆状态的界面
 */
public class MessageActivity extends FinishAfterLogoutActivity {

    private static final String TAG = "MessageActivity";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    /**
     * 测试网络请求
     */
    public void onRequestClick(View view) {
        HttpUtil.getThirdBindList()
                .subscribe(new HttpResponseObserver<ThirdBindResult>() {
                    @Override
                    public void onSuccess(HttpResponseModel<ThirdBindResult> model) {
                        LogUtil.d(TAG, "onSuccess: " + model.getData());
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        LogUtil.d(TAG, "onFailed: " + throwable);
                    }
                });
    }

    /**
     * 测试button的退出登录功能
     */
    public void onLogoutClick(View view) {
        // LOGOUT_PASSIVE is the status that MainActivity's handleUserLogout answers by opening
        // LoginActivity with the re-login tip, unlike an active logout.
        LoginUtil.logout(this, LoginStatusChangedEvent.LoginStatus.LOGOUT_PASSIVE);
    }

    /**
     * 再次打开当前界面
     */
    public void onStartActivityClick(View view) {
        // Each click pushes one more instance onto the back stack.
        startActivity(new Intent(this, MessageActivity.class));
    }

}
