/*
 * Fetches the home page data on each loadHomeData call and hands it to the view, ending the view's
 * refresh indicator on both success and failure. Results are ignored once the view is no longer
 * active.
 */
package com.zalveza.jiayubiology.presenter;

import com.zalveza.jiayubiology.base.BasePresenter;
import com.zalveza.jiayubiology.contract.HomeContract;
import com.zalveza.jiayubiology.model.response.HomeModel;
import com.zalveza.jiayubiology.network.HttpResponseModel;
import com.zalveza.jiayubiology.network.HttpResponseObserver;
import com.zalveza.jiayubiology.network.HttpUtil;

public class HomePresenter extends BasePresenter<HomeContract.View> implements HomeContract.Presenter {

    @Override
    public void loadHomeData() {
        HttpUtil.getHomePage()
                .subscribe(new HttpResponseObserver<HomeModel>() {
                    @Override
                    public void onSuccess(HttpResponseModel<HomeModel> httpResponseModel) {
                        if (isViewActive()) {
                            getView().endRefresh();
                            // endRefresh runs before this check, so the indicator stops even when
                            // the reply carries no data; null data is skipped with no message to
                            // the user.
                            if (httpResponseModel.getData() != null) {
                                getView().onLoadHomeDataSuccess(httpResponseModel.getData());
                            }
                        }
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        if (isViewActive()) {
                            getView().endRefresh();
                            // On failure the throwable's message is shown as a toast, right after
                            // the refresh indicator is stopped.
                            getView().showToast(e.getMessage());
                        }
                    }
                });
    }
}
