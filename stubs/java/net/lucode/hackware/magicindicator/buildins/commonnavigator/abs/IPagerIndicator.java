// Stand-in for MagicIndicator's indicator-line type (the library is not served on Maven Central).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * A view drawn under the titles; a navigator adapter may return none.
 */
public interface IPagerIndicator {
}
