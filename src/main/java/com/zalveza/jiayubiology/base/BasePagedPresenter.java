/*
 * Adds a one-based page counter, ten items per page by default, to the presenter base. Each
 * failure handler steps the page back, floored at 1 (page 3 becomes 2, page 1 stays 1), then tells
 * the view the request failed, stops its refresh or load-more indicator and toasts the error
 * message.
 */
package com.zalveza.jiayubiology.base;

/**
 * Presenter 基类
 *
 */
public abstract class BasePagedPresenter<V extends IBasePagedView> extends BasePresenter<V> {

    protected int mPageNumber = 1;

    protected int mPageSize = 10;

    protected void resetPageNumber() {
        mPageNumber = 1;
    }

    protected void increasePageNumber() {
        mPageNumber++;
    }

    protected void reducePageNumber() {
        if (--mPageNumber < 1) {
            mPageNumber = 1;
        }
    }

    protected void handleRefreshFailed(Throwable throwable) {
        reducePageNumber();
        if (getView() != null) {
            getView().onRefreshDataFailed(throwable);
            getView().endRefresh();
            getView().showToast(throwable.getMessage());
        }
    }

    protected void handleLoadMoreFailed(Throwable throwable) {
        reducePageNumber();
        if (getView() != null) {
            getView().onLoadMoreDataFailed(throwable);
            getView().endLoadMore();
            getView().showToast(throwable.getMessage());
        }
    }

}
