/*
 * Response data holding the address of the uploaded avatar under the JSON key path.
 */
package com.zalveza.jiayubiology.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * 上传头像返回参数
 */
public class UploadAvatarResult {

    /**
     * 上传后的头像地址
     */
    @SerializedName("path")
    private String path;

    public String getPath() {
        return path;
    }
}
