/*
 * Pairs a paged view and presenter for health knowledge lists; each loaded page reaches the view
 * with isRefresh and hasMore flags.
 */
package com.zalveza.jiayubiology.contract;

import com.zalveza.jiayubiology.base.IBasePagedPresenter;
import com.zalveza.jiayubiology.base.IBasePagedView;
import com.zalveza.jiayubiology.model.response.HealthKnowledge;

import java.util.List;

public interface HealthKnowledgeListContract {

    public interface View extends IBasePagedView {

        void onLoadKnowledgesSuccess(List<HealthKnowledge> knowledgeList, boolean isRefresh, boolean hasMore);
    }

    public interface Presenter extends IBasePagedPresenter<View> {

    }
}
