/*
 * Contract for presenters that serve list data by refresh and load-more.
 */
package com.zalveza.jiayubiology.base;

/**
 * Presenter 基类
 *
 */
public interface IBasePagedPresenter<V extends IBaseView> extends IBasePresenter<V> {

    void loadMoreData();

    void refreshData();

}
