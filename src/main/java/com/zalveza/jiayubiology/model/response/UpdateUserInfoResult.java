/*
 * Response data holding the nickname and avatar after an update; both are read-only and null when
 * their key is absent.
 */
package com.zalveza.jiayubiology.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * 修改用户信息返回参数
 */
public class UpdateUserInfoResult {

    @SerializedName("nickname")
    private String nickname;

    @SerializedName("avatar")
    private String avatar;

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }
}
