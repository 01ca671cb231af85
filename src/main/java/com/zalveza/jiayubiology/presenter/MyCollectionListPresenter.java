/*
 * Loads the current user's collected items page by page, using the same list view contract as the
 * knowledge list so one screen can show either source. Page number and size come from the paged
 * base class: refreshData resets the count and loadMoreData advances it before the request body is
 * filled. Each reply is unwrapped to a list of collection entries, each entry is mapped to its
 * knowledge item, and the result goes to the view with a replace-or-append flag and a more-pages
 * flag. Missing data goes to the base class's refresh or load-more failure handler.
 */
package com.zalveza.jiayubiology.presenter;

import com.zalveza.jiayubiology.base.BasePagedPresenter;
import com.zalveza.jiayubiology.contract.HealthKnowledgeListContract;
import com.zalveza.jiayubiology.model.request.MyCollectionListBody;
import com.zalveza.jiayubiology.model.response.HealthKnowledge;
import com.zalveza.jiayubiology.model.response.MyCollection;
import com.zalveza.jiayubiology.model.response.PagedResult;
import com.zalveza.jiayubiology.network.HttpResponseModel;
import com.zalveza.jiayubiology.network.HttpResponseObserver;
import com.zalveza.jiayubiology.network.HttpUtil;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public class MyCollectionListPresenter extends BasePagedPresenter<HealthKnowledgeListContract.View>
        implements HealthKnowledgeListContract.Presenter {

    @Override
    public void refreshData() {
        // Reset happens first so that setPageNum below copies the first-page value; this body
        // names the field setPageNum, unlike the knowledge list body.
        resetPageNumber();
        MyCollectionListBody requestBody = new MyCollectionListBody();
        requestBody.setPageSize(mPageSize);
        requestBody.setPageNum(mPageNumber);
        HttpUtil.myCollectionList(requestBody)
                .subscribe(new HttpResponseObserver<PagedResult<MyCollection>>() {
                    @Override
                    public void onSuccess(HttpResponseModel<PagedResult<MyCollection>> httpResponseModel) {
                        // A null data object and a null list both collapse to null, which counts
                        // as a failure, not as an empty collection.
                        List<MyCollection> collectionList = Optional.of(httpResponseModel)
                                .map(HttpResponseModel::getData)
                                .map(PagedResult::getList)
                                .orElse(null);
                        if (collectionList == null) {
                            handleRefreshFailed(new RuntimeException("数据解析异常"));
                        } else {
                            if (isViewActive()) {
                                // Mapping runs only for an active view, so no work is done for a
                                // dropped reply. The result keeps one element per entry, and an
                                // entry whose getKnowledge is null puts a null element into the
                                // list.
                                List<HealthKnowledge> knowledgeList = collectionList.stream()
                                        .map(MyCollection::getKnowledge)
                                        .collect(Collectors.toList());
                                getView().endRefresh();
                                // The more-pages flag uses the mapped list's size, which equals
                                // the number of entries returned: with page size 20, 20 entries
                                // give true and 12 give false.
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
        // The counter is advanced before the body copies it, so the request fetches the next page.
        increasePageNumber();
        MyCollectionListBody requestBody = new MyCollectionListBody();
        requestBody.setPageSize(mPageSize);
        requestBody.setPageNum(mPageNumber);
        HttpUtil.myCollectionList(requestBody)
                .subscribe(new HttpResponseObserver<PagedResult<MyCollection>>() {
                    @Override
                    public void onSuccess(HttpResponseModel<PagedResult<MyCollection>> httpResponseModel) {
                        List<MyCollection> collectionList = Optional.of(httpResponseModel)
                                .map(HttpResponseModel::getData)
                                .map(PagedResult::getList)
                                .orElse(null);
                        if (collectionList == null) {
                            handleLoadMoreFailed(new RuntimeException("数据解析异常"));
                        } else {
                            if (isViewActive()) {
                                List<HealthKnowledge> knowledgeList = collectionList.stream()
                                        .map(MyCollection::getKnowledge)
                                        .collect(Collectors.toList());
                                getView().endLoadMore();
                                // false makes the view append these items below the ones already
                                // loaded.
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
