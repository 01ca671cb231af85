/*
 * View contract for paged lists: refresh and load-more indicators, with failure callbacks and
 * startLoadMore as optional no-ops.
 */
package com.zalveza.jiayubiology.base;

/**
 * View 基类
 *
 */
public interface IBasePagedView extends IBaseView {

    void startRefresh();

    void endRefresh();

    default void onRefreshDataFailed(Throwable throwable) {
    }

    default void startLoadMore() {
    }

    void endLoadMore();

    default void onLoadMoreDataFailed(Throwable throwable) {
    }

}
