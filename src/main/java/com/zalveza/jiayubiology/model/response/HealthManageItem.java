/*
 * Models one row of a health assessment list: a type code, an icon resource id, a name, a status
 * text, an int value and a unit. localDataSource builds the default rows in code, one per measured
 * quantity, every one of type ITEM_TYPE_VALUE with value 0 and the same not-yet-recorded status
 * string.
 */
package com.zalveza.jiayubiology.model.response;

import com.zalveza.jiayubiology.R;
import com.zalveza.jiayubiology.base.IBaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 健康评估项目
 */
public class HealthManageItem implements IBaseModel {

    /**
     * type takes one of these two codes; a fresh instance has type 0, which matches neither until
     * it is set.
     */
    public static final int ITEM_TYPE_VALUE = 1;
    public static final int ITEM_TYPE_ADD = 2;

    private int type;
    private int iconResId;
    private String name;
    private String status;
    /**
     * Holds whole numbers only, being an int; every row from localDataSource starts at 0.
     */
    private int value;
    private String unit;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * Returns seven new rows in the fixed order written below, with a new list on each call.
     */
    public static List<HealthManageItem> localDataSource() {
        List<HealthManageItem> items = new ArrayList<>();

        HealthManageItem item = new HealthManageItem();
        // Fields are assigned directly, which this class's own static method may do with private
        // fields.
        item.type = ITEM_TYPE_VALUE;
        item.iconResId = R.mipmap.icon_health_manage_item_sport;
        item.name = "运动";
        item.status = "尚未记录";
        item.value = 0;
        item.unit = "Kcal";
        items.add(item);

        // A new instance is needed before each add; reusing the old object would put the same row
        // in the list several times, with the last assignments overwriting all of them.
        item = new HealthManageItem();
        item.type = ITEM_TYPE_VALUE;
        item.iconResId = R.mipmap.icon_health_manage_item_food;
        item.name = "饮食";
        item.status = "尚未记录";
        item.value = 0;
        item.unit = "Kcal";
        items.add(item);

        item = new HealthManageItem();
        item.type = ITEM_TYPE_VALUE;
        item.iconResId = R.mipmap.icon_health_manage_item_weight;
        item.name = "体重";
        item.status = "尚未记录";
        item.value = 0;
        item.unit = "kg";
        items.add(item);

        item = new HealthManageItem();
        item.type = ITEM_TYPE_VALUE;
        item.iconResId = R.mipmap.icon_health_manage_item_blood_sugar;
        item.name = "血糖";
        item.status = "尚未记录";
        item.value = 0;
        item.unit = "mmol/L";
        items.add(item);

        item = new HealthManageItem();
        item.type = ITEM_TYPE_VALUE;
        item.iconResId = R.mipmap.icon_health_manage_item_blood_pressure;
        item.name = "血压";
        item.status = "尚未记录";
        item.value = 0;
        item.unit = "mmHg";
        items.add(item);

        item = new HealthManageItem();
        item.type = ITEM_TYPE_VALUE;
        item.iconResId = R.mipmap.icon_health_manage_item_heart_rate;
        item.name = "心率";
        item.status = "尚未记录";
        item.value = 0;
        item.unit = "次/分钟";
        items.add(item);

        item = new HealthManageItem();
        item.type = ITEM_TYPE_VALUE;
        item.iconResId = R.mipmap.icon_health_manage_item_blood_fat;
        item.name = "血脂";
        item.status = "尚未记录";
        item.value = 0;
        item.unit = "mmol/L";
        items.add(item);

        return items;
    }

}
