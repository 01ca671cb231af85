/*
 * Fills VIP exclusive cards in a pager built on BasePagerAdapter. getLayoutId names the card
 * layout, and convert sets each card's background drawable resource, title and intro.
 */
package com.zalveza.jiayubiology.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalveza.jiayubiology.R;
import com.zalveza.jiayubiology.base.BasePagerAdapter;
import com.zalveza.jiayubiology.model.response.VipExclusive;

public class HomeVipExclusiveAdapter extends BasePagerAdapter<VipExclusive> {
    @Override
    protected void convert(View itemView, VipExclusive item, int position) {
        ImageView ivBackground = itemView.findViewById(R.id.iv_background);
        TextView tvTitle = itemView.findViewById(R.id.tv_title);
        TextView tvContent = itemView.findViewById(R.id.tv_content);

        ivBackground.setImageResource(item.getBgImgId());
        tvTitle.setText(item.getTitle());
        tvContent.setText(item.getIntro());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_home_vip_exclusive_item;
    }

    @Override
    public float getPageWidth(int position) {
        // Each page takes 0.4 of the pager's width, so about two and a half cards are visible at
        // once.
        return 0.4f;
    }
}
