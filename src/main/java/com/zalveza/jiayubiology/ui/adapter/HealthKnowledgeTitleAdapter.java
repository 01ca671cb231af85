/*
 * Supplies a MagicIndicator CommonNavigator with one scaling title per knowledge category and a
 * fixed-size line indicator. setList copies the categories and notifies the navigator, which then
 * asks getCount, getTitleView for each index, and getIndicator. A tapped title only reports its
 * category and index to the registered OnItemSelectListener; switching the page is left to that
 * listener.
 */
package com.zalveza.jiayubiology.ui.adapter;

import android.content.Context;

import com.zalveza.jiayubiology.R;
import com.zalveza.jiayubiology.model.response.KnowledgeCategory;
import com.zalveza.jiayubiology.ui.view.ScaleTransitionPagerTitleView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class HealthKnowledgeTitleAdapter extends CommonNavigatorAdapter {

    private OnItemSelectListener mOnItemSelectListener;
    private List<KnowledgeCategory> mList = new ArrayList<>();

    public HealthKnowledgeTitleAdapter() {
    }

    /**
     * The list is copied, so later changes to the caller's list are not seen until setList is
     * called again; a null list makes addAll throw.
     */
    public void setList(List<KnowledgeCategory> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        KnowledgeCategory item = mList.get(index);

        ScaleTransitionPagerTitleView pagerTitleView = new ScaleTransitionPagerTitleView(context);
        pagerTitleView.setSelectedColor(context.getResources().getColor(R.color.text_dark_black, context.getTheme()));
        pagerTitleView.setNormalColor(context.getResources().getColor(R.color.text_light_gray, context.getTheme()));
        pagerTitleView.setText(item.getName());
        pagerTitleView.setTextSize(18f);
        // The lambda captures this index's category, and with no listener registered the click
        // does nothing.
        pagerTitleView.setOnClickListener(v -> {
            if (mOnItemSelectListener != null) {
                mOnItemSelectListener.onItemClick(item, index);
            }
        });

        return pagerTitleView;
    }

    public void setOnItemSelectListener(OnItemSelectListener mListener) {
        this.mOnItemSelectListener = mListener;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY draws the line at the width set below, 23dp, rather than at the title's
        // width; these dp values are converted with MagicIndicator's own UIUtil, not the app's.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineHeight(UIUtil.dip2px(context, 8.5));
        indicator.setLineWidth(UIUtil.dip2px(context, 23));
        indicator.setColors(context.getColor(R.color.main_theme));
        return indicator;
    }

    public interface OnItemSelectListener {
        void onItemClick(KnowledgeCategory item, int pos);
    }
}
