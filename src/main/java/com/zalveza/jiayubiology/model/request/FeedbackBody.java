/*
 * Request body holding the feedback text, which Gson writes under the JSON key "content".
 */
package com.zalveza.jiayubiology.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * 意见反馈请求参数
 */
public class FeedbackBody {

    @SerializedName("content")
    private String content;

    public void setContent(String content) {
        this.content = content;
    }
}
