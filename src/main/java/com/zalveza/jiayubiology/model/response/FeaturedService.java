/*
 * Describes a featured home service card. Four fields are read from JSON through Gson, while the
 * color, image and item fields hold Android resource ids and sub-entries that localDataSource
 * fills in code. localDataSource builds a fixed list of three services, each wired to its own
 * mipmap and color resources and to a fresh Item list from the matching Item factory. Item pairs
 * an icon resource id with a short title for one sub-entry of a service.
 */
package com.zalveza.jiayubiology.model.response;

import com.google.gson.annotations.SerializedName;
import com.zalveza.jiayubiology.R;
import com.zalveza.jiayubiology.base.IBaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页-健康服务
 */
public class FeaturedService implements IBaseModel {

    /**
     * These four keep the JSON key names; an absent key leaves id at 0 and the strings null.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("title")
    private String title;
    @SerializedName("desc")
    private String desc;

    /**
     * Color resource ids for the title, separator and content; 0, the int default, means none was
     * set.
     */
    private int titleColorId;
    private int separatorColorId;
    private int contentColorId;
    private int bgImgId;//背景图片id
    private int iconId;//icon id
    private int topImgId;//二级界面顶部图片
    private int detailBgImgId; //二级界面内容背景图片
    private int detailContentImgId;//二级界面内容图片
    /**
     * Null until setItems runs; localDataSource gives each service its own new list.
     */
    private List<Item> items;

