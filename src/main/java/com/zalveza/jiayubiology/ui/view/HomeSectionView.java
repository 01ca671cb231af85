/*
 * Draws a home section header with a title and an optional "more" link whose click is forwarded to
 * a listener. The constructor inflates the layout, caches the child views and wires the more
 * container's click, then applies the title and the arrow visibility from XML attributes. setTitle
 * and setShowArrow change those same two things later from code.
 */
package com.zalveza.jiayubiology.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalveza.jiayubiology.R;

public class HomeSectionView extends FrameLayout {

    private TextView mTvTitle;
    private LinearLayout mLlMoreContainer;
    private TextView mTvMore;
    private ImageView mIvArrow;

    private OnItemClickListener mOnItemClickListener;

    public HomeSectionView(Context context) {
        this(context, null);
    }

    public HomeSectionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeSectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View view=LayoutInflater.from(context).inflate(R.layout.layout_home_section_view,
                this,true);

        // The view lookups must come before the attribute step, which writes into mTvTitle and
        // mLlMoreContainer.
        initViews(view);

        TypedArray array=context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.HomeSectionView,
                defStyleAttr,0);

        initViews(array);

        array.recycle();
    }

    private void initViews(View view){
        this.mTvTitle=view.findViewById(R.id.tv_title);
        this.mLlMoreContainer=view.findViewById(R.id.ll_more_container);
        this.mTvMore=view.findViewById(R.id.tv_more);
        this.mIvArrow=view.findViewById(R.id.iv_arrow);

        // The listener is read at click time, so it may be set after construction; with none set
        // the tap does nothing.
        mLlMoreContainer.setOnClickListener(v->{
            if (null!=mOnItemClickListener){
                mOnItemClickListener.onMoreClick();
            }
        });
    }

    private void initViews(TypedArray array){
        String title = array.getString(R.styleable.HomeSectionView_section_title);
        this.mTvTitle.setText(title);

        // Defaults to false, so without the attribute the whole more container, text and arrow
        // together, is GONE and takes no space.
        boolean showArrow=array.getBoolean(R.styleable.HomeSectionView_section_show_arrow,false);

        this.mLlMoreContainer.setVisibility(showArrow?VISIBLE:GONE);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener{
        void onMoreClick();
    }

    public void setTitle(String title){
        this.mTvTitle.setText(title);
    }

    public void setShowArrow(boolean showArrow){
        this.mLlMoreContainer.setVisibility(showArrow?VISIBLE:GONE);
    }
}
