/*
 * Logs a user in, restores a saved login and logs out, keeping three stores in step: the login
 * type and credentials in SPUtil, the in-memory profile in UserInfoUtil, and the chat client
 * session. Password and third-party logins both send a request through HttpUtil and end in
 * handlePasswordLoginSuccess, which saves the profile, notifies the listener and posts a LOGIN
 * event. Only after that method returns true do the callers persist the credentials. autoLogin
 * replays whichever kind of login was last stored, and logout undoes all three stores before
 * opening the login screen.
 */
package com.zalveza.jiayubiology.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.zalveza.jiayubiology.model.event.LoginStatusChangedEvent;
import com.zalveza.jiayubiology.model.request.LoginBody;
import com.zalveza.jiayubiology.model.request.ThirdLoginBody;
import com.zalveza.jiayubiology.model.response.LoginResult;
import com.zalveza.jiayubiology.model.response.ThirdLoginResult;
import com.zalveza.jiayubiology.model.response.UserInfo;
import com.zalveza.jiayubiology.network.HttpResponseModel;
import com.zalveza.jiayubiology.network.HttpResponseObserver;
import com.zalveza.jiayubiology.network.HttpUtil;
import com.zalveza.jiayubiology.ui.activity.LoginActivity;

import org.greenrobot.eventbus.EventBus;

public class LoginUtil {

    private static final String TAG = "LoginUtil";

    /**
     * Clears the chat session, the in-memory profile and identifier, and the stored login type,
     * then opens the login-expired screen; because the login type is removed, isLogin returns
     * false from then on.
     */
    public static void logout(Context context, LoginStatusChangedEvent.LoginStatus status) {
        EMClient.getInstance().logout(true);
        UserInfoUtil.clearUserInfo();
        UserInfoUtil.clearUserIdentifier();
        SPUtil.clearSavedLoginInfo(context);
        Intent intent = LoginActivity.loginExpireInstance(context);
        // Only a passive logout sets the re-login flag, so the login screen can tell a forced
        // logout from one the user chose.
        if (status == LoginStatusChangedEvent.LoginStatus.LOGOUT_PASSIVE) {
            intent.putExtra(LoginActivity.SHOW_RE_LOGIN_KEY, true);
        }
        context.startActivity(intent);
    }

    /**
     * Reads only the stored login type (0 when absent), so this reports the last successful login
     * and never asks the server whether the session is still valid.
     */
    public static boolean isLogin(Context context) {
        return SPUtil.getSavedLoginType(context) != 0;
    }

    /**
     * Returns false after opening the login screen, so callers should go on only when it returns
     * true.
     */
    public static boolean startLoginIfNeed(Context context) {
        if (SPUtil.getSavedLoginType(context) == 0) {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra(LoginActivity.SHOW_NEED_LOGIN_KEY, true);
            context.startActivity(intent);
            return false;
        }
        return true;
    }

    /**
     * Dispatches on the stored type: 0 fails at once, 1 replays the saved name and password, 2
     * replays the saved open id and type; any other value does nothing and never calls the
     * listener.
     */
    public static void autoLogin(Context context, LoginListener listener) {
        int type = SPUtil.getSavedLoginType(context);
        if (type == 0) {
            if (listener != null) {
                listener.onLoginFailed(new RuntimeException("用户未登录"));
            }
        } else if (type == 1) {
            // A plain password replay sends no third-party id or type, so both are null here.
            passwordLogin(context,
                    SPUtil.getSavedLoginName(context),
                    SPUtil.getSavedPassword(context), null, null,
                    listener
            );
        } else if (type == 2) {
            thirdLogin(
                    context,
                    SPUtil.getSavedThirdOpenId(context),
                    SPUtil.getSavedThirdLoginType(context),
                    listener
            );
        }
    }

    public static void passwordLogin(Context context,
                                     final String loginName,
                                     final String password,
                                     String thirdId,
                                     String thirdType,
                                     LoginListener loginListener) {
        // The early failure happens only when a listener is present; with a null listener, empty
        // credentials still go on to the request.
        if ((TextUtils.isEmpty(loginName) || TextUtils.isEmpty(password)) && loginListener != null) {
            loginListener.onLoginFailed(new RuntimeException("用户名或密码为空"));
        } else {
            LoginBody loginBody = new LoginBody();
            loginBody.setLoginName(loginName);
            loginBody.setPassword(password);
            loginBody.setThirdId(thirdId);
            loginBody.setThirdType(thirdType);
            HttpUtil.login(loginBody)
                    .subscribe(new HttpResponseObserver<LoginResult>() {
                        @Override
                        public void onSuccess(HttpResponseModel<LoginResult> model) {
                            // The listener has already been told of success inside
                            // handlePasswordLoginSuccess before the name and password are written
                            // here, and saving them also sets the login type to 1.
                            if (handlePasswordLoginSuccess(context, model.getData(), loginListener)) {
                                // 仅在返回的用户信息不为空的情况下保存用户名密码
                                SPUtil.saveLoginNameAndPassword(context, loginName, password);
                            }
                        }

                        @Override
                        public void onFailed(Throwable e) {
                            // Removes only the login type, so isLogin turns false and autoLogin
                            // reports "not logged in", while the stored name, password and open id
                            // remain.
                            SPUtil.clearSavedLoginInfo(context);
                            if (loginListener != null) {
                                loginListener.onLoginFailed(e);
                            }
                        }
                    });
        }
    }

