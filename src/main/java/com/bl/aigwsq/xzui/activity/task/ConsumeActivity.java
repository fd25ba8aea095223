package com.bl.aigwsq.xzui.activity.task;

import com.bl.aigwsq.xzui.activity.mine.BillsActivity;

/**
 * The bill list, opened from the commission screen.
 */
public class ConsumeActivity extends BillsActivity {
}
