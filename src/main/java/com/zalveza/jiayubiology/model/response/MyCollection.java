/*
 * One saved entry from the collection list, mapped by Gson: its own id and the HealthKnowledge it
 * wraps.
 */
package com.zalveza.jiayubiology.model.response;

import com.google.gson.annotations.SerializedName;
import com.zalveza.jiayubiology.base.IBaseModel;

/**
 * 我的收藏列表数据
 */
public class MyCollection implements IBaseModel{

    @SerializedName("id")
    private String id;

    /**
     * The knowledge arrives under the generic data key, and id is kept as a String.
     */
    @SerializedName("data")
    private HealthKnowledge knowledge;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public HealthKnowledge getKnowledge() {
        return knowledge;
    }

    public void setKnowledge(HealthKnowledge knowledge) {
        this.knowledge = knowledge;
    }
}
