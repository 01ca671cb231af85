// Stand-in for the MagicIndicator library (not served by any registry reached here): its line indicator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

/**
 * A rounded line at the bottom of the title row, under the selected title, sliding between
 * titles as the pages scroll.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {

    /** The line is as wide as the title. */
    public static final int MODE_MATCH_EDGE = 0;
    /** The line has the width given by setLineWidth, centred under the title. */
    public static final int MODE_EXACTLY = 1;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLineRect = new RectF();
    /**
     * MODE_EXACTLY is 1 here but 2 in the library, where 1 is MODE_WRAP_CONTENT, so a literal mode
     * number selects a different mode here.
     */
    private int mMode = MODE_MATCH_EDGE;
    private float mLineHeight;
    private float mLineWidth;
    private List<Integer> mColors = new ArrayList<>();
    private List<Rect> mTitleBounds = new ArrayList<>();
    private int mPosition;
    private float mPositionOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = UIUtil.dip2px(context, 3);
        mLineWidth = UIUtil.dip2px(context, 10);
    }

    public void setMode(int mode) {
        mMode = mode;
        invalidate();
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
        invalidate();
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
        invalidate();
    }

    /**
     * The line takes colours[position % count]; with none it is black.
     */
    public void setColors(Integer... colors) {
        mColors = Arrays.asList(colors);
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = position;
        mPositionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        mPosition = position;
        mPositionOffset = 0f;
        invalidate();
    }

    @Override
    public void onPositionDataProvide(List<Rect> titleBounds) {
        mTitleBounds = titleBounds;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = mTitleBounds.size();
        if (count == 0) {
            return;
        }
        Rect current = mTitleBounds.get(Math.min(mPosition, count - 1));
        Rect next = mTitleBounds.get(Math.min(mPosition + 1, count - 1));
        float left;
        float right;
        if (mMode == MODE_EXACTLY) {
            float centre = current.exactCenterX() + (next.exactCenterX() - current.exactCenterX()) * mPositionOffset;
            left = centre - mLineWidth / 2;
            right = centre + mLineWidth / 2;
        } else {
            left = current.left + (next.left - current.left) * mPositionOffset;
            right = current.right + (next.right - current.right) * mPositionOffset;
        }
        mLineRect.set(left, getHeight() - mLineHeight, right, getHeight());
        // Only the current page's colour is used, while the library blends the current and next
        // colours by the scroll offset.
        mPaint.setColor(mColors.isEmpty() ? Color.BLACK : mColors.get(mPosition % mColors.size()));
        canvas.drawRoundRect(mLineRect, mLineHeight / 2, mLineHeight / 2, mPaint);
    }
}
