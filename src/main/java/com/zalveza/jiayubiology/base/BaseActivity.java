/*
 * Gives subclass activities a fixed start-up order and shared view helpers. onCreate calls
 * initData, registers with EventBus, sets the layout from getLayoutId, then runs the status bar,
 * presenter, view, fragment, listener and logic hooks in that order, so each hook can rely on the
 * ones before it. onDestroy undoes the registration, drops pending posts and calls release. A
 * BaseEvent is delivered on the main thread to onEventComing, and one field tracks the loading
 * dialog used by the IBaseView methods.
 */
package com.zalveza.jiayubiology.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zalveza.jiayubiology.R;
import com.zalveza.jiayubiology.model.event.BaseEvent;
import com.zalveza.jiayubiology.ui.fragment.LoadingProgressFragment;
import com.zalveza.jiayubiology.utils.BarUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity 基类
 *
 */
public abstract class BaseActivity extends AppCompatActivity implements IBaseView {

    private static final String TAG = BaseActivity.class.getSimpleName();

    /**
     * Bound to the main looper, so runnables from post and postDelayed run on the UI thread
     * whatever thread queued them.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Most recently created loading dialog; null until showLoading first gets this far.
     */
    private LoadingProgressFragment mLoadingProgressFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData(savedInstanceState);
        // Registered after initData but before the layout exists; matched by the unregister in
        // onDestroy, so registration spans the whole activity life.
        EventBus.getDefault().register(this);
        setContentView(getLayoutId());
        initStatusBar();
        initPresenter();
        initViews();
        initFragments();
        initListeners();
        processLogic();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // A null token removes every pending runnable and message on this handler, so delayed work
        // cannot run after destruction.
        mHandler.removeCallbacksAndMessages(null);
        release();
        super.onDestroy();
    }

    /**
     * 初始化数据
     *
     * @param savedInstanceState Bundle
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
     * 初始化状态栏
     */
    protected void initStatusBar() {
        BarUtil.setColor(this, R.color.white);
        BarUtil.setDark(this, true);
    }

    /**
     * 初始化控件
     */
    protected void initViews() {
    }

    /**
     * 初始化 Fragment
     */
    protected void initFragments() {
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
    public final void handleEventOnMainThread(final BaseEvent event) {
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
        // False once finish() has been called or the activity is destroyed; both loading methods
        // return early in that state.
        return !isFinishing() && !isDestroyed();
    }

    @Override
    public void showLoading(String message) {
        if (!isActive()) {
            return;
        }

        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // 解决重复弹出来的 Dialog
            hideLoading();
            // Any exception in this block is printed and swallowed, so a failed show leaves the
            // activity running without a dialog.
            mLoadingProgressFragment = LoadingProgressFragment.newInstance(message);
            // The tag is the subclass's simple class name, without its package.
            mLoadingProgressFragment.show(transaction, getClass().getSimpleName());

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
                // dismissAllowingStateLoss still works after the state has been saved, where a
                // plain dismiss would throw.
                mLoadingProgressFragment.dismissAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showToast(String message) {
        // runOnUiThread runs the toast at once when already on the UI thread, or queues it there
        // otherwise, so callers on any thread can use this.
        runOnUiThread(() -> Toast.makeText(this, message, Toast.LENGTH_SHORT).show());
    }

}
