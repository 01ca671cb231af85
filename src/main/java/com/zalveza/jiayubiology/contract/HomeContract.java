/*
 * Pairs a home view and presenter; the view receives home data as one HomeModel and has separate
 * startRefresh and endRefresh hooks.
 */
package com.zalveza.jiayubiology.contract;

import com.zalveza.jiayubiology.base.IBasePresenter;
import com.zalveza.jiayubiology.base.IBaseView;
import com.zalveza.jiayubiology.model.response.HomeModel;

public interface HomeContract {

    public interface View extends IBaseView {

        void startRefresh();

        void endRefresh();

        void onLoadHomeDataSuccess(HomeModel homeModel);
    }

    public interface Presenter extends IBasePresenter<View> {

        void loadHomeData();
    }
}
