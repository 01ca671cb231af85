/*
 * Request body for one page of health-knowledge items in a category; Gson writes the three fields
 * under their snake_case keys, and the class has setters only, so it is filled, sent and never
 * read back.
 */
package com.zalveza.jiayubiology.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * 健康知识列表请求参数
 */
public class HealthKnowledgeListBody {

    @SerializedName("category_id")
    private String categoryId;

    /**
     * Pages start at 1.
     */
    @SerializedName("page_number")
    private int pageNumber;

    /**
     * Left unset, this is sent as 0, because Gson writes an int field's default value.
     */
    @SerializedName("page_size")
    private int pageSize;

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
