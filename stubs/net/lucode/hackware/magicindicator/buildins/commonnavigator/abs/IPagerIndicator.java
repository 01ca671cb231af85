// Stand-in for the MagicIndicator library (not served by any registry reached here): the indicator contract.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

/**
 * The mark drawn behind the titles to show the selected page; implementations are Views laid
 * over the whole title row.
 */
public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    /**
     * Gives the bounds of each title, in this indicator's coordinates, after every layout.
     */
    void onPositionDataProvide(List<Rect> titleBounds);
}