    public static void thirdLogin(Context context,
                                  String thirdId,
                                  String thirdType,
                                  LoginListener loginListener) {
        // Same rule as password login: the immediate failure happens only when a listener is
        // given.
        if ((TextUtils.isEmpty(thirdId) || TextUtils.isEmpty(thirdType)) && loginListener != null) {
            loginListener.onLoginFailed(new RuntimeException("第三方用户Id或登录方式为空"));
        } else {
            ThirdLoginBody body = new ThirdLoginBody();
            body.setThirdId(thirdId);
            body.setThirdType(thirdType);
            HttpUtil.thirdLogin(body)
                    .subscribe(new HttpResponseObserver<ThirdLoginResult>() {
                        @Override
                        public void onSuccess(HttpResponseModel<ThirdLoginResult> model) {
                            // Stores the open id and type and sets the login type to 2, but only
                            // when the profile was saved and no phone binding is pending.
                            if (handleThirdLoginSuccess(context, model.getData(), loginListener)) {
                                SPUtil.saveThirdOpenIdAndLoginType(context, thirdId, thirdType);
                            }
                        }

                        @Override
                        public void onFailed(Throwable e) {
                            SPUtil.clearSavedLoginInfo(context);
                            if (loginListener != null) {
                                loginListener.onLoginFailed(e);
                            }
                        }
                    });
        }
    }

    /**
     * Returns true only when a profile was present and has been saved; both login paths use that
     * result to decide whether to persist credentials.
     */
    public static boolean handlePasswordLoginSuccess(Context context,
                                                     LoginResult result,
                                                     LoginListener listener) {
        if (result == null || result.getUserInfo() == null) {
            if (listener != null) {
                listener.onLoginFailed(new RuntimeException("用户资料为空"));
            }
            return false;
        } else {
            // The chat-client login runs asynchronously and its callbacks only log, so its outcome
            // never changes what this method returns or reports to the listener.
            EMClient.getInstance().login("19900000000", "EM_PASSWORD_PLACEHOLDER", new EMCallBack() {
                @Override
                public void onSuccess() {
                    LogUtil.d(TAG, "onSuccess: " + Thread.currentThread());
                }

                @Override
                public void onError(int code, String error) {
                    LogUtil.d(TAG, "onError: " + error + " " + Thread.currentThread());
                }

                @Override
                public void onProgress(int progress, String status) {

                }
            });
            UserInfo userInfo = result.getUserInfo();
            // saveUserInfo posts a UserInfoChangedEvent, so profile observers update before the
            // listener or the LOGIN event fire.
            UserInfoUtil.saveUserInfo(userInfo);
            UserInfoUtil.saveUserIdentifier(result.getUserIdentity());
            if (listener != null) {
                listener.onLoginSuccess();
            }
            // The push alias is set only when a mobile number exists; the sequence argument is the
            // current time in seconds cast to int, e.g. 1,700,000,000,123 ms becomes
            // 1,700,000,000.
            if (!TextUtils.isEmpty(userInfo.getMobile())) {
                JPushInterface.setAlias(context, (int) (System.currentTimeMillis() / 1000), userInfo.getMobile());
            }
            // Posted last, after the profile is saved and the listener has run, so subscribers see
            // a filled profile.
            EventBus.getDefault().post(new LoginStatusChangedEvent(LoginStatusChangedEvent.LoginStatus.LOGIN));
            return true;
        }
    }

    public static boolean handleThirdLoginSuccess(Context context,
                                                  ThirdLoginResult result,
                                                  LoginListener listener) {
        // A missing wrapper, inner login result or profile all count as failure, and nothing is
        // saved.
        if (result == null || result.getLoginResult() == null
                || result.getLoginResult().getUserInfo() == null) {
            if (listener != null) {
                listener.onLoginFailed(new RuntimeException("用户资料为空"));
            }
            return false;
        } else if (result.getIsBind() == 0) {
            // 需要绑定手机号
            if (listener != null) {
                listener.shouldBindPhone();
            }
            // Returning false keeps thirdLogin from storing the open id and type 2 until the phone
            // is bound.
            return false;
        } else {
            // A bound third-party account follows exactly the password-login success path with its
            // inner result.
            return handlePasswordLoginSuccess(context, result.getLoginResult(), listener);
        }
    }

    public interface LoginListener {
        /**
         * Has a default no-op body, so password-only callers need not implement it; only
         * handleThirdLoginSuccess calls it.
         */
        default void shouldBindPhone() {
        }

        void onLoginSuccess();

        void onLoginFailed(Throwable e);
    }
}
