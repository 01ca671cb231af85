// Stand-in for the MagicIndicator library (not served by any registry reached here): its unit helper.
package net.lucode.hackware.magicindicator.buildins;

import android.content.Context;

/**
 * Unit conversion for the indicator's views.
 */
public final class UIUtil {

    private UIUtil() {
    }

    /**
     * Converts density-independent pixels to pixels, rounded to the nearest pixel.
     */
    public static int dip2px(Context context, double dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5);
    }
}
