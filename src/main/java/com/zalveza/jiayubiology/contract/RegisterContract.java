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
         * Only the password is passed in; the caller checks that the repeated password matches.
         */
        void register(String loginName, String phone, String vcode,
                      String password, String thirdId, String thirdType);
    }
}
