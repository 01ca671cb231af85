/*
 * Base subscriber for HttpUtil calls that sorts each HttpResponseModel into onSuccess or onFailed.
 * A server-side failure becomes a RuntimeException carrying the server message, and transport
 * errors from onError reach onFailed too.
 */
package com.zalveza.jiayubiology.network;

import android.text.TextUtils;

import com.zalveza.jiayubiology.model.event.LoginStatusChangedEvent;
import com.zalveza.jiayubiology.ui.App;
import com.zalveza.jiayubiology.utils.LoginUtil;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public abstract class HttpResponseObserver<T> implements Observer<HttpResponseModel<T>> {

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable t) {
        onFailed(t);
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(HttpResponseModel<T> response) {
        if (response.isSuccess()) {
            onSuccess(response);
        } else {
            //1002：被动退出当前账号
            if (response.getCode() == 1002) {
                LoginUtil.logout(App.getContext(),
                        LoginStatusChangedEvent.LoginStatus.LOGOUT_PASSIVE);
            } else {
                String message = response.getMsg();
                if (TextUtils.isEmpty(message)) {
                    message = "未知错误";
                }
                onFailed(new RuntimeException(message));
            }
        }
    }

    public abstract void onSuccess(HttpResponseModel<T> response);

    public abstract void onFailed(Throwable t);
}
