/*
 * Loads a category's health-knowledge articles page by page for a list view. refreshData restarts
 * from the first page and loadMoreData asks for the next one; both send the category ID fixed at
 * construction plus the page number and size kept by the paged base class. Each reply is unwrapped
 * to its item list. A missing data or list becomes a refresh or load-more failure, while a present
 * list goes to the view with a flag saying whether to replace or append and whether another page
 * may exist. The view is touched only while it is active, so replies that arrive after it goes
 * away are dropped.
 */
package com.zalveza.jiayubiology.presenter;

import com.zalveza.jiayubiology.base.BasePagedPresenter;
import com.zalveza.jiayubiology.contract.HealthKnowledgeListContract;
import com.zalveza.jiayubiology.model.request.HealthKnowledgeListBody;
import com.zalveza.jiayubiology.model.response.HealthKnowledge;
import com.zalveza.jiayubiology.model.response.PagedResult;
import com.zalveza.jiayubiology.network.HttpResponseModel;
import com.zalveza.jiayubiology.network.HttpResponseObserver;
import com.zalveza.jiayubiology.network.HttpUtil;

import java.util.List;
import java.util.Optional;

public class HealthKnowledgeListPresenter extends BasePagedPresenter<HealthKnowledgeListContract.View>
        implements HealthKnowledgeListContract.Presenter {

    /**
     * Category sent with every request; it is set once in the constructor and never changed, so a
     * different category needs a new presenter.
     */
    private String mCategoryId;

    public HealthKnowledgeListPresenter(String categoryId) {
        mCategoryId = categoryId;
    }

    @Override
    public void refreshData() {
        // The page counter must be reset before the body copies it, because setPageNumber takes
        // the value as it stands at this moment.
        resetPageNumber();

        HealthKnowledgeListBody requestBody = new HealthKnowledgeListBody();
        requestBody.setCategoryId(mCategoryId);
        requestBody.setPageNumber(mPageNumber);
        requestBody.setPageSize(mPageSize);

        HttpUtil.getKnowledgeList(requestBody)
                .subscribe(new HttpResponseObserver<PagedResult<HealthKnowledge>>() {
                    @Override
                    public void onSuccess(HttpResponseModel<PagedResult<HealthKnowledge>> httpResponseModel) {
                        // A null data object and a null list both end as null here, and the check
                        // below treats that as a failure rather than as an empty page.
                        List<HealthKnowledge> knowledgeList = Optional.of(httpResponseModel)
                                .map(HttpResponseModel::getData)
                                .map(PagedResult::getList)
                                .orElse(null);

                        if (knowledgeList == null) {
                            handleRefreshFailed(new RuntimeException("数据解析异常"));
                        } else {
                            if (isViewActive()) {
                                getView().endRefresh();
                                // The third argument guesses whether more pages exist from a full
                                // page: with page size 10, a reply of 10 items gives true and 7
                                // gives false, so an exactly full last page leads to one more load
                                // that returns fewer items.
                                getView().onLoadKnowledgesSuccess(knowledgeList, true, knowledgeList.size() >= mPageSize);
                            }
                        }
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        handleRefreshFailed(e);
                    }
                });
    }

    @Override
    public void loadMoreData() {
        // The counter moves forward before the body is built, so this request asks for the page
        // after the last one loaded.
        increasePageNumber();

        HealthKnowledgeListBody requestBody = new HealthKnowledgeListBody();
        requestBody.setCategoryId(mCategoryId);
        requestBody.setPageNumber(mPageNumber);
        requestBody.setPageSize(mPageSize);

        HttpUtil.getKnowledgeList(requestBody)
                .subscribe(new HttpResponseObserver<PagedResult<HealthKnowledge>>() {
                    @Override
                    public void onSuccess(HttpResponseModel<PagedResult<HealthKnowledge>> httpResponseModel) {
                        List<HealthKnowledge> knowledgeList = Optional.of(httpResponseModel)
                                .map(HttpResponseModel::getData)
                                .map(PagedResult::getList)
                                .orElse(null);

                        if (knowledgeList == null) {
                            handleLoadMoreFailed(new RuntimeException("数据解析异常"));
                        } else {
                            if (isViewActive()) {
                                getView().endLoadMore();
                                // false tells the view to append these items to the ones it
                                // already shows instead of replacing them.
                                getView().onLoadKnowledgesSuccess(knowledgeList, false, knowledgeList.size() >= mPageSize);
                            }
                        }
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        handleLoadMoreFailed(e);
                    }
                });
    }
}
