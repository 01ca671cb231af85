/*
 * Lists the user's collected health knowledge items with pull-to-refresh and load-more paging,
 * driven by MyCollectionListPresenter through the HealthKnowledgeListContract callbacks.
 * processLogic starts an automatic refresh, and the refresh and load-more gestures call the
 * presenter. The presenter answers with onLoadKnowledgesSuccess and then endRefresh or
 * endLoadMore. A refresh replaces the adapter's list, a later page is appended, and hasMore turns
 * load-more on or off. Tapping an item opens its detail screen.
 */
package com.zalveza.jiayubiology.ui.activity;

import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zalveza.jiayubiology.R;
import com.zalveza.jiayubiology.contract.HealthKnowledgeListContract;
import com.zalveza.jiayubiology.model.response.HealthKnowledge;
import com.zalveza.jiayubiology.presenter.MyCollectionListPresenter;
import com.zalveza.jiayubiology.ui.adapter.MyCollectionListAdapter;
import com.zalveza.jiayubiology.utils.PlaceholderUtil;

import java.util.List;

/**
 * description: 我的收藏列表
 */
public class MyCollectionListActivity extends FinishAfterLogoutActivity implements HealthKnowledgeListContract.View {

    private ImageView mIvBack;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRv;

    private HealthKnowledgeListContract.Presenter mPresenter;
    private MyCollectionListAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_collection_list;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new MyCollectionListPresenter();
        mPresenter.registerView(this);
    }

    @Override
    protected void initViews() {
        mIvBack = findViewById(R.id.iv_back);
        mRefreshLayout = findViewById(R.id.refresh_layout);
        mRv = findViewById(R.id.rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRv.setLayoutManager(linearLayoutManager);
        mAdapter = new MyCollectionListAdapter(R.layout.layout_item_my_collection);
        // The adapter shows this while its list is empty, for example when a refresh returns no
        // items.
        mAdapter.setEmptyView(PlaceholderUtil.createNormalPlaceholder(this, mRv));
        mRv.setAdapter(mAdapter);
    }

    @Override
    protected void initListeners() {
        mIvBack.setOnClickListener(v -> onBackPressed());
        mRefreshLayout.setOnRefreshListener(refreshLayout -> mPresenter.refreshData());
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> mPresenter.loadMoreData());
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            HealthKnowledge data =
                    (HealthKnowledge) adapter.getItem(position);
            startActivity(HealthKnowledgeDetailActivity.newInstance(this, data));
        });
    }

    @Override
    protected void processLogic() {
        // autoRefresh fires the refresh listener, so the first page goes through the same
        // refreshData path as a manual pull.
        startRefresh();
    }

    @Override
    protected void release() {
        mPresenter.unregisterView();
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
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void onLoadKnowledgesSuccess(List<HealthKnowledge> data, boolean refresh, boolean hasMore) {
        // Example: a refresh returning 10 items replaces the list, and a following page of 10
        // brings it to 20; hasMore false then disables load-more, so no further page can be
        // requested until a refresh re-enables it.
        if (refresh) {
            mAdapter.setList(data);
        } else {
            mAdapter.addData(data);
        }
        mRefreshLayout.setEnableLoadMore(hasMore);
    }

}
