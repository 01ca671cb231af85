/*
 * Request body that changes whether one health-knowledge item is collected, naming the item by id
 * and giving the change as an int kind.
 */
package com.zalveza.jiayubiology.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * 修改健康知识收藏状态请求参数
 */
public class UpdateCollectionStatusBody {

    @SerializedName("id")
    private String id;

    /**
     * 1 to collect, 2 to cancel the collection.
     */
    @SerializedName("kind")
    private int kind;

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Left unset, kind is sent as 0.
     */
    public void setKind(int kind) {
        this.kind = kind;
    }
}
