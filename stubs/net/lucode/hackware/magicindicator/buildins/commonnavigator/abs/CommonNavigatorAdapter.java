// Stand-in for the MagicIndicator library (not served by any registry reached here): the navigator's adapter.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;

/**
 * Makes the titles and the indicator of a CommonNavigator.
 */
public abstract class CommonNavigatorAdapter {

    private final DataSetObservable mObservable = new DataSetObservable();

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    /**
     * Returns the indicator to draw under the titles, or null for none.
     */
    public abstract IPagerIndicator getIndicator(Context context);

    /**
     * Tells the navigators using this adapter to rebuild their titles.
     */
    public void notifyDataSetChanged() {
        mObservable.notifyChanged();
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        mObservable.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        mObservable.unregisterObserver(observer);
    }
}
