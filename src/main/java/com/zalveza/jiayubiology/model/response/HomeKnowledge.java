/*
 * One entry of the home-screen health-knowledge carousel, holding a title and the page to open;
 * Gson fills it, and it cannot be changed afterwards.
 */
package com.zalveza.jiayubiology.model.response;

import com.google.gson.annotations.SerializedName;
import com.zalveza.jiayubiology.base.IBaseModel;

/**
 * 首页-健康知识轮播条目
 */
public class HomeKnowledge implements IBaseModel {

    @SerializedName("title")
    private String title;

    /**
     * 点击后打开的网页地址
     */
    @SerializedName("detail_url")
    private String detailUrl;

    public String getTitle() {
        return title;
    }

    public String getDetailUrl() {
        return detailUrl;
    }
}
