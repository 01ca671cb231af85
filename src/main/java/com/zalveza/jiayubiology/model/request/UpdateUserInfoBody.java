/*
 * Request body carrying a nickname and an avatar string under the keys nickname and avatar;
 * UpdateUserInfoResult reads the same two keys from a response.
 */
package com.zalveza.jiayubiology.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * 修改用户信息请求参数
 */
public class UpdateUserInfoBody {

    @SerializedName("nickname")
    private String nickname;

    @SerializedName("avatar")
    private String avatar;

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
