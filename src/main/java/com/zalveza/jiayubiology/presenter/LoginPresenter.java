/*
 * Drives login for the login screen. passwordLogin checks its inputs locally, shows a loading
 * state, then delegates to LoginUtil, whose listener callbacks hide the loading state and either
 * report success or show the error. thirdLogin skips local checks and adds a third outcome where
 * LoginUtil asks for phone binding; the third-party ID and type are then passed back to the view.
 * Every view call is guarded by isViewActive, so callbacks after the view detaches change nothing
 * on screen.
 */
package com.zalveza.jiayubiology.presenter;

import com.zalveza.jiayubiology.base.BasePresenter;
import com.zalveza.jiayubiology.contract.LoginContract;
import com.zalveza.jiayubiology.utils.LoginUtil;
import com.zalveza.jiayubiology.utils.ValidateUtil;

public class LoginPresenter extends BasePresenter<LoginContract.View> implements LoginContract.Presenter {

    @Override
    public void passwordLogin(String loginName,
                              String password,
                              String thirdId,
                              String thirdType) {
        // A failed check returns early, before any loading state or request; the toast appears
        // only with an active view, but the return happens either way.
        if (!ValidateUtil.isLoginNameValid(loginName)) {
            if (isViewActive()) {
                getView().showToast("请输入正确的用户名");
            }
            return;
        }

        if (!ValidateUtil.isLoginNameValid(password)) {
            if (isViewActive()) {
                getView().showToast("请输入正确的密码");
            }
            return;
        }

        if (isViewActive()) {
            getView().showLoading(null);
        }

        // Every listener method below hides the loading state shown just above, so each reported
        // outcome clears it.
        LoginUtil.passwordLogin(getContext(), loginName, password, thirdId, thirdType, new LoginUtil.LoginListener() {
            @Override
            public void onLoginSuccess() {
                if (isViewActive()) {
                    getView().hideLoading();
                    getView().onLoginSuccess();
                }
            }

            @Override
            public void onLoginFailed(Throwable throwable) {
                if (isViewActive()) {
                    getView().hideLoading();
                    getView().showToast(throwable.getMessage());
                }
            }
        });
    }

    @Override
    public void thirdLogin(String thirdId, String thirdType) {
        if (isViewActive()) {
            getView().showLoading(null);
        }

        LoginUtil.thirdLogin(getContext(), thirdId, thirdType, new LoginUtil.LoginListener() {
            @Override
            public void onLoginSuccess() {
                if (isViewActive()) {
                    getView().hideLoading();
                    getView().onLoginSuccess();
                }
            }

            @Override
            public void onLoginFailed(Throwable throwable) {
                if (isViewActive()) {
                    getView().hideLoading();
                    getView().showToast(throwable.getMessage());
                }
            }

            // The view receives the same thirdId and thirdType this method was called with,
            // captured from the parameters, so it can carry on the binding step with them.
            @Override
            public void shouldBindPhone() {
                if (isViewActive()) {
                    getView().hideLoading();
                    getView().needBindPhone(thirdId, thirdType);
                }
            }
        });
    }
}
