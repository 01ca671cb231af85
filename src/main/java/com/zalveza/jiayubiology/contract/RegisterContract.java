package com.zalveza.jiayubiology.contract;

import com.zalveza.jiayubiology.base.IBasePresenter;
import com.zalveza.jiayubiology.base.IBaseView;

public interface RegisterContract {

    public interface View extends IBaseView {

        void onSendSmsCodeSuccess();

        void onRegisterSuccess();
    }

    public interface Presenter extends IBasePresenter<View> {

        void sendSmsCode(String phone);

        /**
         * Both password and passwordConfirm are passed in, so any check that they match happens on
         * the presenter side.
         */
        void register(String phone, String password, String passwordConfirm,
                      String verifyCode, String nickname, String inviteCode);
    }
}
