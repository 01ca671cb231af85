/*
 * Binds health knowledge articles into BaseQuickAdapter rows. convert fills the title, the intro
 * and the formatted collection and share counts. It then switches the row between a text-only
 * layout and a layout with a cover by toggling the cover image and moving a guideline's end
 * offset.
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

public class HealthKnowledgeListAdapter extends BaseQuickAdapter<HealthKnowledge, BaseViewHolder> {

    public HealthKnowledgeListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, HealthKnowledge item) {
        TextView title = helper.findView(R.id.tv_title);
        TextView content = helper.findView(R.id.tv_content);
        TextView collection = helper.findView(R.id.tv_collection);
        TextView relay = helper.findView(R.id.tv_relay);
        Guideline separatorGuideLine = helper.findView(R.id.separator_guide_line);
        ImageView cover = helper.findView(R.id.iv_cover);

        title.setText(item.getTitle());
        content.setText(item.getIntro());
        // The count is passed as a format argument to the string resource, so the resource's
        // placeholder must fit the type getCollectionNum returns; the share count below is handled
        // the same way.
        collection.setText(getContext().getString(R.string.collection_format, item.getCollectionNum()));
        relay.setText(getContext().getString(R.string.relay_format, item.getShareNum()));

        // TextUtils.isEmpty treats both null and an empty string as having no cover.
        if (TextUtils.isEmpty(item.getCover())) {
            // Both branches set the guideline end and the cover's visibility, because a recycled
            // row keeps the offset and cover of its previous item.
            separatorGuideLine.setGuidelineEnd(UIUtil.dip2px(getContext(), 16));
            cover.setVisibility(View.GONE);
        } else {
            cover.setVisibility(View.VISIBLE);
            ImageLoadUtil.loadImage(cover, item.getCover());
            // While a cover is shown the guideline end sits 126dp in from the end instead of 16dp,
            // and the cover is made visible before its image load starts.
            separatorGuideLine.setGuidelineEnd(UIUtil.dip2px(getContext(), 126));
        }
    }
}
