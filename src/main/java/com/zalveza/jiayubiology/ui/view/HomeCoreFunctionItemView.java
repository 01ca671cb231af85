/*
 * Displays one icon-and-title tile. The constructor inflates the tile layout into this frame,
 * caches its image and text children, then fills them from the icon and title XML attributes.
 * setIcon and setTitle later overwrite the same two children from code.
 */
package com.zalveza.jiayubiology.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalveza.jiayubiology.R;

public class HomeCoreFunctionItemView extends FrameLayout {

    private ImageView mIv;
    private TextView mTv;

    public HomeCoreFunctionItemView(Context context) {
        this(context, null);
    }

    public HomeCoreFunctionItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeCoreFunctionItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflating with attachToRoot true adds the layout under this view and returns this view,
        // so the lookups search the new children. They must run before the attribute step, which
        // writes into mIv and mTv.
        initViews(LayoutInflater.from(context)
                .inflate(R.layout.layout_home_core_function_item, this, true));

        TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.HomeCoreFunctionItemView,
                defStyleAttr, 0);

        initViews(array);

        array.recycle();
    }

    private void initViews(View view) {
        this.mIv = view.findViewById(R.id.iv);
        this.mTv = view.findViewById(R.id.tv);
    }

    /**
     * An attribute missing from the XML gives a null drawable and a null title, and these replace
     * whatever the layout set.
     */
    private void initViews(TypedArray array) {
        Drawable drawable = array.getDrawable(R.styleable.HomeCoreFunctionItemView_core_function_icon);
        this.mIv.setImageDrawable(drawable);

        String title = array.getString(R.styleable.HomeCoreFunctionItemView_core_function_title);
        this.mTv.setText(title);
    }

    public void setIcon(Drawable drawable) {
        this.mIv.setImageDrawable(drawable);
    }

    public void setTitle(String title) {
        this.mTv.setText(title);
    }
}
