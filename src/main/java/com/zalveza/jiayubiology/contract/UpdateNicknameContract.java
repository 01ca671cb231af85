package com.zalveza.jiayubiology.contract;

import com.zalveza.jiayubiology.base.IBasePresenter;
import com.zalveza.jiayubiology.base.IBaseView;

public interface UpdateNicknameContract {

    public interface View extends IBaseView {

        void onUpdateNicknameSuccess();
    }

    public interface Presenter extends IBasePresenter<View> {

        /**
         * The nickname is passed through as given; only success calls onUpdateNicknameSuccess.
         */
        void updateNickname(String nickname);
    }
}
