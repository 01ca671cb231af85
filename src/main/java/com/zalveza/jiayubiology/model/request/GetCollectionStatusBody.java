/*
 * Request body naming one health-knowledge item by its id, which Gson writes under the JSON key
 * "id".
 */
package com.zalveza.jiayubiology.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * 获取健康知识收藏状态请求参数
 */
public class GetCollectionStatusBody {

    @SerializedName("id")
    private String id;

    public void setId(String id) {
        this.id = id;
    }
}
