/*
 * Lists a fixed set of featured services, built from local data, as spaced cards in a vertical
 * list. Each card's view button opens the detail screen for that service; taps elsewhere on the
 * card do nothing here. The nested adapter binds each service's images and texts into the row
 * layout. It also registers the button as a clickable child, so the fragment's child-click
 * listener receives its taps.
 */
package com.zalveza.jiayubiology.ui.fragment;

import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zalveza.jiayubiology.R;
import com.zalveza.jiayubiology.base.BaseFragment;
import com.zalveza.jiayubiology.model.response.FeaturedService;
import com.zalveza.jiayubiology.ui.activity.HealthManageDetailActivity;
import com.zalveza.jiayubiology.utils.UIUtil;

import java.util.List;

public class HealthManageFragment extends BaseFragment {

    private RecyclerView mRv;
    private Adapter mAdapter;

    /**
     * Filled from local data when the fragment object is created, not from the network.
     */
    private List<FeaturedService> mFeaturedServices = FeaturedService.localDataSource();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_health_manage;
    }

    @Override
    protected void initViews(View view) {
        mRv = view.findViewById(R.id.rv);

        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRv.setLayoutManager(layoutManager);

        mRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Each card gets 10 dp above and below, so two neighbouring cards sit 20 dp apart,
                // plus 20 dp on each side.
                outRect.top = UIUtil.dip2px(requireContext(), 10);
                outRect.bottom = UIUtil.dip2px(requireContext(), 10);
                outRect.left = UIUtil.dip2px(requireContext(), 20);
                outRect.right = UIUtil.dip2px(requireContext(), 20);
            }
        });

        mAdapter = new Adapter(R.layout.layout_item_health_manage);
        mAdapter.setList(mFeaturedServices);
        mRv.setAdapter(mAdapter);
    }

    @Override
    protected void initListeners() {
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Only taps on the view button open the detail screen; any other registered child id
            // is ignored.
            if (view.getId() == R.id.tv_view) {
                FeaturedService service = (FeaturedService) adapter.getItem(position);
                startActivity(HealthManageDetailActivity.newInstance(requireContext(), service));
            }
        });
    }

    /**
     * Static, so it holds no reference to the fragment.
     */
    private static class Adapter extends BaseQuickAdapter<FeaturedService, BaseViewHolder> {

        public Adapter(int layoutResId) {
            super(layoutResId);
            addChildClickViewIds(R.id.tv_view);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, FeaturedService model) {
            ImageView ivTop = holder.findView(R.id.iv_top);
            ImageView ivIcon = holder.findView(R.id.iv_icon);
            TextView tvTitle = holder.findView(R.id.tv_title);
            TextView tvSubTitle = holder.findView(R.id.tv_sub_title);
            TextView tvContent = holder.findView(R.id.tv_content);

            // The model supplies drawable resource ids for both images.
            ivTop.setImageResource(model.getTopImgId());
            ivIcon.setImageResource(model.getIconId());
            tvTitle.setText(model.getName());
            tvSubTitle.setText(model.getTitle());
            tvContent.setText(model.getDesc());
        }
    }

}
