/*
 * Request body that binds or unbinds a third-party account, given its id and a type string; Gson
 * writes the keys bind, third_id and type.
 */
package com.zalveza.jiayubiology.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * 第三方账号绑定请求参数
 */
public class ThirdBindBody {

    /**
     * An int flag sent as given, or 0 when never set; the class does not restrict its range.
     */
    @SerializedName("bind")
    private int bind;

    @SerializedName("third_id")
    private String thirdId;

    @SerializedName("type")
    private String type;

    public void setBind(int bind) {
        this.bind = bind;
    }

    public void setThirdId(String thirdId) {
        this.thirdId = thirdId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
