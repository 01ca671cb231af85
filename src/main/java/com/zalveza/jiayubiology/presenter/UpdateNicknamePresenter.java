/*
 * Changes the user's nickname. A non-empty value is sent through editUserInfo, and the nickname
 * echoed back in the reply is stored through UserInfoUtil before the view is told it succeeded. A
 * reply without data or with an empty nickname counts as a failure and is shown as a fixed
 * message. The loading state shown before the request is hidden on every outcome while the view is
 * active.
 */
package com.zalveza.jiayubiology.presenter;

import android.text.TextUtils;

import com.zalveza.jiayubiology.base.BasePresenter;
import com.zalveza.jiayubiology.contract.UpdateNicknameContract;
import com.zalveza.jiayubiology.model.request.UpdateUserInfoBody;
import com.zalveza.jiayubiology.model.response.UpdateUserInfoResult;
import com.zalveza.jiayubiology.network.HttpResponseModel;
import com.zalveza.jiayubiology.network.HttpResponseObserver;
import com.zalveza.jiayubiology.network.HttpUtil;
import com.zalveza.jiayubiology.utils.UserInfoUtil;

import java.util.Optional;

public class UpdateNicknamePresenter extends BasePresenter<UpdateNicknameContract.View>
        implements UpdateNicknameContract.Presenter {

    @Override
    public void updateNickname(String nickname) {
        if (TextUtils.isEmpty(nickname) && isViewActive()) {
            getView().showToast("请输入正确的昵称");
            return;
        }

        if (isViewActive()) {
            getView().showLoading(null);
        }

        UpdateUserInfoBody requestBody = new UpdateUserInfoBody();
        requestBody.setNickname(nickname);
        HttpUtil.editUserInfo(requestBody)
                .subscribe(new HttpResponseObserver<UpdateUserInfoResult>() {
                    @Override
                    public void onSuccess(HttpResponseModel<UpdateUserInfoResult> httpResponseModel) {
                        // The nickname saved is the one in the server's reply, not the one typed,
                        // so any change the server makes to it is what is kept locally.
                        String newNickname = Optional.of(httpResponseModel)
                                .map(HttpResponseModel::getData)
                                .map(UpdateUserInfoResult::getNickname)
                                .orElse(null);
                        // TextUtils.isEmpty covers both null, from missing data, and an empty
                        // string, so either one leads to the failure branch.
                        if (!TextUtils.isEmpty(newNickname)) {
                            // Saving happens outside the isViewActive check, so the stored
                            // nickname updates even if the screen has already closed.
                            UserInfoUtil.saveNickname(newNickname);
                            if (isViewActive()) {
                                getView().hideLoading();
                                getView().showToast(httpResponseModel.getMsg());
                                getView().onUpdateNicknameSuccess();
                            }
                        } else {
                            if (isViewActive()) {
                                getView().hideLoading();
                                getView().showToast("数据解析异常");
                            }
                        }
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        // Errors hide the loading state and show the throwable's message; the
                        // stored nickname is left unchanged.
                        if (isViewActive()) {
                            getView().hideLoading();
                            getView().showToast(e.getMessage());
                        }
                    }
                });
    }
}
