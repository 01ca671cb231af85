package com.zalveza.jiayubiology.base;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * Presenter 基类
 *
 */
public class BasePresenter<V extends IBaseView> implements IBasePresenter<V> {

    private V v;

    @Override
    public void registerView(V view) {
        // A strong reference is held until unregisterView(). A second registration replaces the
        // first view.
        v = view;
    }

    @Override
    public void unregisterView() {
        v = null;
    }

    protected V getView() {
        return v;
    }

    protected boolean isViewActive() {
        // This lets callbacks that arrive after unregisterView() or after the view finishes bail
        // out.
        return v != null && v.isActive();
    }

    protected Context getContext() {
        // Only an Activity, or a Fragment that is added, yields a context. Any other view gives
        // null.
        if (v instanceof Activity) {
            return (Activity) v;
        }
        if (v instanceof Fragment) {
            Fragment fragment = (Fragment) v;
            if (fragment.isAdded()) {
                return fragment.getActivity();
            }
        }
        return null;
    }

}
