/*
 * Receives page-selection events as well as the raw scroll and scroll-state events of the banner's
 * RecyclerView.
 */
package com.bigkoo.convenientbanner.listener;

import androidx.recyclerview.widget.RecyclerView;

public interface RecyclerPageListener {
    void onPageSelected(int position);

    void onScrolled(RecyclerView recyclerView, int dx, int dy);
    void onScrollStateChanged(RecyclerView recyclerView,int newState);
}
