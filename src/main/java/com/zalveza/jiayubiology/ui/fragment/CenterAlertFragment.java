/*
 * Base for small centred dialogs built on DialogFragment. A subclass supplies a layout id and a
 * method that binds views. onCreateView inflates the layout and hands its root to initViews.
 * onStart then makes the window background transparent, sets the window to a fraction of the
 * screen width, wraps its height and centres it. show(FragmentManager) uses the class's simple
 * name as the fragment tag.
 */
package com.zalveza.jiayubiology.ui.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Base of the centred alert dialogs: subclasses give a layout and bind its views; the window is
 * transparent, centred and 80% of the screen wide.
 */
public abstract class CenterAlertFragment extends DialogFragment {

    /**
     * 屏幕宽度占比
     */
    private static final float WIDTH_RATIO = 0.8f;

    /**
     * 弹窗布局
     */
    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * 初始化布局中的控件
     *
     * @param views 弹窗根布局
     */
    protected abstract void initViews(View views);

    /**
     * 显示弹窗，以类名为 tag
     */
    public void show(FragmentManager manager) {
        show(manager, getClass().getSimpleName());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run in onCreate, before the dialog is built; theme 0 keeps the default dialog
        // theme.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment puts the returned view into the dialog
        // itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        // Views are bound before the root is returned, so later lifecycle callbacks of a subclass
        // can rely on them.
        initViews(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The size is set here rather than in onCreateView because the dialog and its window exist
        // by the time super.onStart returns.
        Dialog dialog = getDialog();
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        Window window = dialog.getWindow();
        // Clearing the default window background leaves only the layout's own background visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // For example, a screen 1080 pixels wide gives a window 864 pixels wide.
        layoutParams.width = (int) (getResources().getDisplayMetrics().widthPixels * WIDTH_RATIO);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
    }
}
