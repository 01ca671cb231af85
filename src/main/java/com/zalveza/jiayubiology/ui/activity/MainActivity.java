/*
 * Hosts four tab fragments under a bottom navigation bar and requires a second back press within
 * two seconds before leaving. initFragments creates one instance of each tab, removes whatever
 * fragments the FragmentManager already holds, and then shows the tab named by mSelectedItemId.
 * The navigation listener updates that id and goes through the same switch path. Each switch hides
 * every managed fragment, then adds the chosen one on first use or shows it again, commits
 * immediately and sets the status bar colour for that tab.
 */
package com.zalveza.jiayubiology.ui.activity;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zalveza.jiayubiology.R;
import com.zalveza.jiayubiology.base.BaseActivity;
import com.zalveza.jiayubiology.base.BaseFragment;
import com.zalveza.jiayubiology.model.event.BaseEvent;
import com.zalveza.jiayubiology.model.event.LoginStatusChangedEvent;
import com.zalveza.jiayubiology.ui.fragment.HealthKnowledgeFragment;
import com.zalveza.jiayubiology.ui.fragment.HealthManageFragment2;
import com.zalveza.jiayubiology.ui.fragment.HomeFragment;
import com.zalveza.jiayubiology.ui.fragment.MineFragment;
import com.zalveza.jiayubiology.utils.BarUtil;

import java.util.List;

/**
 * description: 主界面
 */
public class MainActivity extends BaseActivity {

    private static final String TAG = "MainActivity";
    /**
     * Window for the second back press; the difference is measured with the wall clock.
     */
    private static final long TWICE_BACK_PRESSED_DURATION = 2000L; // ms

    private BottomNavigationView mBottomNavigationView;

    private HomeFragment mHomeFragment; // 首页
    private HealthManageFragment2 mHealthManageFragment; // 健康管理
    private HealthKnowledgeFragment mHealthKnowledgeFragment; // 健康知识
    private MineFragment mMineFragment; // 个人中心

    /**
     * Shared by initFragments and the navigation listener; an id that matches none of the four
     * tabs leaves the screen unchanged.
     */
    private int mSelectedItemId = R.id.navigation_item_home; // 默认选中首页

