/*
 * Holds server-sent visibility flags for two home sections, keyed doctor and notice, each compared
 * against SHOW or HIDE.
 */
package com.zalveza.jiayubiology.model.response;

import com.google.gson.annotations.SerializedName;
import com.zalveza.jiayubiology.base.IBaseModel;

public class HomeDataHide implements IBaseModel {

    /**
     * A missing key leaves the field at 0, which reads as SHOW.
     */
    public static final int SHOW = 0;//（0显示1隐藏）
    public static final int HIDE = 1;

    @SerializedName("doctor")
    private int doctor;

    @SerializedName("notice")
    private int notice;

    public int getDoctor() {
        return doctor;
    }

    public void setDoctor(int doctor) {
        this.doctor = doctor;
    }

    public int getNotice() {
        return notice;
    }

    public void setNotice(int notice) {
        this.notice = notice;
    }
}
