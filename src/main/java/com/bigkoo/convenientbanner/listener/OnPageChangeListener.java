/*
 * Callback that receives the index of the banner page now shown.
 */
package com.bigkoo.convenientbanner.listener;

public interface OnPageChangeListener {
    void onPageChanged(int position);
}
