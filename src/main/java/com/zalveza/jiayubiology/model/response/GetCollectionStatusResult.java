/*
 * Response data holding the collected status as one int; if the key is absent, Gson leaves it at
 * 0.
 */
package com.zalveza.jiayubiology.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * 健康知识收藏状态
 */
public class GetCollectionStatusResult {

    /**
     * 是否已收藏（0-否，1-是）
     */
    @SerializedName("status")
    private int status;

    public int getStatus() {
        return status;
    }
}
