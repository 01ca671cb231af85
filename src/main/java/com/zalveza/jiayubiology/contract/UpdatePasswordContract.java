/*
 * Pairs an update-password view and presenter; updatePassword receives the old password and the
 * new one twice, with one success callback.
 */
package com.zalveza.jiayubiology.contract;

import com.zalveza.jiayubiology.base.IBasePresenter;
import com.zalveza.jiayubiology.base.IBaseView;

public interface UpdatePasswordContract {

    public interface View extends IBaseView {

        void onUpdatePasswordSuccess();
    }

    public interface Presenter extends IBasePresenter<View> {

        void updatePassword(String oldPassword, String newPassword, String newPasswordConfirm);
    }
}
