/*
 * What presenters may ask of a screen: liveness, loading dialog, toasts.
 */
package com.zalveza.jiayubiology.base;

/**
 * View 基类
 *
 */
public interface IBaseView {

    boolean isActive();

    void showLoading(String message);

    void hideLoading();

    void showToast(String message);

}
