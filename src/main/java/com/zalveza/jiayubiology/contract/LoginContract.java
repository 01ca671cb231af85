package com.zalveza.jiayubiology.contract;

import com.zalveza.jiayubiology.base.IBasePresenter;
import com.zalveza.jiayubiology.base.IBaseView;

public interface LoginContract {

    public interface View extends IBaseView {

        void onLoginSuccess();

        /**
         * Alternative outcome to onLoginSuccess, for a third-party login that still needs a phone
         * number bound; carries that login's third id and type.
         */
        void needBindPhone(String thirdId, String thirdType);
    }

    public interface Presenter extends IBasePresenter<View> {

        void passwordLogin(String loginName, String password, String thirdId, String thirdType);

        void thirdLogin(String thirdId, String thirdType);
    }
}
