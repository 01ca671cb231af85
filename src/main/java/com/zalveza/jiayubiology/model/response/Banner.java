/*
 * Home-screen banner item filled by Gson with an image address and the address of the page to
 * open; it has no setters, so both values are read-only.
 */
package com.zalveza.jiayubiology.model.response;

import com.google.gson.annotations.SerializedName;
import com.zalveza.jiayubiology.base.IBaseModel;

/**
 * 首页Banner
 */
public class Banner implements IBaseModel {

    /**
     * 图片地址
     */
    @SerializedName("cover")
    private String cover;

    /**
     * 点击后打开的网页地址
     */
    @SerializedName("detail_url")
    private String detailUrl;

    public String getCover() {
        return cover;
    }

    public String getDetailUrl() {
        return detailUrl;
    }
}
