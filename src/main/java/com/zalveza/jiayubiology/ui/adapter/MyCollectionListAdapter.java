/*
 * Binds collected health knowledge articles into BaseQuickAdapter rows with a title, an intro and
 * an optional cover; no collection or share counts are shown.
 */
package com.zalveza.jiayubiology.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zalveza.jiayubiology.R;
import com.zalveza.jiayubiology.model.response.HealthKnowledge;
import com.zalveza.jiayubiology.utils.ImageLoadUtil;
import com.zalveza.jiayubiology.utils.UIUtil;

public class MyCollectionListAdapter extends BaseQuickAdapter<HealthKnowledge, BaseViewHolder> {

    public MyCollectionListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, HealthKnowledge item) {
        TextView title = holder.findView(R.id.tv_title);
        TextView content = holder.findView(R.id.tv_content);
        Guideline separatorGuideLine = holder.findView(R.id.separator_guide_line);
        ImageView cover = holder.findView(R.id.iv_cover);

        title.setText(item.getTitle());
        content.setText(item.getIntro());

        // TextUtils.isEmpty treats null and an empty string alike, so either one hides the cover.
        if (TextUtils.isEmpty(item.getCover())) {
            // The end offset and the cover's visibility are set in both branches, because a
            // recycled row would otherwise keep its previous item's spacing and cover.
            separatorGuideLine.setGuidelineEnd(UIUtil.dip2px(getContext(), 16));
            cover.setVisibility(View.GONE);
        } else {
            cover.setVisibility(View.VISIBLE);
            ImageLoadUtil.loadImage(cover, item.getCover());
            // The guideline end moves from 16dp to 126dp while a cover is shown, and the cover is
            // made visible before its image load starts.
            separatorGuideLine.setGuidelineEnd(UIUtil.dip2px(getContext(), 126));
        }
    }
}
