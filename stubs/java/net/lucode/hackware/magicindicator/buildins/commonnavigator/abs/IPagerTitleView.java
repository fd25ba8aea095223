// Stand-in for MagicIndicator's tab title type (the library is not served on Maven Central).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * A tab title view; the navigator tells it whether its page is the selected one.
 */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
