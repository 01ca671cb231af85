/*
 * Request body asking for an SMS verification code to be sent to a mobile number, with an int type
 * chosen by the caller.
 */
package com.zalveza.jiayubiology.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * 发送短信验证码请求参数
 */
public class SendSMSCodeBody {

    @SerializedName("mobile")
    private String mobile;

    /**
     * 1 for register, 2 for reset password.
     */
    @SerializedName("type")
    private int type;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Left unset, type is sent as 0.
     */
    public void setType(int type) {
        this.type = type;
    }
}
