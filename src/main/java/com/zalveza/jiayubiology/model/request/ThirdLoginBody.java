/*
 * Request body for logging in with only a third-party account, carrying its id and type under
 * third_id and third_type, the same keys LoginBody uses.
 */
package com.zalveza.jiayubiology.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * 第三方登录请求参数
 */
public class ThirdLoginBody {

    @SerializedName("third_id")
    private String thirdId;

    @SerializedName("third_type")
    private String thirdType;

    public void setThirdId(String thirdId) {
        this.thirdId = thirdId;
    }

    public void setThirdType(String thirdType) {
        this.thirdType = thirdType;
    }
}
