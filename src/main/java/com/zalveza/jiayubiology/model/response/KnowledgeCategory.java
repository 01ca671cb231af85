/*
 * One health-knowledge category: an id and a name that Gson reads into Strings and that nothing
 * here changes afterwards.
 */
package com.zalveza.jiayubiology.model.response;

import com.google.gson.annotations.SerializedName;
import com.zalveza.jiayubiology.base.IBaseModel;

/**
 * 健康知识分类
 */
public class KnowledgeCategory implements IBaseModel {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
