/*
 * Holds one VIP-exclusive entry, with id, title, intro and bk_img filled from JSON by Gson and
 * bgImgId holding a local image resource. localDataSource builds a fixed list of these entries in
 * code, so the section can be shown without any network response.
 */
package com.zalveza.jiayubiology.model.response;

import com.google.gson.annotations.SerializedName;
import com.zalveza.jiayubiology.R;

import java.util.ArrayList;
import java.util.List;

public class VipExclusive {
    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    @SerializedName("intro")
    private String intro;
    @SerializedName("bk_img")
    private String bkImg;

    /**
     * Local resource id for the background image; it has no SerializedName and is set only in
     * code, as localDataSource does.
     */
    private int bgImgId;

    /**
     * Returns three new entries in a fixed order, each with title, intro and bgImgId set and id
     * and bkImg left null; a new list is built on every call.
     */
    public static List<VipExclusive> localDataSource() {
        List<VipExclusive> list = new ArrayList<>();
        VipExclusive item = new VipExclusive();
        item.setTitle("VIP健康小组");
        item.setIntro("年卡赠13次提问");
        item.setBgImgId(R.mipmap.icon_home_vip_item_group);
        list.add(item);

        item = new VipExclusive();
        item.setTitle("家庭健康管理");
        item.setIntro("签约三甲医生");
        item.setBgImgId(R.mipmap.icon_home_vip_item_manage);
        list.add(item);

        item = new VipExclusive();
        item.setTitle("N种身体信号");
        item.setIntro("年卡赠13次提问");
        item.setBgImgId(R.mipmap.icon_home_vip_item_body);
        list.add(item);

        return list;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getBkImg() {
        return bkImg;
    }

    public void setBkImg(String bkImg) {
        this.bkImg = bkImg;
    }

    public int getBgImgId() {
        return bgImgId;
    }

    public void setBgImgId(int bgImgId) {
        this.bgImgId = bgImgId;
    }
}
