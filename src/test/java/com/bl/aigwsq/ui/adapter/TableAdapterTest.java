/*
 * Drives TableAdapter outside any list by calling getView directly with a null convertView. Each
 * call therefore builds a fresh cell, and that cell's selected state reflects only the adapter's
 * selectedPosition at the moment of the call.
 */
package com.bl.aigwsq.ui.adapter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TableAdapterTest {

    /** The first option starts chosen; setting selectedPosition moves the mark to that cell only. */
    @Test
    public void onlyTheSelectedCellIsMarked() {
        android.content.Context ctx = RuntimeEnvironment.getApplication();
        FrameLayout parent = new FrameLayout(ctx);
        TableAdapter adapter = new TableAdapter(ctx);
        adapter.setData(new String[]{"短篇", "长篇", "自定义"});

        assertTrue(adapter.getView(0, null, parent).isSelected());
        assertFalse(adapter.getView(1, null, parent).isSelected());

        // selectedPosition is written straight to the field with no notify call; this works
        // because the next getView calls build new cells, and those cells read the new value.
        adapter.selectedPosition = 2;
        assertFalse(adapter.getView(0, null, parent).isSelected());
        assertTrue(adapter.getView(2, null, parent).isSelected());
    }
}
