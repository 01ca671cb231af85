/*
 * The signed-in user's profile as parsed by Gson: nickname, avatar address and mobile number.
 * Nickname and avatar have setters, so the held object can be changed in place after an edit;
 * mobile stays read-only. Like the other response records, it implements IBaseModel.
 */
package com.zalveza.jiayubiology.model.response;

import com.google.gson.annotations.SerializedName;
import com.zalveza.jiayubiology.base.IBaseModel;

/**
 * 用户信息
 */
public class UserInfo implements IBaseModel {

    @SerializedName("nickname")
    private String nickname;

    /**
     * 头像地址
     */
    @SerializedName("avatar")
    private String avatar;

    /**
     * Also used as the push alias and as the name shown when the nickname is empty.
     */
    @SerializedName("mobile")
    private String mobile;

    public String getNickname() {
        return nickname;
    }

    /**
     * Changes only this object, so every holder of the reference sees the new value; the call
     * sends and saves nothing.
     */
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMobile() {
        return mobile;
    }
}
