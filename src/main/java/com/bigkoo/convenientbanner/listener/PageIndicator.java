/*
 * Keeps a row of indicator images in step with the selected banner page, and forwards every
 * scroll, scroll-state and selection event to an optional second listener set through
 * setPageListener.
 */
package com.bigkoo.convenientbanner.listener;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class PageIndicator implements RecyclerPageListener {
    private  ArrayList<ImageView> indicatorViews;
    private int[]    indicatorResIds;
    private RecyclerPageListener pageListener;

    public PageIndicator(ArrayList<ImageView> indicatorViews, int[] indicatorResIds) {
        this.indicatorViews     = indicatorViews;
        this.indicatorResIds    = indicatorResIds;
    }

    /**
     * May be null; each forwarding method checks for null and skips the call.
     */
    public void setPageListener(RecyclerPageListener pageListener) {
        this.pageListener = pageListener;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (pageListener != null)pageListener.onScrolled(recyclerView, dx, dy);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (pageListener != null)pageListener.onScrollStateChanged(recyclerView, newState);
    }

    /**
     * indicatorResIds[1] is the selected image and indicatorResIds[0] the unselected one, so the
     * array needs at least two entries and position must be a valid index into indicatorViews.
     * Example: three views and position 1 give view 1 image [1] and views 0 and 2 image [0].
     */
    @Override
    public void onPageSelected(int position) {
        //指示器
        for (int i = 0; i < indicatorViews.size(); i++) {
            indicatorViews.get(position).setImageResource(indicatorResIds[1]);
            if (position != i) {
                indicatorViews.get(i).setImageResource(indicatorResIds[0]);
            }
        }
        if (pageListener != null)pageListener.onPageSelected(position);
    }
}
