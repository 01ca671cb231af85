/*
 * Loads the health knowledge categories from the network and turns them into a tabbed pager: a
 * title strip on top and one page per category below. initViews builds the title navigator and the
 * pager adapter, then binds them so that swiping moves the indicator. initListeners makes a title
 * tap jump the pager. processLogic starts the request, and its success hands the same list to both
 * adapters, so each tab index matches its page index.
 */
package com.zalveza.jiayubiology.ui.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.zalveza.jiayubiology.R;
import com.zalveza.jiayubiology.base.BaseFragment;
import com.zalveza.jiayubiology.model.response.KnowledgeCategory;
import com.zalveza.jiayubiology.network.HttpResponseModel;
import com.zalveza.jiayubiology.network.HttpResponseObserver;
import com.zalveza.jiayubiology.network.HttpUtil;
import com.zalveza.jiayubiology.ui.adapter.HealthKnowledgePagerAdapter;
import com.zalveza.jiayubiology.ui.adapter.HealthKnowledgeTitleAdapter;
import com.zalveza.jiayubiology.utils.LogUtil;
import com.zalveza.jiayubiology.utils.UIUtil;

import java.util.List;
import java.util.Optional;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * 健康知识
 */
public class HealthKnowledgeFragment extends BaseFragment {

    private static final String TAG = "HealthKnowledgeFragment";

    private MagicIndicator mMagicIndicator;
    private ViewPager mVp;

    /**
     * Created in initViews and read in initListeners, so initViews must run first.
     */
    HealthKnowledgeTitleAdapter mTitleAdapter;
    HealthKnowledgePagerAdapter mPagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_health_knowledge;
    }

    @Override
    protected void initViews(View view) {
        mMagicIndicator = view.findViewById(R.id.magic_indicator);
        mVp = view.findViewById(R.id.vp);

        mTitleAdapter = new HealthKnowledgeTitleAdapter();
        CommonNavigator navigator = new CommonNavigator(requireContext());
        // Adds 15 dp of padding at each end of the title strip, converted to pixels for the
        // current screen density.
        navigator.setLeftPadding(UIUtil.dip2px(requireContext(), 15));
        navigator.setRightPadding(UIUtil.dip2px(requireContext(), 15));
        navigator.setAdapter(mTitleAdapter);
        mMagicIndicator.setNavigator(navigator);

        mPagerAdapter = new HealthKnowledgePagerAdapter(getChildFragmentManager());
        mVp.setAdapter(mPagerAdapter);

        // Keeps the indicator and the pager in step when the user swipes between pages.
        ViewPagerHelper.bind(mMagicIndicator, mVp);
    }

    @Override
    protected void initListeners() {
        // Passing false jumps straight to the page, without a smooth scroll across the pages in
        // between.
        mTitleAdapter.setOnItemSelectListener((category, index) -> mVp.setCurrentItem(index, false));
    }

    @Override
    protected void processLogic() {
        getKnowledgeCategories();
    }

    private void getKnowledgeCategories() {
        showLoading(null);
        HttpUtil.getKnowledgeCategories()
                .subscribe(new HttpResponseObserver<List<KnowledgeCategory>>() {
                    @Override
                    public void onSuccess(HttpResponseModel<List<KnowledgeCategory>> data) {
                        // The response can arrive after the fragment is no longer active;
                        // returning early keeps the callback from touching its views or the
                        // loading state.
                        if (!isActive()) return;

                        List<KnowledgeCategory> categories = Optional.of(data)
                                .map(HttpResponseModel::getData)
                                .orElse(null);
                        // A response with no data list counts as a parse failure: the loading
                        // state is cleared and a toast is shown instead of building empty tabs.
                        if (categories != null) {
                            handleGetKnowledgeCategoriesSuccess(categories);
                            hideLoading();
                        } else {
                            hideLoading();
                            showToast("数据解析异常");
                        }
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        if (!isActive()) return;

                        hideLoading();
                        showToast(throwable.getMessage());
                    }
                });
    }

    private void handleGetKnowledgeCategoriesSuccess(List<KnowledgeCategory> categories) {
        LogUtil.d(TAG, "handleGetKnowledgeCategoriesSuccess: " + categories);

        mTitleAdapter.setList(categories);
        // Keeps every category page alive instead of the pager's default of one page on each side;
        // for example, 6 categories give a limit of 6. An empty list gives 0, which ViewPager
        // raises to its minimum of 1.
        mVp.setOffscreenPageLimit(categories.size());
        mPagerAdapter.setList(categories);
    }

}
