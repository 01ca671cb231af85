/*
 * Shows three tabs of featured services from a local data source, a background and a content image
 * for the selected one, and reports a detail URL when the view itself is clicked. The constructor
 * inflates the layout, labels and wires the three tabs, then selects index 0, so a valid index
 * exists before any click. select restyles the tabs and swaps both images. The whole-view click
 * builds the URL from the id of the service at the current index and hands it to the registered
 * listener.
 */
package com.zalveza.jiayubiology.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalveza.jiayubiology.R;
import com.zalveza.jiayubiology.model.response.FeaturedService;
import com.zalveza.jiayubiology.utils.UrlUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeFeaturedServiceView extends ConstraintLayout {

    private TextView mTvTab1;
    private TextView mTvTab2;
    private TextView mTvTab3;

    private ImageView mIvBackground;
    private ImageView mIvContent;

    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onShowDetailUrlClick(String url);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Read at fixed positions 0 to 2 for the tab names and at the selected index, so the list must
     * hold at least three entries.
     */
    private final List<FeaturedService> mFeaturedServices = FeaturedService.localDataSource();

    /**
     * Starts at -1 so the constructor's select(0) is not skipped by the same-index check.
     */
    private int mCurrentSelectedIndex = -1;

    private List<FeaturedService.Item> mItems = new ArrayList<>();

    private int mContentColorId = -1;//非法的ColorId

    public HomeFeaturedServiceView(Context context) {
        this(context, null);
    }

    public HomeFeaturedServiceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeFeaturedServiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews(LayoutInflater.from(context).inflate(
                R.layout.layout_home_featured_service_view,
                this,
                true));

        //默认选择第一个
        this.select(0);
    }

    private void initViews(View view) {
        this.mTvTab1 = view.findViewById(R.id.tv_tab_1);
        this.mTvTab2 = view.findViewById(R.id.tv_tab_2);
        this.mTvTab3 = view.findViewById(R.id.tv_tab_3);

        this.mIvBackground = view.findViewById(R.id.iv_background);
        this.mIvContent = view.findViewById(R.id.iv_content);

        mTvTab1.setText(mFeaturedServices.get(0).getName());
        mTvTab2.setText(mFeaturedServices.get(1).getName());
        mTvTab3.setText(mFeaturedServices.get(2).getName());

        mTvTab1.setOnClickListener(v -> select(0));
        mTvTab2.setOnClickListener(v -> select(1));
        mTvTab3.setOnClickListener(v -> select(2));

        // With no listener set the click does nothing, and the URL is only built when a listener
        // will receive it.
        this.setOnClickListener(v -> {
            if (null != mOnItemClickListener) {
                String url = UrlUtil.buildFeaturedServiceDetailUrl(
                        mFeaturedServices.get(mCurrentSelectedIndex).getId()
                );

                mOnItemClickListener.onShowDetailUrlClick(url);
            }
        });
    }

    private void select(int index) {
        //防止重复点击
        if (this.mCurrentSelectedIndex == index) {
            return;
        }

        FeaturedService featuredService = mFeaturedServices.get(index);

        this.mContentColorId = featuredService.getContentColorId();

        // Every tab is reset to the normal typeface and gray first, so only the newly chosen tab
        // ends up bold and tinted; without the reset the previous tab would keep its highlight.
        mTvTab1.setTypeface(Typeface.DEFAULT);
        mTvTab2.setTypeface(Typeface.DEFAULT);
        mTvTab3.setTypeface(Typeface.DEFAULT);

        mTvTab1.setTextColor(getResources().getColor(R.color.text_gray, this.getContext().getTheme()));
        mTvTab2.setTextColor(getResources().getColor(R.color.text_gray, this.getContext().getTheme()));
        mTvTab3.setTextColor(getResources().getColor(R.color.text_gray, this.getContext().getTheme()));

        TextView selectedTextView = null;

        // Maps the index to its tab, e.g. index 1 picks mTvTab2, which then takes that service's
        // title color.
        if (index == 0) {
            selectedTextView = mTvTab1;
        } else if (index == 1) {
            selectedTextView = mTvTab2;
        } else if (index == 2) {
            selectedTextView = mTvTab3;
        }

        selectedTextView.setTypeface(Typeface.DEFAULT_BOLD);
        selectedTextView.setTextColor(getResources().getColor(
                featuredService.getTitleColorId(),
                this.getContext().getTheme()
        ));

        mIvBackground.setImageResource(featuredService.getBgImgId());
        mIvContent.setImageResource(featuredService.getDetailContentImgId());

        // Stored last, once the tab and images show the new service, so the repeat-click guard and
        // the detail URL both use it.
        this.mCurrentSelectedIndex = index;
    }


}
