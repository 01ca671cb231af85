package com.zalveza.jiayubiology.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础 {@link PagerAdapter} 类
 *
 */
public abstract class BasePagerAdapter<T> extends PagerAdapter {

    private List<T> mList;

    private OnItemClickListener<T> mOnItemClickListener;

    public BasePagerAdapter() {
        this.mList = new ArrayList<>();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Pages are identified by the view itself, because instantiateItem returns the inflated
        // view as the key.
        return view == object;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        // attachToRoot is false, and the view is added explicitly below so it is added exactly
        // once.
        View view = LayoutInflater.from(container.getContext())
                .inflate(getLayoutId(), container, false);
        container.addView(view);
        // The item is captured when the page is built. Clicks report this item until the page is
        // instantiated again.
        final T item = mList.get(position);
        convert(view, item, position);
        view.setOnClickListener(v -> {
            // The listener is read at click time, so setting it after pages exist still takes
            // effect.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(item, position);
            }
        });
        return view;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Every page is built again after setList, so no page keeps the old list's item.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * 获取视图的资源文件 id
     *
     * @return 资源文件 id
     */
    protected abstract @LayoutRes
    int getLayoutId();

    /**
     * 绑定数据到 view
     *
     * @param view     The view
     * @param item     Data
     * @param position item position
     */
    protected abstract void convert(View view, T item, int position);

    /**
     * 设置数据
     *
     * @param lists 数据源
     */
    public void setList(List<T> lists) {
        // The list is copied into the adapter's own list, so later changes to the caller's list
        // have no effect. lists must not be null.
        mList.clear();
        mList.addAll(lists);
        notifyDataSetChanged();
    }

    /**
     * 设置点击事件监听器
     *
     * @param listener OnItemClickListener<T>
     */
    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Listener for Data click event
     *
     * @param <M> Data type
     */
    public interface OnItemClickListener<M> {
        /**
         * Called when the view in Data clicked
         *
         * @param m        Data
         * @param position Data position
         */
        void onItemClick(M m, int position);
    }

}
