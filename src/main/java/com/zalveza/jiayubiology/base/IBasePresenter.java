/*
 * Presenter contract for attaching a view and detaching it again.
 */
package com.zalveza.jiayubiology.base;

/**
 * Presenter 基类
 *
 */
public interface IBasePresenter<V extends IBaseView> {

    void registerView(V view);

    void unregisterView();

}
