/*
 * Puts KeywordAdapter into a real RecyclerView inside a Robolectric activity. It checks that the
 * base adapter's row-click listener and its per-child-click listener each receive the adapter
 * position of the row that was tapped. The list is measured and laid out by hand so that view
 * holders exist when the test looks them up by position.
 */
package com.bl.aigwsq.ui.adapter.rv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bl.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaseRecyclerAdapterTest {

    /** A row tap and a tap on a row's child view report that row's position to their listeners. */
    @Test
    public void rowAndChildClicksReportTheirPosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list, new FrameLayout.LayoutParams(1080, 1920));
        KeywordAdapter adapter = new KeywordAdapter(activity);
        adapter.setItems(new ArrayList<>(Arrays.asList("a", "b", "c")));
        // Both slots hold -1 until a listener writes to them: index 0 is for the row listener and
        // index 1 for the child listener. An array is used so the lambdas can write to them.
        int[] clicked = {-1, -1};
        adapter.setOnItemClickListener((parent, itemView, position) -> clicked[0] = position);
        // The child listener is registered under a view id, and the lambda checks that the view it
        // receives carries that same id.
        adapter.setOnChildClickListener(R.id.iv_delete, (parent, child, position) -> {
            assertEquals(R.id.iv_delete, child.getId());
            clicked[1] = position;
        });
        list.setAdapter(adapter);
        // Without an exact measure and layout the RecyclerView creates no children, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        // performClick returns true only when a click listener ran, so this also checks that the
        // adapter attached a listener to the row view.
        assertTrue(list.findViewHolderForAdapterPosition(1).itemView.performClick());
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_delete).performClick();

        // Row 1 was tapped for the row listener and row 2 for the delete icon, which shows that
        // each listener got its own row's position rather than a shared one.
        assertEquals(1, clicked[0]);
        assertEquals(2, clicked[1]);
    }
}