    /**
     * Builds new instances on every call, so callers can change the returned list or its services
     * without affecting later calls. The order is fixed, so id equals position plus one: index 0
     * has id 1, index 1 has id 2, index 2 has id 3.
     */
    public static List<FeaturedService> localDataSource() {
        List<FeaturedService> services = new ArrayList<>();
        //健康VIP服务
        FeaturedService vipService = new FeaturedService();
        // Ids 1 to 3 are set in code and stay the same across calls.
        vipService.setId(1);
        vipService.setName("健康VIP");
        vipService.setTitle("一人开卡全家享  挂号问诊不用愁");
        // The two literals are joined at compile time into one desc string.
        vipService.setDesc("覆盖全国7800家医院、27万+医生" +
                "，专家号源头时提醒；极速问诊三甲医生3分钟响应，更有问诊、购药、 体检等多重优惠");
        // Each image and color setter takes a generated R resource id, an int, not the image or
        // color itself; the consumer must resolve it.
        vipService.setBgImgId(R.mipmap.icon_home_service_vip);
        vipService.setIconId(R.mipmap.icon_health_manage_vip);
        vipService.setTopImgId(R.mipmap.icon_health_manage_vip_bg);
        vipService.setDetailBgImgId(R.mipmap.icon_detail_vip);
        vipService.setDetailContentImgId(R.mipmap.icon_content_vip);
        vipService.setTitleColorId(R.color.home_service_vip_title_color);
        vipService.setSeparatorColorId(R.color.home_service_vip_separator_color);
        vipService.setContentColorId(R.color.home_service_vip_content_color);
        // vipItems returns a new six-entry list, so no two services share an Item list.
        vipService.setItems(Item.vipItems());

        // Adding each service right after its setup fixes the list order: vip first, then
        // diabetes, then the third service.
        services.add(vipService);

        //糖尿病
        FeaturedService diabetesService = new FeaturedService();
        diabetesService.setId(2);
        diabetesService.setName("糖尿病");
        diabetesService.setTitle("科学控糖“医”管到底");
        diabetesService.setDesc("为您量身定做控糖方案，专家团队全程管理" +
                "专家一对 一连续治疗管理，服务患者数7w+");
        diabetesService.setBgImgId(R.mipmap.icon_home_service_diabetes);
        diabetesService.setIconId(R.mipmap.icon_health_manage_diabetes);
        diabetesService.setTopImgId(R.mipmap.icon_health_manage_diabetes_bg);
        diabetesService.setDetailBgImgId(R.mipmap.icon_detail_diabetes);
        diabetesService.setDetailContentImgId(R.mipmap.icon_content_diabetes);
        diabetesService.setTitleColorId(R.color.home_service_diabetes_title_color);
        diabetesService.setSeparatorColorId(R.color.home_service_diabetes_separator_color);
        diabetesService.setContentColorId(R.color.home_service_diabetes_content_color);
        diabetesService.setItems(Item.diabetesItems());

        services.add(diabetesService);

        //高端健保卡
        FeaturedService healthService = new FeaturedService();
        healthService.setId(3);
        healthService.setName("高端健保卡");
        healthService.setTitle("AI辅助 早诊早治");
        healthService.setDesc("为您良深健康管理与诊疗方案，专属健康管家、保健医生和保健专家，个性化高端体检全程陪诊，协助就医看病住院不用愁");
        healthService.setBgImgId(R.mipmap.icon_home_service_health);
        healthService.setIconId(R.mipmap.icon_health_manage_health);
        healthService.setTopImgId(R.mipmap.icon_health_manage_health_bg);
        // The setter order differs from the other two services but changes nothing, since each
        // setter writes one independent field.
        healthService.setTitleColorId(R.color.home_service_health_title_color);
        healthService.setDetailBgImgId(R.mipmap.icon_detail_health);
        healthService.setDetailContentImgId(R.mipmap.icon_content_health);
        healthService.setSeparatorColorId(R.color.home_service_health_separator_color);
        healthService.setContentColorId(R.color.home_service_health_content_color);
        healthService.setItems(Item.healthItems());

        services.add(healthService);

        // The returned list always holds exactly three services.
        return services;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getTitleColorId() {
        return titleColorId;
    }

    public void setTitleColorId(int titleColorId) {
        this.titleColorId = titleColorId;
    }

    public int getSeparatorColorId() {
        return separatorColorId;
    }

    public void setSeparatorColorId(int separatorColorId) {
        this.separatorColorId = separatorColorId;
    }

    public int getContentColorId() {
        return contentColorId;
    }

    public void setContentColorId(int contentColorId) {
        this.contentColorId = contentColorId;
    }

    public int getBgImgId() {
        return bgImgId;
    }

    public void setBgImgId(int bgImgId) {
        this.bgImgId = bgImgId;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public int getTopImgId() {
        return topImgId;
    }

    public void setTopImgId(int topImgId) {
        this.topImgId = topImgId;
    }

    public int getDetailBgImgId() {
        return detailBgImgId;
    }

    public void setDetailBgImgId(int detailBgImgId) {
        this.detailBgImgId = detailBgImgId;
    }

    public int getDetailContentImgId() {
        return detailContentImgId;
    }

    public void setDetailContentImgId(int detailContentImgId) {
        this.detailContentImgId = detailContentImgId;
    }

    /**
     * Returns the stored reference, so edits through the returned list change this service's
     * items.
     */
    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    /**
     * Static nested class, so the factories below can create entries without any FeaturedService
     * instance.
     */
    public static class Item implements IBaseModel {
        private int iconId;
        private String title;

        /**
         * Each factory call builds a new ArrayList, so adding or removing entries affects only
         * that caller's copy; this one has six entries in the order written.
         */
        public static List<Item> vipItems() {
            List<Item> items = new ArrayList<>();
            items.add(new Item(R.mipmap.icon_home_service_vip_item_1, "号源提醒"));
            items.add(new Item(R.mipmap.icon_home_service_vip_item_2, "专家问诊9折"));
            items.add(new Item(R.mipmap.icon_home_service_vip_item_3, "极速问诊8.5折"));
            items.add(new Item(R.mipmap.icon_home_service_vip_item_4, "医生健康小组"));
            items.add(new Item(R.mipmap.icon_home_service_vip_item_5, "云药房会员价"));
            items.add(new Item(R.mipmap.icon_home_service_vip_item_6, "保险方案规划"));
            return items;
        }

        /**
         * Six entries, in the order written.
         */
        public static List<Item> diabetesItems() {
            List<Item> items = new ArrayList<>();
            items.add(new Item(R.mipmap.icon_home_service_diabetes_item_1, "专属治疗方案"));
            items.add(new Item(R.mipmap.icon_home_service_diabetes_item_2, "全病程检测"));
            items.add(new Item(R.mipmap.icon_home_service_diabetes_item_3, "1对1专家服务"));
            items.add(new Item(R.mipmap.icon_home_service_diabetes_item_4, "病情评估"));
            items.add(new Item(R.mipmap.icon_home_service_diabetes_item_5, "饮食运动指导"));
            items.add(new Item(R.mipmap.icon_home_service_diabetes_item_6, "并发症预防与筛查"));
            return items;
        }

        /**
         * Five entries, one fewer than the other two factories, so code iterating items must not
         * assume six.
         */
        public static List<Item> healthItems() {
            List<Item> items = new ArrayList<>();
            items.add(new Item(R.mipmap.icon_home_service_health_item_1, "名医专家"));
            items.add(new Item(R.mipmap.icon_home_service_health_item_2, "智能辅助评估"));
            items.add(new Item(R.mipmap.icon_home_service_health_item_3, "准确泸高"));
            items.add(new Item(R.mipmap.icon_home_service_health_item_4, "专业报告解读"));
            items.add(new Item(R.mipmap.icon_home_service_health_item_5, "专业健管师"));
            return items;
        }

        /**
         * Stores both values as given; a null title is kept as null.
         */
        public Item(int iconId, String title) {
            this.iconId = iconId;
            this.title = title;
        }

        public int getIconId() {
            return iconId;
        }

        public void setIconId(int iconId) {
            this.iconId = iconId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
