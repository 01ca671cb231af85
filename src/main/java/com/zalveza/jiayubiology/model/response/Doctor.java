/*
 * Read-only record of one expert on the home screen, filled by Gson from the keys avatar, name,
 * title, hospital, department and disease; a key missing from the JSON leaves its field null.
 */
package com.zalveza.jiayubiology.model.response;

import com.google.gson.annotations.SerializedName;
import com.zalveza.jiayubiology.base.IBaseModel;

/**
 * 首页-专家
 */
public class Doctor implements IBaseModel {

    /**
     * 头像地址
     */
    @SerializedName("avatar")
    private String avatar;

    @SerializedName("name")
    private String name;

    /**
     * 职称
     */
    @SerializedName("title")
    private String title;

    @SerializedName("hospital")
    private String hospital;

    /**
     * 科室
     */
    @SerializedName("department")
    private String department;

    /**
     * 擅长
     */
    @SerializedName("disease")
    private String disease;

    /**
     * ImageLoadUtil.loadDoctorAvatar takes a value like this and shows the avatar placeholder
     * while loading and if loading fails.
     */
    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getHospital() {
        return hospital;
    }

    public String getDepartment() {
        return department;
    }

    public String getDisease() {
        return disease;
    }
}
