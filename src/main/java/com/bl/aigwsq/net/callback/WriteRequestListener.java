package com.bl.aigwsq.net.callback;

/**
 * Result of the free-use check: the request may go out, or it is refused with a code
 * (3: today's trials used up, 5: all trials used up).
 */
public interface WriteRequestListener {
    void onGranted(int code);

    void onDenied(int code);
}
