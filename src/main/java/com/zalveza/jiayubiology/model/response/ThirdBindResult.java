/*
 * Maps a response holding one int per third-party platform key, qq, wechat and weibo, through
 * Gson.
 */
package com.zalveza.jiayubiology.model.response;

import com.google.gson.annotations.SerializedName;

public class ThirdBindResult {

    /**
     * Each field holds the server's int for its key; a key missing from the response leaves the
     * field at 0.
     */
    @SerializedName("qq")
    private int qq;

    @SerializedName("wechat")
    private int wechat;

    @SerializedName("weibo")
    private int weibo;

    public int getQq() {
        return qq;
    }

    public void setQq(int qq) {
        this.qq = qq;
    }

    public int getWechat() {
        return wechat;
    }

    public void setWechat(int wechat) {
        this.wechat = wechat;
    }

    public int getWeibo() {
        return weibo;
    }

    public void setWeibo(int weibo) {
        this.weibo = weibo;
    }
}
