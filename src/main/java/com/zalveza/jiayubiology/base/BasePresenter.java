/*
 * Holds one view between registerView and unregisterView; getView returns null outside that span.
 * isViewActive also needs the view to report itself active. getContext yields the view itself when
 * it is an Activity, the host activity for an added Fragment, and null otherwise.
 */
package com.zalveza.jiayubiology.base;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * Presenter 基类
 *
 */
public class BasePresenter<V extends IBaseView> implements IBasePresenter<V> {

    private V mView;

    @Override
    public void registerView(V view) {
        mView = view;
    }

    @Override
    public void unregisterView() {
        mView = null;
    }

    protected V getView() {
        return mView;
    }

    protected boolean isViewActive() {
        return mView != null && mView.isActive();
    }

    protected Context getContext() {
        if (mView instanceof Activity) {
            return (Activity) mView;
        }
        if (mView instanceof Fragment) {
            Fragment fragment = (Fragment) mView;
            if (fragment.isAdded()) {
                return fragment.getActivity();
            }
        }
        return null;
    }

}
