// Stand-in for the MagicIndicator library (not served by any registry reached here): the navigator that lays out the titles.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Lays the adapter's titles out in a row, scrollable when wider than the view, with the adapter's
 * indicator behind them, and tells titles and indicator which page is selected or scrolling.
 */
public class CommonNavigator extends FrameLayout {

    private final HorizontalScrollView mScrollView;
    /** Holds the indicator (first, so it is drawn behind) and the title row. */
    private final FrameLayout mContent;
    private final LinearLayout mTitleContainer;

    private CommonNavigatorAdapter mAdapter;
    private IPagerIndicator mIndicator;
    private int mLeftPadding;
    private int mRightPadding;
    private int mSelectedIndex;
    private float mLastScrollPosition;
    /** Set when the selected title should be scrolled into view once the row has been laid out. */
    private boolean mScrollPending;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }
    };

    public CommonNavigator(Context context) {
        super(context);
        mScrollView = new HorizontalScrollView(context);
        mScrollView.setHorizontalScrollBarEnabled(false);
        mScrollView.setFillViewport(true);
        mContent = new FrameLayout(context);
        mTitleContainer = new LinearLayout(context);
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        mContent.addView(mTitleContainer,
                new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        mScrollView.addView(mContent,
                new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Space before the first title. */
    public void setLeftPadding(int leftPadding) {
        mLeftPadding = leftPadding;
        mTitleContainer.setPadding(mLeftPadding, 0, mRightPadding, 0);
    }

    /** Space after the last title. */
    public void setRightPadding(int rightPadding) {
        mRightPadding = rightPadding;
        mTitleContainer.setPadding(mLeftPadding, 0, mRightPadding, 0);
    }

    /**
     * Uses the adapter's titles and indicator, and rebuilds them whenever it reports a change.
     */
    public void setAdapter(CommonNavigatorAdapter adapter) {
        if (mAdapter == adapter) {
            return;
        }
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        rebuild();
    }

    /**
     * Makes the title row and indicator anew from the adapter, keeping the selected index when it
     * still exists (else the last one).
     */
    private void rebuild() {
        mTitleContainer.removeAllViews();
        if (mIndicator != null) {
            mContent.removeView((View) mIndicator);
            mIndicator = null;
        }
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View title = (View) mAdapter.getTitleView(getContext(), i);
            mTitleContainer.addView(title,
                    new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        if (mAdapter != null) {
            mIndicator = mAdapter.getIndicator(getContext());
            if (mIndicator != null) {
                mContent.addView((View) mIndicator, 0,
                        new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        }
        mSelectedIndex = Math.max(0, Math.min(mSelectedIndex, count - 1));
        if (count > 0) {
            onPageSelected(mSelectedIndex);
        }
    }

    private int getTitleCount() {
        return mTitleContainer.getChildCount();
    }

    private IPagerTitleView getTitle(int index) {
        return (IPagerTitleView) mTitleContainer.getChildAt(index);
    }

    /**
     * Selects the title at position and deselects the others.
     */
    public void onPageSelected(int position) {
        int count = getTitleCount();
        if (position < 0 || position >= count) {
            return;
        }
        mSelectedIndex = position;
        mLastScrollPosition = position;
        applySelection();
        if (mIndicator != null) {
            mIndicator.onPageSelected(position);
        }
        mScrollPending = true;
        scrollToSelected();
    }

    /**
     * The title at position leaves and the next one enters by positionOffset; the others are out.
     */
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int count = getTitleCount();
        if (count == 0) {
            return;
        }
        float current = position + positionOffset;
        boolean leftToRight = current >= mLastScrollPosition;
        mLastScrollPosition = current;
        for (int i = 0; i < count; i++) {
            if (i == position) {
                getTitle(i).onLeave(i, count, positionOffset, leftToRight);
            } else if (i == position + 1) {
                getTitle(i).onEnter(i, count, positionOffset, leftToRight);
            } else {
                getTitle(i).onLeave(i, count, 1f, leftToRight);
            }
        }
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    /**
     * Once the pager comes to rest, the titles settle on the selected page.
     */
    public void onPageScrollStateChanged(int state) {
        // The state is not passed on to the indicator, unlike the library, whose IPagerIndicator
        // also receives onPageScrollStateChanged.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            applySelection();
        }
    }

    private void applySelection() {
        int count = getTitleCount();
        for (int i = 0; i < count; i++) {
            if (i == mSelectedIndex) {
                getTitle(i).onSelected(i, count);
            } else {
                getTitle(i).onDeselected(i, count);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mIndicator != null) {
            // Only each title's outer bounds are given, while the library passes PositionData that
            // also holds each title's content bounds.
            List<Rect> bounds = new ArrayList<>();
            for (int i = 0; i < getTitleCount(); i++) {
                View title = mTitleContainer.getChildAt(i);
                int x = mTitleContainer.getLeft();
                int y = mTitleContainer.getTop();
                bounds.add(new Rect(x + title.getLeft(), y + title.getTop(),
                        x + title.getRight(), y + title.getBottom()));
            }
            mIndicator.onPositionDataProvide(bounds);
        }
        scrollToSelected();
    }

    /**
     * Centres the selected title in view, once the row has a size.
     */
    private void scrollToSelected() {
        if (!mScrollPending || mScrollView.getWidth() == 0 || mSelectedIndex >= getTitleCount()) {
            return;
        }
        View title = mTitleContainer.getChildAt(mSelectedIndex);
        int centre = mTitleContainer.getLeft() + (title.getLeft() + title.getRight()) / 2;
        mScrollView.smoothScrollTo(centre - mScrollView.getWidth() / 2, 0);
        mScrollPending = false;
    }
}
