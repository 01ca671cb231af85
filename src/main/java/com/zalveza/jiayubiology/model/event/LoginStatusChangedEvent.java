/*
 * Event object carrying one LoginStatus value, which can be read and also replaced after
 * construction through setLoginStatus.
 */
package com.zalveza.jiayubiology.model.event;

public class LoginStatusChangedEvent extends BaseEvent {

    /**
     * Holds whatever was passed in, including null.
     */
    private LoginStatus mLoginStatus;

    public LoginStatusChangedEvent(LoginStatus pLoginStatus) {
        mLoginStatus = pLoginStatus;
    }

    public LoginStatus getLoginStatus() {
        return mLoginStatus;
    }

    public void setLoginStatus(LoginStatus pLoginStatus) {
        mLoginStatus = pLoginStatus;
    }

    public enum LoginStatus {
        LOGIN, LOGOUT_ACTIVE, LOGOUT_PASSIVE
    }
}
