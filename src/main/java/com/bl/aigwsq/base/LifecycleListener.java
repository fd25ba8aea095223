package com.bl.aigwsq.base;

/**
 * Marks a screen that follows the app's lifecycle; it asks nothing of its implementors.
 */
public interface LifecycleListener {
}
