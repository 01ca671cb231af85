/*
 * Binds health measurement items into BaseQuickAdapter rows. Each row gets the item's icon
 * resource, name, status, value and unit, and the item type decides whether the value-and-unit
 * block or the add button is shown.
 */
package com.zalveza.jiayubiology.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zalveza.jiayubiology.R;
import com.zalveza.jiayubiology.model.response.HealthManageItem;

/**
 * Rows of health measurements. ITEM_TYPE_ADD rows replace the value and unit with an add button.
 */
public class HealthManageAdapter extends BaseQuickAdapter<HealthManageItem, BaseViewHolder> {

    public HealthManageAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, HealthManageItem item) {
        ImageView icon = helper.findView(R.id.iv_icon);
        TextView title = helper.findView(R.id.tv_title);
        TextView status = helper.findView(R.id.tv_status);
        LinearLayout valueUnitContainer = helper.findView(R.id.value_unit_container);
        TextView value = helper.findView(R.id.tv_value);
        TextView unit = helper.findView(R.id.tv_unit);
        ImageView add = helper.findView(R.id.iv_add);

        icon.setImageResource(item.getIconResId());
        title.setText(item.getName());
        status.setText(item.getStatus());
        // String.valueOf turns the value into text, since an int handed straight to setText would
        // be read as a string resource id. The text is filled even for add rows, where its
        // container is hidden.
        value.setText(String.valueOf(item.getValue()));
        unit.setText(item.getUnit());

        // ITEM_TYPE_ADD items show an add button instead of a value and unit
        if (item.getType() == HealthManageItem.ITEM_TYPE_ADD) {
            valueUnitContainer.setVisibility(View.GONE);
            add.setVisibility(View.VISIBLE);
        } else {
            // Each branch sets both views, so a recycled row that last showed an add item gets its
            // value and unit back.
            valueUnitContainer.setVisibility(View.VISIBLE);
            add.setVisibility(View.GONE);
        }
    }
}
