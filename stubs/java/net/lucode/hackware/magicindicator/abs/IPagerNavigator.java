// Stand-in for MagicIndicator's navigator type (the library is not served on Maven Central).
package net.lucode.hackware.magicindicator.abs;

/**
 * What a {@link net.lucode.hackware.magicindicator.MagicIndicator} shows: told which page is selected.
 */
public interface IPagerNavigator {
    void onPageSelected(int position);
}
