/*
 * Builds and fills the home screen. initViews finds the widgets, attaches the doctor and VIP
 * adapters, and loads the VIP pages from local data. processLogic starts a pull-to-refresh, and
 * the refresh listener asks the presenter to load the home data. onLoadHomeDataSuccess then fills
 * the banner, the knowledge flipper, the doctor category tabs and doctor list, and applies the
 * hide flags. The toolbar's login and user state is re-read on every resume and on login or user
 * info events. Presenter registration in initPresenter is paired with unregistration in release.
 */
package com.zalveza.jiayubiology.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zalveza.jiayubiology.R;
import com.zalveza.jiayubiology.base.BaseFragment;
import com.zalveza.jiayubiology.contract.HomeContract;
import com.zalveza.jiayubiology.model.event.BaseEvent;
import com.zalveza.jiayubiology.model.event.LoginStatusChangedEvent;
import com.zalveza.jiayubiology.model.event.UserInfoChangedEvent;
import com.zalveza.jiayubiology.model.response.Doctor;
import com.zalveza.jiayubiology.model.response.DoctorCategory;
import com.zalveza.jiayubiology.model.response.FeaturedService;
import com.zalveza.jiayubiology.model.response.HomeDataHide;
import com.zalveza.jiayubiology.model.response.HomeKnowledge;
import com.zalveza.jiayubiology.model.response.HomeModel;
import com.zalveza.jiayubiology.model.response.UserInfo;
import com.zalveza.jiayubiology.model.response.VipExclusive;
import com.zalveza.jiayubiology.presenter.HomePresenter;
import com.zalveza.jiayubiology.ui.activity.LoginActivity;
import com.zalveza.jiayubiology.ui.activity.WebViewActivity;
import com.zalveza.jiayubiology.ui.adapter.HomeBannerAdapter;
import com.zalveza.jiayubiology.ui.adapter.HomeDoctorAdapter;
import com.zalveza.jiayubiology.ui.adapter.HomeDoctorCategoryAdapter;
import com.zalveza.jiayubiology.ui.adapter.HomeVipExclusiveAdapter;
import com.zalveza.jiayubiology.ui.view.HomeCoreFunctionItemView;
import com.zalveza.jiayubiology.ui.view.HomeFeaturedServiceView;
import com.zalveza.jiayubiology.ui.view.HomeKnowledgeItemView;
import com.zalveza.jiayubiology.ui.view.HomeSectionView;
import com.zalveza.jiayubiology.ui.view.HomeToolBar;
import com.zalveza.jiayubiology.utils.LogUtil;
import com.zalveza.jiayubiology.utils.LoginUtil;
import com.zalveza.jiayubiology.utils.UIUtil;
import com.zalveza.jiayubiology.utils.UserInfoUtil;
import com.zalveza.jiayubiology.utils.WebpageUtil;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class HomeFragment extends BaseFragment implements HomeContract.View {

    private static final String TAG = "HomeFragment";

    private HomeToolBar mHomeToolBar;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * The generic type names the response Banner model in full because the library's Banner widget
     * class has the same simple name.
     */
    private Banner<com.zalveza.jiayubiology.model.response.Banner, HomeBannerAdapter> mBanner;
    private ViewFlipper mViewFlipper;
    private HomeCoreFunctionItemView mAppointmentOnlineItemView, mFurtherConsultationTimeItemView, mExpertGroupItemView;
    private HomeSectionView mExpertSectionView;
    private LinearLayout mLlDoctorContainer;
    private MagicIndicator mMagicIndicator;
    private RecyclerView mRv;
    private ViewPager mVp;
    private HomeFeaturedServiceView mFeaturedServiceView;

    /**
     * Both adapters are created once in initViews and kept for the fragment's life; later loads
     * only replace their lists.
     */
    private HomeDoctorAdapter mDoctorAdapter;
    private HomeVipExclusiveAdapter mVipExclusiveAdapter;

    /**
     * Set in initPresenter and used by the refresh listener, so initPresenter must run before any
     * refresh fires.
     */
    private HomeContract.Presenter mPresenter;

    @Override
    protected void initPresenter() {
        mPresenter = new HomePresenter();
        mPresenter.registerView(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initViews(View views) {
        mHomeToolBar = views.findViewById(R.id.home_tool_bar);
        mRefreshLayout = views.findViewById(R.id.refresh_layout);
        mBanner = views.findViewById(R.id.banner);
        // Ties the banner's auto-play to the host activity's lifecycle, so the loop follows the
        // activity rather than this fragment.
        mBanner.addBannerLifecycleObserver(requireActivity());
        mViewFlipper = views.findViewById(R.id.view_flipper);
        mAppointmentOnlineItemView = views.findViewById(R.id.appointment_online_item);
        mFurtherConsultationTimeItemView = views.findViewById(R.id.further_consultation_time_item);
        mExpertGroupItemView = views.findViewById(R.id.expert_group_item);
        mExpertSectionView = views.findViewById(R.id.expert_section);
        mLlDoctorContainer = views.findViewById(R.id.ll_doctor_container);
        mMagicIndicator = views.findViewById(R.id.magic_indicator);
        mRv = views.findViewById(R.id.rv);
        mVp = views.findViewById(R.id.vp);
        mFeaturedServiceView = views.findViewById(R.id.featured_service_view);

        // A vertical list holds the doctors of whichever category tab is selected.
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRv.setLayoutManager(layoutManager);
        mDoctorAdapter = new HomeDoctorAdapter(R.layout.layout_home_doctor_item);
        mRv.setAdapter(mDoctorAdapter);

        mVipExclusiveAdapter = new HomeVipExclusiveAdapter();
        // Keeps one page on each side alive, and the 16dp gap is converted to pixels for the
        // current screen density.
        mVp.setOffscreenPageLimit(1);
        mVp.setPageMargin(UIUtil.dip2px(requireContext(), 16));
        mVp.setAdapter(mVipExclusiveAdapter);

        // 使用本地数据源
        List<VipExclusive> vipExclusives = VipExclusive.localDataSource();
        // The VIP section is filled here once and is never touched by the network load.
        setupVipExclusives(vipExclusives);
    }

    @Override
    protected void initListeners() {
        // These listeners use the fields assigned in initViews, so they would throw if wired
        // before those views were found.
        mHomeToolBar.setOnItemClickListener(new HomeToolBar.OnItemClickListener() {
            @Override
            public void onLoginClick() {
                // 点击了登陆
                LogUtil.d(TAG, "onLoginClick");
                // A logged-in user's tap only logs; the login screen opens only when LoginUtil
                // reports no login.
                if (!LoginUtil.isLogin(requireContext())) {
                    Intent intent = new Intent(requireContext(), LoginActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onMessageClick() {
                // 点击了消息
                LogUtil.d(TAG, "onMessageClick");
            }
        });

        // 下拉刷新监听
        mRefreshLayout.setOnRefreshListener(refreshLayout -> mPresenter.loadHomeData());

        mAppointmentOnlineItemView.setOnClickListener(view -> {
            // 在线预约
            LogUtil.d(TAG, "在线预约");

        });

        mFurtherConsultationTimeItemView.setOnClickListener(view -> {
            // 复诊时间
            LogUtil.d(TAG, "复诊时间");

        });

        mExpertGroupItemView.setOnClickListener(view -> {
            // 专家小组
            LogUtil.d(TAG, "专家小组");

        });

        mExpertSectionView.setOnItemClickListener(() -> {
            // 点击了专家小组的'更多'
            LogUtil.d(TAG, "onExpertGroupMoreClick");

        });

        // The featured service view supplies the URL, which opens in the in-app web view with a
        // null third argument.
        mFeaturedServiceView.setOnItemClickListener(url -> {
            // 点击了特色服务
         WebViewActivity.openUrl(requireContext(), url, null);

        });
    }

    @Override
    protected void processLogic() {
        // Loading through autoRefresh sends the first load down the same listener path as a manual
        // pull and shows the header meanwhile.
        startRefresh();
    }

    @Override
    protected void release() {
        super.release();
        // Detaches this view from the presenter and stops the flipper's timer when the fragment is
        // released.
        mPresenter.unregisterView();
        stopKnowledgeFlipping();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reading here shows login or profile changes made on other screens as soon as the user
        // returns.
        setupUserInfo();
    }

    @Override
    protected void onEventComing(BaseEvent event) {
        // Both event types lead to the same toolbar refresh; any other event is ignored.
        if (event instanceof LoginStatusChangedEvent) {
            // 登陆状态改变
            setupUserInfo();
        } else if (event instanceof UserInfoChangedEvent) {
            // 用户信息改变
            setupUserInfo();
        }
    }

    /**
     * Each section setter skips a null list, so banners and doctors keep their previous content
     * when a field is missing from the response.
     */
    @Override
    public void onLoadHomeDataSuccess(HomeModel homeModel) {
        // 处理Banner
        setupBanners(homeModel.getBanner());
        // 处理首页专业知识
        setupKnowledges(homeModel.getKnowledge());
        // 处理专家分类
        setupDoctorCategories(homeModel.getDoctor());
        // 处理隐藏数据
        HomeDataHide hide = homeModel.getHide();
        // Both default to hidden, so a response without a hide object hides the message entry and
        // the whole expert section.
        boolean showMessage = false;
        boolean showDoctor = false;

        // Only the exact SHOW value turns a section on; any other value leaves it hidden.
        if (hide != null) {
            // 显示消息？
            showMessage = hide.getNotice() == HomeDataHide.SHOW;
            // 是否显示专家小组
            showDoctor = hide.getDoctor() == HomeDataHide.SHOW;
        }
        mHomeToolBar.showMessage(showMessage);
        // The section header and its doctor container are always toggled together, so the header
        // never shows over an empty container.
        mExpertSectionView.setVisibility(showDoctor ? View.VISIBLE : View.GONE);
        mLlDoctorContainer.setVisibility(showDoctor ? View.VISIBLE : View.GONE);
    }

    @Override
    public void startRefresh() {
        // Shows the refresh header and fires the refresh listener set in initListeners.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void endRefresh() {
        mRefreshLayout.finishRefresh();
    }

    private void setupUserInfo() {
        // Login status and saved user info are read separately and both are handed to the toolbar,
        // which decides how to show them.
        boolean login = LoginUtil.isLogin(requireContext());
        UserInfo userInfo = UserInfoUtil.getSavedUserInfo();
        mHomeToolBar.setupUserInfo(login, userInfo);
    }

    private void setupBanners(@Nullable List<com.zalveza.jiayubiology.model.response.Banner> banners) {
        // A null list leaves the current banner untouched. Otherwise a new adapter replaces the
        // old one on every refresh, and the loop starts again with it.
        if (banners != null) {
            HomeBannerAdapter adapter = new HomeBannerAdapter(banners);
            mBanner.setAdapter(adapter).setIndicator(new CircleIndicator(requireContext())).start();
            mBanner.setOnBannerListener((data, position) -> {
                // 点击了Banner
                WebpageUtil.openUrl(requireContext(), data.getDetailUrl());
            });
        }
    }

    /**
     * Flipping always stops first and restarts at the end. A null list keeps the old items, and an
     * empty list clears the flipper and leaves nothing to flip.
     */
    private void setupKnowledges(@Nullable List<HomeKnowledge> knowledges) {
        stopKnowledgeFlipping();
        if (knowledges != null) {
            mViewFlipper.removeAllViews();
            for (HomeKnowledge knowledge : knowledges) {
                HomeKnowledgeItemView itemView = new HomeKnowledgeItemView(requireContext());
                itemView.setText(knowledge.getTitle());
                // The lambda captures this iteration's item, so each view opens its own item's
                // detail URL.
                itemView.setOnClickListener(v -> {
                    // 点击了跳转
                    WebpageUtil.openUrl(requireContext(), knowledge.getDetailUrl());
                });
                mViewFlipper.addView(itemView);
            }
        }
        startKnowledgeFlipping();
    }

    /**
     * A new navigator replaces the old one on every load. Choosing a tab moves the indicator and
     * swaps the doctor list. For example, with three categories, tab 0 is selected and the list
     * shows categories.get(0).getList() until another tab is tapped.
     */
    private void setupDoctorCategories(@Nullable List<DoctorCategory> categories) {
        if (categories != null) {
            HomeDoctorCategoryAdapter adapter = new HomeDoctorCategoryAdapter(categories);
            adapter.setOnItemSelectListener((item, index) -> {
                mMagicIndicator.onPageSelected(index);
                setupDoctors(item.getList());
            });

            CommonNavigator commonNavigator = new CommonNavigator(requireContext());
            // 15dp of side padding is converted to pixels for each side of the tab strip.
            commonNavigator.setLeftPadding(UIUtil.dip2px(requireContext(), 15));
            commonNavigator.setRightPadding(UIUtil.dip2px(requireContext(), 15));
            commonNavigator.setAdapter(adapter);
            mMagicIndicator.setNavigator(commonNavigator);

            // An empty category list still installs an empty navigator but leaves the doctor list
            // from the previous load unchanged.
            if (categories.size() > 0) {
                mMagicIndicator.onPageSelected(0);
                setupDoctors(categories.get(0).getList());
            }
        }
    }

    private void setupDoctors(@Nullable List<Doctor> data) {
        // A null doctor list leaves the current rows in place.
        if (data != null) {
            mDoctorAdapter.setList(data);
            mDoctorAdapter.notifyDataSetChanged();
        }
    }

    private void setupVipExclusives(@Nullable List<VipExclusive> data) {
        // A null list leaves the pager's current pages unchanged.
        if (data != null) {
            mVipExclusiveAdapter.setList(data);
        }
    }

    private void setupFeatureServices(@Nullable List<FeaturedService> data) {
        if (data != null) {
            int size = data.size();

        }
    }

    private void startKnowledgeFlipping() {
        // Returns quietly if the flipper has not been found yet, as also happens in
        // stopKnowledgeFlipping.
        if (mViewFlipper == null) {
            return;
        }

        // Stopping a running flipper before starting it restarts the flip cycle after the children
        // have been rebuilt.
        if (mViewFlipper.isFlipping()) {
            mViewFlipper.stopFlipping();
        }
        mViewFlipper.startFlipping();
    }

    private void stopKnowledgeFlipping() {
        if (mViewFlipper == null) {
            return;
        }

        mViewFlipper.stopFlipping();
    }
}
