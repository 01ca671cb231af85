/*
 * Developer screen whose click handlers each send one fixed request through HttpUtil and only log
 * the result under the ApiTest tag. Every handler builds a request body from hard-coded values,
 * subscribes with an HttpResponseObserver and returns at once. Success or failure arrives later on
 * the observer. Nothing updates the UI or stores the returned data. The handlers are independent,
 * so they can be tapped in any order, and a repeated tap sends the same request again.
 */
package com.zalveza.jiayubiology.ui.activity;

import android.view.View;

import com.zalveza.jiayubiology.R;
import com.zalveza.jiayubiology.base.BaseActivity;
import com.zalveza.jiayubiology.model.request.LoginBody;
import com.zalveza.jiayubiology.model.request.RegisterBody;
import com.zalveza.jiayubiology.model.request.ResetPasswordBody;
import com.zalveza.jiayubiology.model.request.SendSMSCodeBody;
import com.zalveza.jiayubiology.model.request.ThirdBindBody;
import com.zalveza.jiayubiology.model.request.ThirdLoginBody;
import com.zalveza.jiayubiology.model.response.LoginResult;
import com.zalveza.jiayubiology.model.response.ThirdBindResult;
import com.zalveza.jiayubiology.model.response.ThirdLoginResult;
import com.zalveza.jiayubiology.network.HttpResponseModel;
import com.zalveza.jiayubiology.network.HttpResponseObserver;
import com.zalveza.jiayubiology.network.HttpUtil;
import com.zalveza.jiayubiology.utils.LogUtil;

public class ApiTestActivity extends BaseActivity {

    private static final String TAG = "ApiTest";

    /**
     * Public, with a single View parameter: the signature Android requires for a handler bound
     * through an android:onClick layout attribute. The other handlers use the same form.
     */
    public void onLoginClick(View view) {
        LoginBody body = new LoginBody();
        body.setLoginName("13000000001");
        body.setPassword("<password>");
        // Only the arrival of a success is logged; unlike register, the LoginResult payload itself
        // is not printed.
        HttpUtil.login(body).subscribe(new HttpResponseObserver<LoginResult>() {

            @Override
            public void onSuccess(HttpResponseModel<LoginResult> model) {
                LogUtil.d(TAG, "onSuccess");
            }

            @Override
            public void onFailed(Throwable e) {

            }
        });
    }

    /**
     * Sends an SMS-code request for a fixed number. The response type is Void, so only the outcome
     * is visible here and no code is returned.
     */
    public void onSendSmsCodeClick(View view) {
        SendSMSCodeBody body = new SendSMSCodeBody();
        body.setMobile("13000000002");
        body.setType(1);
        HttpUtil.sendSmsCode(body).subscribe(new HttpResponseObserver<Void>() {

            @Override
            public void onSuccess(HttpResponseModel<Void> model) {
                LogUtil.d(TAG, "onSuccess");
            }

            @Override
            public void onFailed(Throwable e) {
                // Failures log the Throwable's toString, which gives its class name as well as its
                // message.
                LogUtil.d(TAG, "onFailed: " + e);
            }
        });
    }

    public void onResetPasswordClick(View view) {
        ResetPasswordBody body = new ResetPasswordBody();
        body.setMobile("13000000003");
        body.setPassword("111111");
        body.setPasswordAgain("111111");
        body.setVcode("12345");
        HttpUtil.resetPassword(body).subscribe(new HttpResponseObserver<Void>() {

            @Override
            public void onSuccess(HttpResponseModel<Void> model) {
                LogUtil.d(TAG, "onSuccess");
            }

            @Override
            public void onFailed(Throwable e) {
                LogUtil.d(TAG, "onFailed: " + e);
            }
        });
    }

    public void onRegisterClick(View view) {
        RegisterBody body = new RegisterBody();
        body.setLoginName("13000000004");
        body.setPassword("123456");
        body.setVcode("111111");
        HttpUtil.register(body).subscribe(new HttpResponseObserver<LoginResult>() {

            @Override
            public void onSuccess(HttpResponseModel<LoginResult> model) {
                // Logs the returned LoginResult through string concatenation, so its toString
                // decides what appears.
                LogUtil.d(TAG, "onSuccess: " + model.getData());
            }

            @Override
            public void onFailed(Throwable e) {
                LogUtil.d(TAG, "onFailed: " + e);
            }
        });
    }

    public void onThirdLoginClick(View view) {
        ThirdLoginBody body = new ThirdLoginBody();
        body.setThirdId("123");
        body.setThirdType("1");
        HttpUtil.thirdLogin(body).subscribe(new HttpResponseObserver<ThirdLoginResult>() {

            @Override
            public void onSuccess(HttpResponseModel<ThirdLoginResult> model) {
                LogUtil.d(TAG, "onSuccess: " + model.getData());
            }

            @Override
            public void onFailed(Throwable e) {
                LogUtil.d(TAG, "onFailed: " + e);
            }
        });
    }

    /**
     * Bind request with fixed values. The response carries no data, so only success or failure is
     * logged.
     */
    public void onThirdBindClick(View view) {
        ThirdBindBody body = new ThirdBindBody();
        body.setBind(1);
        body.setThirdId("123");
        body.setType("2");
        HttpUtil.thirdBind(body).subscribe(new HttpResponseObserver<Void>() {

            @Override
            public void onSuccess(HttpResponseModel<Void> model) {
                LogUtil.d(TAG, "onSuccess");
            }

            @Override
            public void onFailed(Throwable e) {
                LogUtil.d(TAG, "onFailed: " + e);
            }
        });
    }

    public void onGetThirdBindClick(View view) {
        // The only request here that takes no body; the ThirdBindResult it returns is logged as a
        // whole.
        HttpUtil.getThirdBindList().subscribe(new HttpResponseObserver<ThirdBindResult>() {

            @Override
            public void onSuccess(HttpResponseModel<ThirdBindResult> model) {
                LogUtil.d(TAG, "onSuccess: " + model.getData());
            }

            @Override
            public void onFailed(Throwable e) {
                LogUtil.d(TAG, "onFailed: " + e);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_api_test;
    }
}
