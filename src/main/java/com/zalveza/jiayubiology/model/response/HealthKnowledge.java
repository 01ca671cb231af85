/*
 * One health-knowledge article as parsed by Gson: id, title, summary, optional cover, detail page
 * address, collection and share counts, and a collected flag. Every field is read-only except
 * isCollection, whose setter lets a held item be changed in place without reading it again.
 */
package com.zalveza.jiayubiology.model.response;

import com.google.gson.annotations.SerializedName;
import com.zalveza.jiayubiology.base.IBaseModel;

/**
 * 健康知识
 */
public class HealthKnowledge implements IBaseModel {

    /**
     * A numeric id in the JSON is read as its String form.
     */
    @SerializedName("id")
    private String id;

    @SerializedName("title")
    private String title;

    /**
     * 简介
     */
    @SerializedName("intro")
    private String intro;

    /**
     * 封面图片地址，可为空
     */
    @SerializedName("cover")
    private String cover;

    /**
     * 详情网页地址
     */
    @SerializedName("detail_url")
    private String detailUrl;

    /**
     * 收藏数
     */
    @SerializedName("collection_num")
    private int collectionNum;

    /**
     * 转发数
     */
    @SerializedName("share_num")
    private int shareNum;

    /**
     * 是否已收藏（0-否，1-是）
     */
    @SerializedName("is_collection")
    private int isCollection;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIntro() {
        return intro;
    }

    public String getCover() {
        return cover;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    /**
     * The counts are plain ints read from the JSON; nothing here adjusts them when isCollection
     * changes.
     */
    public int getCollectionNum() {
        return collectionNum;
    }

    public int getShareNum() {
        return shareNum;
    }

    public int getIsCollection() {
        return isCollection;
    }

    /**
     * The value is stored as given, with no check that it is 0 or 1.
     */
    public void setIsCollection(int isCollection) {
        this.isCollection = isCollection;
    }
}
