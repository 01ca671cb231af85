/*
 * Feeds Banner items into a banner carousel. onCreateHolder inflates the banner item layout, and
 * onBindView hands each Banner to its ViewHolder, which loads the banner's cover into its single
 * image view.
 */
package com.zalveza.jiayubiology.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalveza.jiayubiology.R;
import com.zalveza.jiayubiology.model.response.Banner;
import com.zalveza.jiayubiology.utils.ImageLoadUtil;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class HomeBannerAdapter extends BannerAdapter<Banner, HomeBannerAdapter.ViewHolder> {

    public HomeBannerAdapter(List<Banner> list) {
        super(list);
    }
    @Override
    public ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the returned item view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_home_banner_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindView(ViewHolder holder, Banner data, int position, int size) {
        holder.bindHolder(data);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIv;

        public ViewHolder(View itemView) {
            super(itemView);
            // The image view is looked up once here and reused on every bind of this holder.
            mIv = itemView.findViewById(R.id.iv);
        }

        public void bindHolder(Banner banner) {
            ImageLoadUtil.loadImage(mIv, banner.getCover());
        }
    }
}
