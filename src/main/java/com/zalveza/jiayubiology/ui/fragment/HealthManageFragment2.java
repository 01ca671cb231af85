/*
 * Shows health management items from local data in a two-column grid. A decoration sets the
 * spacing and tells the left and right columns apart by adapter position.
 */
package com.zalveza.jiayubiology.ui.fragment;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalveza.jiayubiology.R;
import com.zalveza.jiayubiology.base.BaseFragment;
import com.zalveza.jiayubiology.model.response.HealthManageItem;
import com.zalveza.jiayubiology.ui.adapter.HealthManageAdapter;
import com.zalveza.jiayubiology.utils.UIUtil;

public class HealthManageFragment2 extends BaseFragment {

    private RecyclerView mRv;
    private HealthManageAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_health_manage2;
    }

    @Override
    protected void initViews(View view) {
        mRv = view.findViewById(R.id.rv);

        // Two columns. The decoration below assumes each item takes one column, so items at even
        // positions sit on the left.
        GridLayoutManager layoutManager = new GridLayoutManager(requireContext(), 2);
        mRv.setLayoutManager(layoutManager);

        mAdapter = new HealthManageAdapter(R.layout.layout_item_health_manage2);
        mAdapter.setList(HealthManageItem.localDataSource());
        mRv.setAdapter(mAdapter);

        mRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);

                outRect.top = UIUtil.dip2px(requireContext(), 0);
                // 15 dp below each item and none above sets the gap between rows.
                outRect.bottom = UIUtil.dip2px(requireContext(), 15);

                // Left column gets the wider outer margin, right column the narrower inner one
                if (position % 2 == 0) {
                    outRect.left = UIUtil.dip2px(requireContext(), 20);
                    outRect.right = UIUtil.dip2px(requireContext(), 7);
                } else {
                    outRect.left = UIUtil.dip2px(requireContext(), 7);
                    outRect.right = UIUtil.dip2px(requireContext(), 20);
                }
            }
        });
    }

}
