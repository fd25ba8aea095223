/*
 * Single-method callback with no arguments, usable as a lambda.
 */
package com.bl.aigwsq.net.callback;

public interface OnConfirmListener {
    void onConfirm();
}
