/*
 * LinearLayoutManager that reports it cannot scroll vertically, so a RecyclerView using it does
 * not scroll in that direction; horizontal scrolling is left to the base class.
 */
package com.bl.aigwsq.ui.adapter.rv;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class NoScrollLinearLayoutManager extends LinearLayoutManager {
    /**
     * reverseLayout             从底部到顶部排列项目
     */
    public NoScrollLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public NoScrollLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
