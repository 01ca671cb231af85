/*
 * Pairs a reset-password view and presenter; sendSmsCode and resetPassword each report success
 * through a separate view callback, and resetPassword receives both the password and its
 * confirmation.
 */
package com.zalveza.jiayubiology.contract;

import com.zalveza.jiayubiology.base.IBasePresenter;
import com.zalveza.jiayubiology.base.IBaseView;

public interface ResetPasswordContract {

    public interface View extends IBaseView {

        void onSendSmsCodeSuccess();

        void onResetPasswordSuccess();
    }

    public interface Presenter extends IBasePresenter<View> {

        void sendSmsCode(String phone);

        void resetPassword(String phone, String smsCode, String password,
                                       String passwordConfirm);
    }
}
