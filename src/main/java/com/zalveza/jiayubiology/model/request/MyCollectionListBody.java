/*
 * Request body for one page of the user's collected items; the Java field pageNum goes out under
 * the key page_number, so renaming the field does not change the request.
 */
package com.zalveza.jiayubiology.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * 我的收藏列表请求参数
 */
public class MyCollectionListBody {

    /**
     * Sent under "page_number"; pages start at 1.
     */
    @SerializedName("page_number")
    private int pageNum;

    /**
     * Left unset, this is sent as 0.
     */
    @SerializedName("page_size")
    private int pageSize;

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
