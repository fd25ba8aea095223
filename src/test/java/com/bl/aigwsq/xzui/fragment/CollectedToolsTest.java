/*
 * Robolectric test for collecting writing tools. It collects two tools from tab 2 of the writing
 * page, checks they appear in the collect tab in that order, then drops one from the collect tab.
 * Collected data starts as an empty JSON array in preferences. Each grid() call idles the looper,
 * finds the tab's SortFragment and lays its list out, so view holders are bound after every
 * toggle.
 */
package com.bl.aigwsq.xzui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bl.aigwsq.utils.SPUtils;
import com.bl.aigwsq.xzui.activity.HomeActivity;
import com.bl.app.R;
import com.bl.app.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CollectedToolsTest {

    /**
     * Searches the child fragments of each added top-level fragment for the SortFragment with this
     * index and returns its list laid out at 1080×4000. It throws an AssertionError naming the tab
     * if no such fragment exists. Fragments that are not added are skipped, since asking them for
     * a child manager throws.
     */
    private static RecyclerView grid(HomeActivity home, int index) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            for (Fragment p : f.isAdded() ? f.getChildFragmentManager().getFragments() : java.util.Collections.<Fragment>emptyList()) {
                if (p instanceof SortFragment && ((SortFragment) p).index == index) {
                    RecyclerView rv = p.getView().findViewById(R.id.rv_create_sort);
                    // Without measure and layout, findViewHolderForAdapterPosition returns null
                    // and toggle or title would fail.
                    rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
                    rv.layout(0, 0, 1080, 4000);
                    return rv;
                }
            }
        }
        throw new AssertionError("tab " + index);
    }

    private static void toggle(RecyclerView rv, int position) {
        rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.collect_iv).performClick();
    }

    private static String title(RecyclerView rv, int position) {
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.m_sort_tv)).getText().toString();
    }

    @Test
    public void toolsCollectedInATabShowInTheCollectTabUntilDropped() throws Exception {
        TestHost.server();
        SPUtils.put("COLLECT_DATA", "[]");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tab_writing).performClick();
        // The empty view sits beside the collect list in its parent layout; it shows while nothing
        // is collected.
        View empty = ((View) grid(home, SortFragment.COLLECT_INDEX).getParent()).findViewById(R.id.empty_ll);
        assertEquals(View.VISIBLE, empty.getVisibility());

        RecyclerView media = grid(home, 2);
        String first = title(media, 0);
        String second = title(media, 1);
        toggle(media, 0);
        toggle(grid(home, 2), 1);
        RecyclerView collected = grid(home, SortFragment.COLLECT_INDEX);
        assertEquals(2, collected.getAdapter().getItemCount());
        assertEquals(View.GONE, empty.getVisibility());
        // The collect tab keeps the order of collecting, so the first tool toggled is row 0.
        assertEquals(first, title(collected, 0));

        // Toggling in the collect tab drops that tool, leaving the second one as row 0.
        toggle(collected, 0);
        collected = grid(home, SortFragment.COLLECT_INDEX);
        assertEquals(1, collected.getAdapter().getItemCount());
        assertEquals(second, title(collected, 0));
    }
}
