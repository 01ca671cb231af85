/*
 * Login response mapped by Gson: a user_identity string and the user's UserInfo.
 */
package com.zalveza.jiayubiology.model.response;

import com.google.gson.annotations.SerializedName;

public class LoginResult {

    /**
     * The keys mix snake case and camel case, so each SerializedName must match the server
     * spelling exactly.
     */
    @SerializedName("user_identity")
    private String userIdentity;

    @SerializedName("userInfo")
    private UserInfo userInfo;

    public String getUserIdentity() {
        return userIdentity;
    }

    public void setUserIdentity(String userIdentity) {
        this.userIdentity = userIdentity;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
