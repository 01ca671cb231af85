/*
 * Backs the password reset screen. sendSmsCode requests a verification code with type 2 for the
 * given mobile, and resetPassword checks mobile, code, password and confirmation in order before
 * sending them. Both show a loading state before the request and hide it in every callback,
 * passing the server's message or error text to the view as a toast. Replies arriving after the
 * view is inactive are ignored.
 */
package com.zalveza.jiayubiology.presenter;

import com.zalveza.jiayubiology.base.BasePresenter;
import com.zalveza.jiayubiology.contract.ResetPasswordContract;
import com.zalveza.jiayubiology.model.request.ResetPasswordBody;
import com.zalveza.jiayubiology.model.request.SendSMSCodeBody;
import com.zalveza.jiayubiology.network.HttpResponseModel;
import com.zalveza.jiayubiology.network.HttpResponseObserver;
import com.zalveza.jiayubiology.network.HttpUtil;
import com.zalveza.jiayubiology.utils.ValidateUtil;

public class ResetPasswordPresenter extends BasePresenter<ResetPasswordContract.View>
        implements ResetPasswordContract.Presenter {

    @Override
    public void sendSmsCode(String mobile) {
        if (!ValidateUtil.isPhoneValid(mobile) && isViewActive()) {
            getView().showToast("请输入正确的手机号");
            return;
        }

        if (isViewActive()) {
            getView().showLoading(null);
        }

        SendSMSCodeBody requestBody = new SendSMSCodeBody();
        requestBody.setMobile(mobile);
        // Type 2 sets this request apart from the register screen's type 1, which is sent to the
        // same sendSmsCode call.
        requestBody.setType(2);
        HttpUtil.sendSmsCode(requestBody)
                .subscribe(new HttpResponseObserver<Void>() {
                    @Override
                    public void onSuccess(HttpResponseModel<Void> httpResponseModel) {
                        if (isViewActive()) {
                            getView().hideLoading();
                            // The server's message is shown before onSendSmsCodeSuccess, matching
                            // the order used on the register screen.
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
    public void resetPassword(String mobile, String vcode, String password, String passwordAgain) {
        if (!ValidateUtil.isPhoneValid(mobile) && isViewActive()) {
            getView().showToast("请输入正确的手机号");
            return;
        }

        if (!ValidateUtil.isSmsCodeValid(vcode) && isViewActive()) {
            getView().showToast("请输入正确的验证码");
            return;
        }

        if (!ValidateUtil.isPasswordValid(password) && isViewActive()) {
            getView().showToast("请输入正确的密码");
            return;
        }

        if (!password.equals(passwordAgain) && isViewActive()) {
            getView().showToast("两次密码输入不一致，请重新输入");
            return;
        }

        if (isViewActive()) {
            getView().showLoading(null);
        }

        ResetPasswordBody requestBody = new ResetPasswordBody();
        requestBody.setMobile(mobile);
        requestBody.setVcode(vcode);
        requestBody.setPassword(password);
        // passwordAgain is sent as well, even though it was already compared with password
        // locally, so the server receives both values.
        requestBody.setPasswordAgain(passwordAgain);
        HttpUtil.resetPassword(requestBody)
                .subscribe(new HttpResponseObserver<Void>() {
                    @Override
                    public void onSuccess(HttpResponseModel<Void> httpResponseModel) {
                        if (isViewActive()) {
                            getView().hideLoading();
                            getView().showToast(httpResponseModel.getMsg());
                            // The view is told of success only after the loading state is hidden
                            // and the server's message is shown.
                            getView().onResetPasswordSuccess();
                        }
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        // Any failure, whether network or server-reported, reaches the user only
                        // as the throwable's message text.
                        if (isViewActive()) {
                            getView().hideLoading();
                            getView().showToast(e.getMessage());
                        }
                    }
                });
    }
}
