/*
 * Third-party login or phone-binding reply: a bind flag plus the nested login data.
 */
package com.zalveza.jiayubiology.model.response;

import com.google.gson.annotations.SerializedName;
import com.zalveza.jiayubiology.base.IBaseModel;

/**
 * 第三方登录/绑定手机号返回参数
 */
public class ThirdLoginResult implements IBaseModel {

    /**
     * 是否绑定手机号（0-false,1-true）
     */
    @SerializedName("is_bind")
    private int isBind;

    /**
     * Nested under user_info, which itself holds userInfo, so the user's details sit at
     * user_info.userInfo in the JSON.
     */
    @SerializedName("user_info")
    private LoginResult loginResult;

    public int getIsBind() {
        return isBind;
    }

    public void setIsBind(int isBind) {
        this.isBind = isBind;
    }

    public LoginResult getLoginResult() {
        return loginResult;
    }

    public void setLoginResult(LoginResult loginResult) {
        this.loginResult = loginResult;
    }
}
