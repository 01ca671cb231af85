/*
 * Request body for resetting a password with a mobile number and an SMS code; the new password is
 * sent twice, under password and password_again, and this class does not compare the two values.
 */
package com.zalveza.jiayubiology.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * 重置密码请求参数
 */
public class ResetPasswordBody {

    /**
     * The key here is mobile, while RegisterBody sends a number under phone.
     */
    @SerializedName("mobile")
    private String mobile;

    @SerializedName("vcode")
    private String vcode;

    @SerializedName("password")
    private String password;

    @SerializedName("password_again")
    private String passwordAgain;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setVcode(String vcode) {
        this.vcode = vcode;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPasswordAgain(String passwordAgain) {
        this.passwordAgain = passwordAgain;
    }
}
