/*
 * Envelope that Gson reads every response into: an int code, a message and a payload of type T;
 * isSuccess reduces the code to a single check.
 */
package com.zalveza.jiayubiology.network;

import com.google.gson.annotations.SerializedName;

/**
 * 接口统一响应：{"code", "msg", "data"}
 */
public class HttpResponseModel<T> {

    /**
     * 200 means success; 1002 means the user identity is no longer valid.
     */
    @SerializedName("code")
    private int code;

    @SerializedName("msg")
    private String msg;

    /**
     * Null when the response has no "data" key or sends it as null.
     */
    @SerializedName("data")
    private T data;

    /**
     * Only exactly 200 counts as success; a missing code key leaves 0, so such a response is a
     * failure.
     */
    public boolean isSuccess() {
        return code == 200;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
