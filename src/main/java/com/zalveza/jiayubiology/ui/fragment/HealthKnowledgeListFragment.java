/*
 * Shows a paged, pull-to-refresh list of health knowledge articles for one category and opens an
 * article's detail screen on tap. The category arrives through the arguments set by newInstance;
 * initData reads it back and initPresenter passes its id to the presenter. Pull gestures call the
 * presenter's refresh and load-more. The presenter answers through the contract methods, which
 * stop the spinners and replace or append rows. The presenter is registered in initPresenter and
 * unregistered in release.
 */
package com.zalveza.jiayubiology.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zalveza.jiayubiology.R;
import com.zalveza.jiayubiology.base.BaseFragment;
import com.zalveza.jiayubiology.contract.HealthKnowledgeListContract;
import com.zalveza.jiayubiology.model.response.HealthKnowledge;
import com.zalveza.jiayubiology.model.response.KnowledgeCategory;
import com.zalveza.jiayubiology.presenter.HealthKnowledgeListPresenter;
import com.zalveza.jiayubiology.ui.activity.HealthKnowledgeDetailActivity;
import com.zalveza.jiayubiology.ui.adapter.HealthKnowledgeListAdapter;
import com.zalveza.jiayubiology.utils.PlaceholderUtil;

import java.util.List;
import java.util.Optional;

/**
 * 健康知识列表
 */
public class HealthKnowledgeListFragment extends BaseFragment implements HealthKnowledgeListContract.View {

    private static final String TAG = "HealthKnowledgeListFragment";

    private static final String CATEGORY_KEY = "CATEGORY_KEY";

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRv;

    private KnowledgeCategory mCategory;

    private HealthKnowledgeListContract.Presenter mPresenter;

    private HealthKnowledgeListAdapter mAdapter;

    public static HealthKnowledgeListFragment newInstance(KnowledgeCategory category) {
        Bundle bundle = new Bundle();
        // Stored in the arguments rather than in a field, so the category survives the system
        // recreating the fragment.
        bundle.putSerializable(CATEGORY_KEY, category);
        HealthKnowledgeListFragment fragment = new HealthKnowledgeListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_health_knowledge_list;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Null when there are no arguments or no entry under the key.
        mCategory = Optional.ofNullable(getArguments())
                .map(b -> (KnowledgeCategory) b.getSerializable(CATEGORY_KEY))
                .orElse(null);
    }

    @Override
    protected void initPresenter() {
        // Dereferences mCategory, so the fragment must be built through newInstance, and initData
        // must run before this.
        mPresenter = new HealthKnowledgeListPresenter(mCategory.getId());
        mPresenter.registerView(this);
    }

    @Override
    protected void initViews(View view) {
        mRefreshLayout = view.findViewById(R.id.refresh_layout);
        mRv = view.findViewById(R.id.rv);

        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRv.setLayoutManager(layoutManager);

        mAdapter = new HealthKnowledgeListAdapter(R.layout.layout_item_health_knowledge);
        // The placeholder appears whenever the adapter holds no rows, such as after a refresh that
        // returns none.
        mAdapter.setEmptyView(PlaceholderUtil.createNormalPlaceholder(requireContext(), mRv));
        mRv.setAdapter(mAdapter);
    }

    @Override
    protected void initListeners() {
        mRefreshLayout.setOnRefreshListener(refreshLayout -> mPresenter.refreshData());
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> mPresenter.loadMoreData());

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            HealthKnowledge entity = (HealthKnowledge) adapter.getItem(position);
            startActivity(HealthKnowledgeDetailActivity.newInstance(requireContext(), entity));
        });
    }

    @Override
    protected void processLogic() {
        // autoRefresh shows the refresh header and fires the refresh listener, so the first page
        // loads through the same presenter.refreshData path as a manual pull.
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
    public void onLoadKnowledgesSuccess(List<HealthKnowledge> entities, boolean isRefresh, boolean hasMore) {
        // A refresh replaces all rows; a load-more appends the new rows after the existing ones.
        if (isRefresh) {
            mAdapter.setList(entities);
        } else {
            mAdapter.addData(entities);
        }
        // When a page arrives with hasMore false, load-more is switched off until a later refresh
        // reports more again.
        mRefreshLayout.setEnableLoadMore(hasMore);
    }

}
