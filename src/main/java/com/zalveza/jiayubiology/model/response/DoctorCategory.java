/*
 * Groups home-screen experts under a title; Gson builds the nested Doctor objects from the list
 * array, and getList returns that list itself, not a copy.
 */
package com.zalveza.jiayubiology.model.response;

import com.google.gson.annotations.SerializedName;
import com.zalveza.jiayubiology.base.IBaseModel;

import java.util.List;

/**
 * 首页-专家分类
 */
public class DoctorCategory implements IBaseModel {

    @SerializedName("title")
    private String title;

    /**
     * 该分类下的专家，缺少该字段时为 null
     */
    @SerializedName("list")
    private List<Doctor> list;

    public String getTitle() {
        return title;
    }

    public List<Doctor> getList() {
        return list;
    }
}
