/*
 * Supplies a MagicIndicator CommonNavigator with one scaling title per doctor category, in the
 * theme color when selected and gray otherwise. A tapped title reports its category and index to
 * the OnItemSelectListener, if one is set.
 */
package com.zalveza.jiayubiology.ui.adapter;

import android.content.Context;

import com.zalveza.jiayubiology.R;
import com.zalveza.jiayubiology.model.response.DoctorCategory;
import com.zalveza.jiayubiology.ui.view.ScaleTransitionPagerTitleView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class HomeDoctorCategoryAdapter extends CommonNavigatorAdapter {

    private OnItemSelectListener mOnItemSelectListener;
    private List<DoctorCategory> mDoctorCategories = new ArrayList<>();

    /**
     * The categories are copied once here and there is no setter to replace them, so a different
     * list needs a new adapter; later changes to the caller's list do not reach the navigator, and
     * a null list makes addAll throw.
     */
    public HomeDoctorCategoryAdapter(List<DoctorCategory> list) {
        mDoctorCategories.clear();
        mDoctorCategories.addAll(list);
    }

    @Override
    public int getCount() {
        return mDoctorCategories.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        DoctorCategory category = mDoctorCategories.get(index);

        ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
        titleView.setSelectedColor(context.getResources().getColor(R.color.main_theme, context.getTheme()));
        titleView.setNormalColor(context.getResources().getColor(R.color.text_gray, context.getTheme()));
        titleView.setText(category.getTitle());
        titleView.setTextSize(18);
        titleView.setOnClickListener(view -> {
            if (mOnItemSelectListener != null) {
                mOnItemSelectListener.onItemClick(category, index);
            }
        });

        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // No indicator is supplied, so the selected category is marked only by the title colors
        // set in getTitleView.
        return null;
    }

    public void setOnItemSelectListener(OnItemSelectListener mOnItemSelectListener) {
        this.mOnItemSelectListener = mOnItemSelectListener;
    }

    public interface OnItemSelectListener {
        void onItemClick(DoctorCategory item, int pos);
    }

}
