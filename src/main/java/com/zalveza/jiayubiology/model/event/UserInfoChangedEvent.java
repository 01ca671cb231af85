/*
 * Holds one UserInfo, fixed when the event is built, and returns it to whoever receives the event;
 * the event's reference cannot change, but the UserInfo it points to can.
 */
package com.zalveza.jiayubiology.model.event;

import com.zalveza.jiayubiology.model.response.UserInfo;

/**
 * Posted whenever the saved user info is replaced, edited or cleared; after clearing it carries null.
 */
public class UserInfoChangedEvent extends BaseEvent {

    private final UserInfo mUserInfo;

    public UserInfoChangedEvent(UserInfo pUserInfo) {
        mUserInfo = pUserInfo;
    }

    public UserInfo getUserInfo() {
        return mUserInfo;
    }
}
