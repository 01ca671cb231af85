// Stand-in for the MagicIndicator library (not served by any registry reached here): the title contract.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * A title in the navigator's row; implementations are Views. leftToRight is true while the pages
 * move towards higher indexes.
 */
public interface IPagerTitleView {

    /** This title's page became the selected one. */
    void onSelected(int index, int totalCount);

    /** Another page became the selected one. */
    void onDeselected(int index, int totalCount);

    /** This title's page is going out of view; leavePercent runs from 0 (shown) to 1 (gone). */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    /** This title's page is coming into view; enterPercent runs from 0 (gone) to 1 (shown). */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
