/*
 * Inflates the shared list placeholder layout for a caller's container.
 */
package com.zalveza.jiayubiology.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalveza.jiayubiology.R;

public class PlaceholderUtil {

    /**
     * 创建正常通用的占位布局
     * @param context 上下文
     * @param parent 占位布局的父控件
     * @return 占位布局View
     */
    public static View createNormalPlaceholder(Context context, ViewGroup parent) {
        // With attachToRoot false, the inflated root itself is returned unattached; parent only
        // supplies layout params.
        return LayoutInflater
                .from(context)
                .inflate(R.layout.layout_normal_list_placeholder, parent, false);
    }
}
