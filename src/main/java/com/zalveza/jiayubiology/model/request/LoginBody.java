/*
 * Request body for logging in with a login name and password, which can also carry a third-party
 * id and type; Gson writes each field under its SerializedName key, and the class has setters
 * only.
 */
package com.zalveza.jiayubiology.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * 账号密码登录请求参数
 */
public class LoginBody {

    @SerializedName("login_name")
    private String loginName;

    @SerializedName("password")
    private String password;

    /**
     * Set only when logging in to bind a third-party account; otherwise null, sent as "".
     */
    @SerializedName("third_id")
    private String thirdId;

    /**
     * Paired with thirdId under the key third_type; nothing here checks that both or neither are
     * set.
     */
    @SerializedName("third_type")
    private String thirdType;

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setThirdId(String thirdId) {
        this.thirdId = thirdId;
    }

    public void setThirdType(String thirdType) {
        this.thirdType = thirdType;
    }
}
