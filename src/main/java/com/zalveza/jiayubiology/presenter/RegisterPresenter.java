/*
 * Handles sign-up. sendSmsCode validates the phone and requests a code with type 1, and register
 * validates four fields in order before posting all six values. A registration reply goes to
 * LoginUtil.handlePasswordLoginSuccess. Only when that returns true are the phone and password
 * stored through SPUtil and the view told registration succeeded; otherwise a fixed failure toast
 * is shown. View calls check isViewActive, so late replies skip screen updates, while the storage
 * step in the success path still runs.
 */
package com.zalveza.jiayubiology.presenter;

import com.zalveza.jiayubiology.base.BasePresenter;
import com.zalveza.jiayubiology.contract.RegisterContract;
import com.zalveza.jiayubiology.model.request.RegisterBody;
import com.zalveza.jiayubiology.model.request.SendSMSCodeBody;
import com.zalveza.jiayubiology.model.response.LoginResult;
import com.zalveza.jiayubiology.network.HttpResponseModel;
import com.zalveza.jiayubiology.network.HttpResponseObserver;
import com.zalveza.jiayubiology.network.HttpUtil;
import com.zalveza.jiayubiology.utils.LoginUtil;
import com.zalveza.jiayubiology.utils.SPUtil;
import com.zalveza.jiayubiology.utils.ValidateUtil;

public class RegisterPresenter extends BasePresenter<RegisterContract.View> implements RegisterContract.Presenter {

    @Override
    public void sendSmsCode(String phone) {
        // An invalid phone returns before the loading state is shown or any request is sent.
        if (!ValidateUtil.isPhoneValid(phone)) {
            if (isViewActive()) {
                getView().showToast("请输入正确的手机号");
            }
            return;
        }

        if (isViewActive()) {
            getView().showLoading(null);
        }

        SendSMSCodeBody requestBody = new SendSMSCodeBody();
        requestBody.setMobile(phone);
        //注册
        requestBody.setType(1);
        HttpUtil.sendSmsCode(requestBody)
                .subscribe(new HttpResponseObserver<Void>() {
                    @Override
                    public void onSuccess(HttpResponseModel<Void> httpResponseModel) {
                        if (isViewActive()) {
                            getView().hideLoading();
                            // The server's message is shown before onSendSmsCodeSuccess, so the
                            // view reacts after the user has been given the message.
                            getView().showToast(httpResponseModel.getMsg());
                            getView().onSendSmsCodeSuccess();
                        }
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        if (isViewActive()) {
                            getView().hideLoading();
                            getView().showToast(e.getMessage());
                        }
                    }
                });
    }

    @Override
    public void register(String loginName,
                         String phone,
                         String vcode,
                         String password,
                         String thirdId,
                         String thirdType) {
        // The checks run in a fixed order and stop at the first failure, so only one message shows
        // at a time: a bad name together with a bad phone reports only the name.
        if (!ValidateUtil.isLoginNameValid(loginName)) {
            if (isViewActive()) {
                getView().showToast("请输入正确的用户名");
            }
            return;
        }

        if (!ValidateUtil.isPhoneValid(phone)) {
            if (isViewActive()) {
                getView().showToast("请输入正确的手机号");
            }
            return;
        }

        if (!ValidateUtil.isSmsCodeValid(vcode)) {
            if (isViewActive()) {
                getView().showToast("请输入正确的验证码");
            }
            return;
        }

        if (!ValidateUtil.isPasswordValid(password)) {
            if (isViewActive()) {
                getView().showToast("请输入正确的密码");
            }
            return;
        }

        if (isViewActive()) {
            getView().showLoading(null);
        }

        RegisterBody requestBody = new RegisterBody();
        requestBody.setLoginName(loginName);
        requestBody.setPhone(phone);
        requestBody.setVcode(vcode);
        requestBody.setPassword(password);
        // thirdId and thirdType are not validated here and go to the server exactly as received.
        requestBody.setThirdId(thirdId);
        requestBody.setThirdType(thirdType);
        HttpUtil.register(requestBody)
                .subscribe(new HttpResponseObserver<LoginResult>() {
                    @Override
                    public void onSuccess(HttpResponseModel<LoginResult> httpResponseModel) {
                        // The outcome rests on the boolean from LoginUtil, not only on the HTTP
                        // call succeeding: a successful response can still end in the failure
                        // toast. The third argument is passed as null.
                        if (LoginUtil.handlePasswordLoginSuccess(
                                getContext(),
                                httpResponseModel.getData(),
                                null)) {
                            // The phone, not the login name, is stored with the password. This
                            // runs outside the isViewActive guard, so it happens even after the
                            // screen has closed.
                            SPUtil.saveLoginNameAndPassword(
                                    getContext(),
                                    phone,
                                    password);
                            if (isViewActive()) {
                                getView().hideLoading();
                                getView().onRegisterSuccess();
                            }
                        } else {
                            if (isViewActive()) {
                                getView().hideLoading();
                                getView().showToast("注册失败");
                            }
                        }
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        // Network or server errors hide the loading state and show the throwable's
                        // message; nothing is stored on this path.
                        if (isViewActive()) {
                            getView().hideLoading();
                            getView().showToast(e.getMessage());
                        }
                    }
                });
    }
}
