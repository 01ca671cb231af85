/*
 * Root of the home data response that Gson fills from six keys: banner, knowledge, doctor,
 * vip_exclusive, service and hide. Five keys become typed lists, and hide carries the show and
 * hide flags as a HomeDataHide.
 */
package com.zalveza.jiayubiology.model.response;

import com.google.gson.annotations.SerializedName;
import com.zalveza.jiayubiology.base.IBaseModel;

import java.util.List;

/**
 * 首页数据
 */
public class HomeModel implements IBaseModel {

    /**
     * Any key absent from the response leaves its field null, so each getter may return null
     * rather than an empty list.
     */
    @SerializedName("banner")
    private List<Banner> banner;

    @SerializedName("knowledge")
    private List<HomeKnowledge> knowledge;

    @SerializedName("doctor")
    private List<DoctorCategory> doctor;

    @SerializedName("vip_exclusive")
    private List<VipExclusive> vipExclusive;

    /**
     * The JSON key is service; FeaturedService objects built here are not the ones localDataSource
     * creates, so they lack the resource ids it sets.
     */
    @SerializedName("service")
    private List<FeaturedService> featuredService;

    @SerializedName("hide")
    private HomeDataHide hide;

    public List<Banner> getBanner() {
        return banner;
    }

    public void setBanner(List<Banner> banner) {
        this.banner = banner;
    }

    public List<HomeKnowledge> getKnowledge() {
        return knowledge;
    }

    public void setKnowledge(List<HomeKnowledge> knowledge) {
        this.knowledge = knowledge;
    }

    public List<DoctorCategory> getDoctor() {
        return doctor;
    }

    public void setDoctor(List<DoctorCategory> doctor) {
        this.doctor = doctor;
    }

    public List<VipExclusive> getVipExclusive() {
        return vipExclusive;
    }

    public void setVipExclusive(List<VipExclusive> vipExclusive) {
        this.vipExclusive = vipExclusive;
    }

    public List<FeaturedService> getFeaturedService() {
        return featuredService;
    }

    public void setFeaturedService(List<FeaturedService> featuredService) {
        this.featuredService = featuredService;
    }

    public HomeDataHide getHide() {
        return hide;
    }

    public void setHide(HomeDataHide hide) {
        this.hide = hide;
    }
}
