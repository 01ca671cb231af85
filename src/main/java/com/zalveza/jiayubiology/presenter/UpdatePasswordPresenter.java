/*
 * Validates an old, new and confirm password triple, then sends the change to the server and
 * reports the result to the attached view. updatePassword stops at the first failed check with a
 * toast. Otherwise it shows loading, builds an UpdatePasswordBody and subscribes to
 * HttpUtil.updatePassword. The success callback stores the new password through SPUtil. Both
 * callbacks touch the view only while isViewActive() holds, because the response can arrive after
 * the view is gone.
 */
package com.zalveza.jiayubiology.presenter;

import com.zalveza.jiayubiology.base.BasePresenter;
import com.zalveza.jiayubiology.contract.UpdatePasswordContract;
import com.zalveza.jiayubiology.model.request.UpdatePasswordBody;
import com.zalveza.jiayubiology.network.HttpResponseModel;
import com.zalveza.jiayubiology.network.HttpResponseObserver;
import com.zalveza.jiayubiology.network.HttpUtil;
import com.zalveza.jiayubiology.utils.SPUtil;
import com.zalveza.jiayubiology.utils.ValidateUtil;

public class UpdatePasswordPresenter extends BasePresenter<UpdatePasswordContract.View>
        implements UpdatePasswordContract.Presenter {
    @Override
    public void updatePassword(String oldPassword, String newPassword, String confirmPassword) {
        // Checks run in a fixed order (old password, new password, then equality), so only the
        // first problem found is reported.
        if (!ValidateUtil.isPasswordValid(oldPassword) && isViewActive()) {
            getView().showToast("请输入正确的旧密码");
            return;
        }
        if (!ValidateUtil.isPasswordValid(newPassword) && isViewActive()) {
            getView().showToast("请输入正确的新密码");
            return;
        }
        if (!newPassword.equals(confirmPassword) && isViewActive()) {
            getView().showToast("两次密码输入不一致，请重新输入");
            return;
        }

        if (isViewActive()) {
            getView().showLoading(null);
        }
        // Only the old and new passwords go into the request; confirmPassword is used only for the
        // local equality check above.
        UpdatePasswordBody body = new UpdatePasswordBody();
        body.setOldPassword(oldPassword);
        body.setNewPassword(newPassword);

        HttpUtil.updatePassword(body).subscribe(new HttpResponseObserver<Void>() {
            @Override
            public void onSuccess(HttpResponseModel<Void> model) {
                // 修改成功后需要把本地保存的密码也重置为新密码
                SPUtil.savePassword(getContext(), newPassword);
                // The local password is saved before this check, so it is updated even when the
                // view has already gone.
                if (isViewActive()) {
                    getView().hideLoading();
                    getView().showToast(model.getMsg());
                    getView().onUpdatePasswordSuccess();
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
}
