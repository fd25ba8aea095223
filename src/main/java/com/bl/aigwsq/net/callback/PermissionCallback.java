package com.bl.aigwsq.net.callback;

/**
 * Called once the asked permissions are granted.
 */
public interface PermissionCallback {
    void onGranted();
}
