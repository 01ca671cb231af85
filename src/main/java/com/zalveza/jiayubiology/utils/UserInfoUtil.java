/*
 * Keeps the logged-in user's profile and identity string in static fields shared across the
 * process, with every access synchronized on the class. Each change to the profile posts a
 * UserInfoChangedEvent carrying the current profile, or null once it has been cleared. LoginUtil
 * fills these fields on login and clears them on logout.
 */
package com.zalveza.jiayubiology.utils;

import com.zalveza.jiayubiology.model.event.UserInfoChangedEvent;
import com.zalveza.jiayubiology.model.response.UserInfo;

import java.util.Optional;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户信息相关工具类
 */
public class UserInfoUtil {

    /**
     * 用户信息实体
     */
    private static UserInfo sUserInfo;

    /**
     * 用户身份标识
     */
    private static String sUserIdentifier;

    /**
     * 保存用户信息
     *
     * @param userInfo 用户信息实体
     */
    public static synchronized void saveUserInfo(UserInfo userInfo) {
        // The event carries the same object that is stored here, so subscribers that change it
        // also change the saved profile.
        sUserInfo = userInfo;
        // 发送用户信息更新事件
        EventBus.getDefault().post(new UserInfoChangedEvent(userInfo));
    }

    /**
     * 获取保存的用户信息
     */
    public static synchronized UserInfo getSavedUserInfo() {
        return sUserInfo;
    }

    /**
     * 获取保存的用户昵称
     *
     * @return 用户昵称，若未保存用户信息则返回空字符串
     */
    public static synchronized String getSavedNickname() {
        // A null profile yields an empty string.
        return Optional.ofNullable(sUserInfo)
                .map(UserInfo::getNickname)
                .orElse("");
    }

    /**
     * 保存用户昵称
     *
     * @param nickname 需要保存的用户昵称
     */
    public static synchronized void saveNickname(String nickname) {
        // Without a saved profile, the change is dropped and no event is posted.
        if (sUserInfo == null) {
            return;
        }
        sUserInfo.setNickname(nickname);
        // 发送用户信息更新事件
        EventBus.getDefault().post(new UserInfoChangedEvent(sUserInfo));
    }

    /**
     * 保存用户的头像地址
     *
     * @param avatar 用户头像地址
     */
    public static synchronized void saveAvatar(String avatar) {
        if (sUserInfo == null) {
            return;
        }
        // Edits the stored profile in place and then posts it.
        sUserInfo.setAvatar(avatar);
        // 发送用户信息更新事件
        EventBus.getDefault().post(new UserInfoChangedEvent(sUserInfo));
    }

    /**
     * 清除保存的用户信息
     */
    public static synchronized void clearUserInfo() {
        // The event's null profile is how subscribers learn that the user is gone.
        sUserInfo = null;
        // 发送用户信息更新事件
        EventBus.getDefault().post(new UserInfoChangedEvent(null));
    }

    /**
     * 保存用户身份标识
     * @param userIdentifier 用户身份标识
     */
    public static synchronized void saveUserIdentifier(String userIdentifier) {
        // Unlike profile changes, identifier changes post no event.
        sUserIdentifier = userIdentifier;
    }

    /**
     * 获取用户身分标识
     * @return 用户身份标识
     */
    public static synchronized String getUserIdentifier() {
        return sUserIdentifier;
    }

    /**
     * 清除用户身份标识
     */
    public static synchronized void clearUserIdentifier() {
        sUserIdentifier = null;
    }
}
