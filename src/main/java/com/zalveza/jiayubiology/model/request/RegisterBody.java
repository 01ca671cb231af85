/*
 * Request body for registering an account with a login name, phone, SMS verification code and
 * password, plus an optional third-party id and type; Gson maps each field to its snake_case key,
 * and the class exposes setters only.
 */
package com.zalveza.jiayubiology.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * 注册请求参数
 */
public class RegisterBody {

    @SerializedName("login_name")
    private String loginName;

    @SerializedName("phone")
    private String phone;

    /**
     * The verification code goes out under the key vcode; its format and length are not checked
     * here.
     */
    @SerializedName("vcode")
    private String vcode;

    @SerializedName("password")
    private String password;

    /**
     * Set only when registering to bind a third-party account; otherwise null, sent as "".
     */
    @SerializedName("third_id")
    private String thirdId;

    /**
     * Paired with thirdId; nothing here requires both or neither to be set.
     */
    @SerializedName("third_type")
    private String thirdType;

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setVcode(String vcode) {
        this.vcode = vcode;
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
