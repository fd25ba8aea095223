package com.bl.aigwsq.net.callback;

/**
 * Button of a tip dialog: 0 is the left (cancel) button, 1 the right (confirm) one.
 */
public interface OnItemsClickListener {
    void onItemsClick(int index);
}
