/*
 * Generic holder for one page of items; Gson can build the T items only when the full
 * parameterized type is known, as with a Retrofit return type such as
 * PagedResult<HealthKnowledge>.
 */
package com.zalveza.jiayubiology.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 分页列表数据
 */
public class PagedResult<T> {

    /**
     * The items of the requested page; fewer than the page size means it is the last page.
     */
    @SerializedName("list")
    private List<T> list;

    public List<T> getList() {
        return list;
    }
}
