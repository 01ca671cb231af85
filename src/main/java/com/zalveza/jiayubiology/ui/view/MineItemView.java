/*
 * Renders one row with an icon, a title and an arrow. The constructor inflates the row layout into
 * this frame, caches the three children, then sets the icon and title from XML attributes and
 * recycles the attribute array. The arrow is looked up but left as the layout defines it, and
 * nothing here changes the row after construction.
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

public class MineItemView extends FrameLayout {

    private ImageView mIvIcon;
    private TextView mTvTitle;
    private ImageView mIvArrow;

    public MineItemView(Context context) {
        this(context, null);
    }

    public MineItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews(LayoutInflater.from(context).inflate(
                R.layout.layout_mine_item,
                this,
                true));

        TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.MineItemView,
                defStyleAttr,
                0);

        // Runs after the lookups because it writes into mIvIcon and mTvTitle; a missing attribute
        // gives a null icon and title.
        initViews(array);

        array.recycle();
    }

    private void initViews(View view) {
        this.mIvIcon = view.findViewById(R.id.iv_icon);
        this.mTvTitle = view.findViewById(R.id.tv_title);
        this.mIvArrow = view.findViewById(R.id.iv_arrow);
    }

    private void initViews(TypedArray array) {
        Drawable drawable = array.getDrawable(R.styleable.MineItemView_mine_item_icon);
        this.mIvIcon.setImageDrawable(drawable);

        String title = array.getString(R.styleable.MineItemView_mine_item_title);
        this.mTvTitle.setText(title);
    }
}
