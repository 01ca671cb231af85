/*
 * Screen that shows a title taken from its Intent above a list that never holds items, so only the
 * placeholder empty view appears. It opens by starting a pull-to-refresh animation that ends
 * itself after one second, which looks like a load that found nothing. newInstance builds the
 * Intent, initData reads the title back, and initViews needs that title to be set already.
 */
package com.zalveza.jiayubiology.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zalveza.jiayubiology.R;
import com.zalveza.jiayubiology.base.BaseActivity;
import com.zalveza.jiayubiology.base.IBasePagedView;
import com.zalveza.jiayubiology.utils.PlaceholderUtil;

// 暂无数据页
public class EmptyDataActivity extends BaseActivity implements IBasePagedView {

    private static final String TITLE_KEY = "TITLE_KEY";

    private String mTitle;

    private ImageView mIvBack;
    private TextView mTvTitle;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRv;

    /**
     * Start this screen through this Intent so the title extra is present. Without it,
     * getStringExtra returns null and the title view shows no text.
     */
    public static Intent newInstance(Context context, String title) {
        Intent intent = new Intent(context, EmptyDataActivity.class);
        intent.putExtra(TITLE_KEY, title);
        return intent;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mTitle = getIntent().getStringExtra(TITLE_KEY);
    }

    @Override
    protected void initViews() {
        mIvBack = findViewById(R.id.iv_back);
        mTvTitle = findViewById(R.id.tv_title);
        mRefreshLayout = findViewById(R.id.refresh_layout);
        mRv = findViewById(R.id.rv);

        mTvTitle.setText(mTitle);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRv.setLayoutManager(layoutManager);

        // 空列表，只用于显示占位视图
        BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.layout_home_tool_bar) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {

            }
        };
        // No data is ever added to this adapter, so the list always shows the PlaceholderUtil
        // empty view and convert is never called.
        adapter.setEmptyView(PlaceholderUtil.createNormalPlaceholder(this, mRv));
        mRv.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        mIvBack.setOnClickListener(v -> onBackPressed());

        // 刷新
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // No real load happens here: the refresh ends 1000 ms later through endRefresh.
            postDelayed(this::endRefresh, 1000);
        });
    }

    /**
     * Needs the refresh listener from initListeners to be registered first; without it the
     * triggered refresh would never reach endRefresh.
     */
    @Override
    protected void processLogic() {
        // 自动刷新，内部会自动回调 setOnRefreshListener 监听
        startRefresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_empty_data;
    }

    @Override
    public void startRefresh() {
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void endRefresh() {
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void endLoadMore() {

    }
}
