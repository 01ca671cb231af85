/*
 * Gives subclass fragments a start-up order split across the lifecycle, plus the same view helpers
 * as the activity base. onCreate runs initData once; onCreateView inflates getLayoutId and keeps
 * the root; onViewCreated registers with EventBus and calls initPresenter, initViews,
 * initListeners and processLogic in order, so these run again each time the view is rebuilt.
 * onDestroy drops pending posts and calls release. The loading dialog lives in the child fragment
 * manager, and isActive checks both the fragment and its host activity.
 */
package com.zalveza.jiayubiology.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zalveza.jiayubiology.model.event.BaseEvent;
import com.zalveza.jiayubiology.ui.fragment.LoadingProgressFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment 基类
 *
 */
public abstract class BaseFragment extends Fragment implements IBaseView {

    private static final String TAG = BaseFragment.class.getSimpleName();

    /**
     * Main-looper handler shared by post, postDelayed and showToast; cleared in onDestroy rather
     * than onDestroyView, so queued work can outlast the view.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private LoadingProgressFragment mLoadingProgressFragment;

    /**
     * Set on each onCreateView; getRootView returns it.
     */
    private View mRootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(getLayoutId(), container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onDestroyView, so events reach onEventComing only
        // while a view exists.
        EventBus.getDefault().register(this);
        initPresenter();
        initViews(view);
        initListeners();
        processLogic();
    }

    @Override
    public void onDestroyView() {
        // Registration ends with the view, so a view created again registers again.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // A null token removes all pending runnables, including toasts queued by showToast.
        mHandler.removeCallbacksAndMessages(null);
        release();
        super.onDestroy();
    }

    /**
     * 初始化数据
     */
    protected void initData(Bundle savedInstanceState) {
    }

    /**
     * 获取 layout 资源 id
     *
     * @return layout 资源 id
     */
    protected abstract int getLayoutId();

    /**
     * 初始化 Presenter
     */
    protected void initPresenter() {
    }

    /**
     * 初始化控件
     *
     * @param rootView 根据 getLayoutId() 生成的视图对象
     */
    protected void initViews(@NonNull View rootView) {
    }

    /**
     * 初始化监听器
     */
    protected void initListeners() {
    }

    /**
     * 处理相应的业务逻辑
     */
    protected void processLogic() {
    }

    /**
     * 释放资源
     */
    protected void release() {
    }

    /**
     * 得到根视图
     *
     * @return 根视图
     */
    protected final View getRootView() {
        return mRootView;
    }

    /**
     * 延迟执行
     *
     * @param runnable    Runnable
     * @param delayMillis 延迟时间
     */
    protected void postDelayed(Runnable runnable, long delayMillis) {
        mHandler.postDelayed(runnable, delayMillis);
    }

    /**
     * 直接执行
     *
     * @param runnable Runnable
     */
    protected void post(Runnable runnable) {
        mHandler.post(runnable);
    }

    /**
     * EventBus 获取事件，在主线程执行
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(final BaseEvent event) {
        onEventComing(event);
    }

    /**
     * 接收到事件并处理
     *
     * @param event 事件
     */
    protected void onEventComing(BaseEvent event) {
    }

    @Override
    public boolean isActive() {
        // Not added means no host; otherwise the host activity must be neither finishing nor
        // destroyed.
        if (!isAdded()) {
            return false;
        }
        FragmentActivity activity = getActivity();
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    @Override
    public void showLoading(String message) {
        if (!isActive()) {
            return;
        }

        try {
            // The child manager ties the dialog to this fragment rather than to the host
            // activity's manager.
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // 解决重复弹出来的 Dialog
            hideLoading();
            mLoadingProgressFragment = LoadingProgressFragment.newInstance(message);
            // Tagged with the fully qualified class name, unlike the activity base, which uses the
            // simple name.
            mLoadingProgressFragment.show(transaction, getClass().getName());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void hideLoading() {
        if (!isActive()) {
            return;
        }

        try {
            if (mLoadingProgressFragment != null) {
                // State-loss tolerant dismiss, so hiding after the host saved its state does not
                // throw.
                mLoadingProgressFragment.dismissAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showToast(String message) {
        // Posted rather than run directly, so it runs on a later main-loop turn; requireContext is
        // read only then, and throws if the fragment is detached by that time.
        post(() -> Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show());
    }

}