    /**
     * -1 marks that back has not been pressed yet.
     */
    private long mLastBackPressedTime = -1L; // 上一次按返回键的时刻

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        mBottomNavigationView = findViewById(R.id.bottom_navigation_view);
        mBottomNavigationView.setItemIconTintList(null); // 让图标显示原本的颜色
    }

    @Override
    protected void initFragments() {
        mHomeFragment = new HomeFragment();
        mHealthManageFragment = new HealthManageFragment2();
        mHealthKnowledgeFragment = new HealthKnowledgeFragment();
        mMineFragment = new MineFragment();
        // Must run before the first switch: when the activity is recreated the FragmentManager can
        // still hold earlier fragments, which would otherwise sit beside the fresh instances
        // created above.
        removeAllFragmentsIfNeed();
        switchToCurrentFragment();
    }

    @Override
    protected void initListeners() {
        mBottomNavigationView.setOnNavigationItemSelectedListener(item -> {
            mSelectedItemId = item.getItemId();
            switchToCurrentFragment();
            // Returning true lets the bar mark the tapped item as selected.
            return true;
        });
    }

    @Override
    protected void onEventComing(BaseEvent event) {
    }

    @Override
    public void onBackPressed() {
        // 判断两次相隔两秒内点击了返回键
        long currentMillis = System.currentTimeMillis();
        boolean withinTwice;
        // Example: a first press at t=10000 stores 10000 and shows the tip; a press at 11500 gives
        // 1500 < 2000 and exits; a press at 13000 instead gives 3000, so the time resets to 13000
        // and the tip shows again.
        if (mLastBackPressedTime == -1L) {
            // 第一次按键，等第二次
            mLastBackPressedTime = currentMillis;
            withinTwice = false;
        } else {
            // 不是第一次按键，开始比较
            withinTwice = (currentMillis - mLastBackPressedTime) < TWICE_BACK_PRESSED_DURATION;
        }
        if (!withinTwice) {
            mLastBackPressedTime = currentMillis;
            showToast(
                    getResources().getString(R.string.back_to_home_tip));
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 处理用户登出的逻辑
     *
     * @param loginStatus 进入登出状态的方式
     */
    private void handleUserLogout(LoginStatusChangedEvent.LoginStatus loginStatus) {
        // 跳转到首页以回归默认的UI（主要是刷新底部导航）
        mBottomNavigationView.setSelectedItemId(R.id.navigation_item_home);
        // 被动登出时跳转到登录界面，主动退出不需要处理
        if (loginStatus == LoginStatusChangedEvent.LoginStatus.LOGOUT_PASSIVE) {
            // Only a passive logout opens login, and it sets the flag that makes LoginActivity
            // toast the expiry tip; an active logout only resets the tab to home.
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra(LoginActivity.SHOW_RE_LOGIN_KEY, true);
            startActivity(intent);
        }
    }

    /**
     * 移除{@link FragmentManager}中已有的所有{@link Fragment}
     */
    private void removeAllFragmentsIfNeed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        List<Fragment> currentFragments = fragmentManager.getFragments();
        for (Fragment fragment : currentFragments) {
            fragmentTransaction.remove(fragment);
        }
        // A synchronous commit, so the removals are finished before switchToCurrentFragment adds
        // the new instances.
        fragmentTransaction.commitNowAllowingStateLoss();
    }

    /**
     * 切换至当前选中项的{@link Fragment}
     */
    private void switchToCurrentFragment() {
        BaseFragment currentFragment = null;
        if (mSelectedItemId == R.id.navigation_item_home) {
            currentFragment = mHomeFragment;
        } else if (mSelectedItemId == R.id.navigation_item_health_manage) {
            currentFragment = mHealthManageFragment;
        } else if (mSelectedItemId == R.id.navigation_item_health_knowledge) {
            currentFragment = mHealthKnowledgeFragment;
        } else if (mSelectedItemId == R.id.navigation_item_mine) {
            currentFragment = mMineFragment;
        }
        // Null only when the id matched no tab, in which case nothing is hidden or shown.
        if (currentFragment != null) {
            switchToFragment(currentFragment);
        }
    }

    /**
     * 隐藏其他{@link Fragment}并显示指定的{@link Fragment}，同时设置状态栏样式
     *
     * @param fragment 希望呈现的{@link Fragment}
     */
    private void switchToFragment(Fragment fragment) {
        hideAllFragments();
        // The simple class name serves as tag and is unique because each tab has its own class.
        String fragmentTag = fragment.getClass().getSimpleName();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Added on first selection and only shown afterwards, so each tab's fragment keeps its
        // state while hidden.
        if (!fragment.isAdded()) {
            fragmentTransaction.add(R.id.fragment_container, fragment, fragmentTag);
        } else {
            fragmentTransaction.show(fragment);
        }
        fragmentTransaction.commitNowAllowingStateLoss(); // 立即执行
        // Home and mine get the main theme colour with setDark false; the other two tabs get white
        // with setDark true.
        if (fragment == mHomeFragment || fragment == mMineFragment) {
            // 主题色状态栏
            BarUtil.setColor(this, R.color.main_theme);
            BarUtil.setDark(this, false);
        } else {
            // 白色状态栏
            BarUtil.setColor(this, R.color.white);
            BarUtil.setDark(this, true);
        }
    }

    /**
     * 隐藏所有{@link Fragment}
     */
    private void hideAllFragments() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        List<Fragment> currentFragments = fragmentManager.getFragments();
        // This also hides the fragment about to be shown; switchToFragment shows it again in its
        // own transaction right after.
        for (Fragment fragment : currentFragments) {
            fragmentTransaction.hide(fragment);
        }
        fragmentTransaction.commitNowAllowingStateLoss();
    }

}
