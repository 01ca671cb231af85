/*
 * Request body carrying one image as text under the key avatar; FileUtil.getBase64String produces
 * single-line Base64 from a file's bytes.
 */
package com.zalveza.jiayubiology.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * 上传头像请求参数
 */
public class UploadAvatarBody {

    /**
     * The image file as a Base64 string.
     */
    @SerializedName("avatar")
    private String avatar;

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
